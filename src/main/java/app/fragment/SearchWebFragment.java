/*
 * Shows a web page passed in the PAGE_URL argument under a search-style header bar, with
 * pull-to-refresh and a set of view-model observers bound to the view lifecycle. It listens for
 * the account screen's fragment result and reloads when MyAccountFragment reports it is closing.
 * On its own destroy it posts a result under AccountManageFragmentResultKey. handleUrl keeps
 * account pages in the WebView, opens purchase proof pages outside the app and passes other
 * addresses to the base class.
 */
package app.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.FragmentResultListener;
import app.camera.ActionCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import app.shop.AppViewModel;
import app.shop.CaseObserver;
import app.util2.NetworkUtil;
import tw.com.dordalor.app.books_shop_android.DataBean.DefaultKeyWordData;
import tw.com.dordalor.app.books_shop_android.widget.booksheader.BooksHeaderBar;

public class SearchWebFragment extends ShopWebFragment implements FragmentResultListener {
    public WebView webView;
    public String pageUrl;
    public static final int ZERO_VALUE = 0;
    public BooksHeaderBar headerBar;
    public SmartRefreshLayout refreshLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBundle bundle = getArguments();
        if (bundle != null) {
            pageUrl = bundle.getString("PAGE_URL");
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(tw.com.dordalor.android.plus.R.layout.title_search_web_fragment, container, false);
        // This fragment is the lifecycle owner, so results arrive only while it is at least
        // started, and the registration ends when it is destroyed.
        getParentFragmentManager().setFragmentResultListener("MyAccountFragmentResultKey", this, this);
        view.setClickable(true);
        view.requestFocus();
        headerBar = view.findViewById(tw.com.dordalor.android.plus.R.id.headerbar);
        Log.e("dev","SearchView");
        headerBar.setHeaderBarMode(4);
        headerBar.setBooksHeaderClickListener(listener);
        headerBar.setEditSearchInputMode(false);
        headerBar.setHeaderLeftBtnClick(new NavigateClickListener(this));
        webView = view.findViewById(tw.com.dordalor.android.plus.R.id.webview);
        refreshLayout = view.findViewById(tw.com.dordalor.android.plus.R.id.daily_swipe_refresh);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new RefreshListener2(this));
        // The WebView is configured before the first load so the base-class settings apply to it.
        setupWebView(webView);
        loadUrl(false);
        // Observers use the view lifecycle owner, so they detach when the view is destroyed and
        // are added fresh if onCreateView runs again, without piling up.
        viewModel.refreshEvent.observe(getViewLifecycleOwner(), new CaseObserver(1, this));
        viewModel.showEvent.observe(getViewLifecycleOwner(), new ActionCallback(2, this));
        viewModel.jsonEvent.observe(getViewLifecycleOwner(), new SwitchObserver(0, this));
        viewModel.errorMessage.observe(getViewLifecycleOwner(), new PageUrlObserver(this));
        viewModel.flagEvent.observe(getViewLifecycleOwner(), new ReloadOnTrueObserver(this));
        viewModel.stringEvent.observe(getViewLifecycleOwner(), new SecondaryPageUrlObserver(this));
        viewModel.boolEvent.observe(getViewLifecycleOwner(), new ReloadOnTrueLiveObserver(this));
        return view;
    }

    @Override
    public final void onDestroy() {
        // Tells whichever screen listens on AccountManageFragmentResultKey to refresh, through the
        // MemberTabFragmentRefresh=true entry.
        Bundle bundle = new Bundle();
        bundle.putBoolean("MemberTabFragmentRefresh", true);
        getParentFragmentManager().setFragmentResult("AccountManageFragmentResultKey", bundle);
        ShopWebFragment.destroyWebView(webView);
        super.onDestroy();
    }

    @Override
    public final void loadUrl(boolean reload) {
        // The reload flag is not used: pageUrl is loaded again in full when the network is up, and
        // otherwise only a toast appears.
        if (NetworkUtil.isNetworkAvailable(hostActivity))
            webView.loadUrl(pageUrl);
        else
            Toast.makeText(hostActivity, "網路連線錯誤！", 0).show();
    }

    @Override
    public final boolean handleUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String path = uri.getPath();
        if (scheme.equals("http") || scheme.equals("https")) {
            if (host.equals("www.store.example")) {
                // Main-store addresses under /myaccount/ stay in this WebView; other main-store
                // paths fall through to the base class.
                if (path.matches("/myaccount/.*"))
                    return false;
            } else if (host.equals("myaccount.store.example")) {
                // On the account host, purchase proof print pages leave through an ACTION_VIEW
                // intent so the system chooses an app, and return true. Other account-host pages
                // stay here unless their path contains fire_app_native, which goes to the base
                // class.
                if (url.matches("https://myaccount.store.example/myaccount/myaccount/printProofPur.*")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (!path.contains("fire_app_native"))
                    return false;
            }
        }
        return super.handleUrl(url);
    }

    @Override
    public final boolean onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public final void onPageLoaded() {

    }

    @Override
    public final void onFragmentResult(String key, Bundle request) {
        // Only the account screen's result with the SearchTitleTabFragmentRefresh entry triggers a
        // reload; the value is not read, so false would also reload.
        if (key.equals("MyAccountFragmentResultKey") && request.containsKey("SearchTitleTabFragmentRefresh"))
            loadUrl(true);
    }

    @Override
    public final void onDefaultKeywordLoaded(DefaultKeyWordData.WordData wordData) {
        headerBar.setHeaderBarSearch(wordData);
    }

    @Override
    public final void onCartCountChanged(int i) {
        // Cart count changes appear as the header badge number.
        headerBar.setHeaderBadgeCount(i);
    }

    @Override
    public final AppViewModel getShopHost() {
        return viewModel;
    }
}
