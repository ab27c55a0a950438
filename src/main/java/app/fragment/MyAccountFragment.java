/*
 * Shows an account page, whose address arrives in the PAGE_URL argument, in a scroll-tracking
 * WebView with a header bar and pull-to-refresh. onCreate reads the argument; onCreateView wires
 * the header back button, the refresh listener and the scroll checker, then loads the page.
 * handleUrl keeps account pages inside this WebView and sends other addresses to the base class.
 * On destroy it posts a fragment result under MyAccountFragmentResultKey, which SearchWebFragment
 * listens for to reload, then tears down the WebView.
 */
package app.fragment;

import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import app.shop.AppViewModel;
import app.util2.NetworkUtil;
import tw.com.dordalor.app.books_shop_android.DataBean.DefaultKeyWordData;
import tw.com.dordalor.app.books_shop_android.widget.FixScrollYWebView;
import tw.com.dordalor.app.books_shop_android.widget.booksheader.BooksHeaderBar;

public class MyAccountFragment extends ShopWebFragment {
    public FixScrollYWebView webView;
    public SmartRefreshLayout refreshLayout;
    public String pageUrl;
    public BooksHeaderBar headerBar;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BaseBundle bundle2 = getArguments();
        // Without arguments pageUrl stays null, and loadUrl hands that null to the WebView.
        if (bundle2 != null) {
            this.pageUrl = bundle2.getString("PAGE_URL");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(tw.com.dordalor.android.plus.R.layout.fragment_myaccount, viewGroup, false);

        Log.e("dev", "MyAccount");

        inflate.setClickable(true);
        this.headerBar = inflate.findViewById(tw.com.dordalor.android.plus.R.id.headerbar);
        this.headerBar.setHeaderBarMode(4);
        this.headerBar.setEditSearchInputMode(false);
        this.headerBar.setBooksHeaderClickListener(this.listener);
        // The header button pops the back stack, while the system back press walks WebView history
        // in onBackPressed.
        this.headerBar.setHeaderLeftBtnClick(new MyAccountBackListener(this));
        this.webView = (FixScrollYWebView) inflate.findViewById(tw.com.dordalor.android.plus.R.id.webview);
        setupWebView(this.webView);
        this.refreshLayout = inflate.findViewById(tw.com.dordalor.android.plus.R.id.daily_swipe_refresh);
        this.refreshLayout.setEnableLoadMore(false);
        this.refreshLayout.setOnRefreshListener(new MyAccountRefreshListener(this));
        // A pull starts a refresh only while the WebView reports it is at the top, so pulling down
        // mid-page scrolls the page instead.
        this.refreshLayout.setScrollBoundaryDecider(new MyAccountScrollChecker(this));
        // Loads pageUrl straight away; the flag is not used.
        loadUrl(false);
        return inflate;
    }

    @Override
    public final void onDestroy() {
        // The result carries SearchTitleTabFragmentRefresh=true; SearchWebFragment reloads its
        // page when it receives this key with that entry.
        Bundle bundle = new Bundle();
        bundle.putBoolean("SearchTitleTabFragmentRefresh", true);
        getParentFragmentManager().setFragmentResult("MyAccountFragmentResultKey", bundle);
        ShopWebFragment.destroyWebView(this.webView);
        super.onDestroy();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void loadUrl(boolean z) {
        if (NetworkUtil.isNetworkAvailable(this.hostActivity)) {
            this.webView.loadUrl(this.pageUrl);
        } else {
            Toast.makeText(this.hostActivity, "網路連線錯誤！", 0).show();
        }
    }

    @Override
    public final boolean onBackPressed() {
        // Back walks WebView history first; only on the first page does it return false so the
        // host handles the press.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public final void onPageLoaded() {
    }

    @Override
    public final AppViewModel getShopHost() {
        return this.viewModel;
    }

    @Override
    public final boolean handleUrl(String str) {
        // Example: a main-store address with path /myaccount/orders returns false and stays here,
        // and any address on the account host stays here. A main-store address with another path,
        // another host or another scheme goes to the base class.
        Uri parse = Uri.parse(str);
        String scheme = parse.getScheme();
        String host = parse.getHost();
        String path = parse.getPath();
        if (scheme.equals("http") || scheme.equals("https")) {
            if (host.equals("www.store.example")) {
                if (path.matches("/myaccount/.*")) {
                    return false;
                }
            } else if (host.equals("myaccount.store.example")) {
                return false;
            }
        }
        return super.handleUrl(str);
    }

    @Override
    public final void onDefaultKeywordLoaded(DefaultKeyWordData.WordData wordData) {
        this.headerBar.setHeaderBarSearch(wordData);
    }
}
