/*
 * Shows a web page named by the PAGE_URL argument in a WebView, with a gradient header bar and
 * pull-to-refresh. onCreate parses that URL into baseUrl and, for crosscat show pages on the
 * activity host, into crossCatPath. onCreateView wires the header buttons and the refresh layout,
 * sets up the WebView and starts loading. onPageLoaded then combines the page title with those
 * fields into shareText and the header title. Back presses are used by the WebView history while
 * it has any, and the WebView is destroyed in onDestroy.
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

import java.util.List;

import app.camera.ActionCallback;
import app.shop.AppViewModel;
import app.shop.ClickDispatcher;
import app.util2.NetworkUtil;
import app.util2.UrlUtil;
import listeners.MemberClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.DataBean.DefaultKeyWordData;
import tw.com.dordalor.app.books_shop_android.widget.BooksHeaderGradientBar;
import tw.com.dordalor.app.books_shop_android.widget.FixScrollYWebView;

public class ActivityWebFragment extends ShopWebFragment {
    public static final int DEFAULT_FLAG = 0;
    public BooksHeaderGradientBar headerBar;
    public FixScrollYWebView webView;
    public String pageUrl;
    public String shareText;
    public String baseUrl;
    public String crossCatPath;
    public String pageTitle;
    public SmartRefreshLayout swipeRefresh;

    @Override
    public final void onDefaultKeywordLoaded(DefaultKeyWordData.WordData data) {
    }

    @Override
    public final AppViewModel getShopHost() {
        return null;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Observing with the view lifecycle owner ties this observer to the current view, so it is
        // dropped when that view is destroyed. viewModel was already set in BaseFragment.onCreate,
        // which runs before this.
        viewModel.smallCart.observe(getViewLifecycleOwner(), new ActionCallback(1, this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            pageUrl = arguments.getString("PAGE_URL");
            Uri uri = Uri.parse(pageUrl);
            String host = uri.getHost();
            String path = uri.getPath();
            baseUrl = uri.getScheme() + "://" + host + uri.getPath();
            List<String> pathSegments = uri.getPathSegments();
            // crossCatPath is set only for the activity host with a path matching /crosscat/show/
            // followed by anything, since String.matches must cover the whole path. In the example
            // above it becomes /crosscat/show/abc; otherwise it stays null.
            if (host.equals("activity.shop.example"))
                if (path.matches("/crosscat/show/.*")) {
                    pathSegments.get(pathSegments.size() - 1);
                    crossCatPath = uri.getPath();
                }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity, container, false);
        view.setClickable(true);
        headerBar = (BooksHeaderGradientBar) view.findViewById(R.id.headerbar);
        headerBar.setHeaderBarMode(3);
        headerBar.setEditSearchInputMode(false);
        headerBar.showBackButton(new HeaderClickListener(this));
        BooksHeaderGradientBar bar = headerBar;
        ShareClickListener cartClickListener = new ShareClickListener(this);
        bar.headerRightButton.getButtonImage().setImageResource(R.drawable.btn_cart_gradient);
        bar.headerRightButton.setOnClickListener(cartClickListener);
        bar.headerRightLayout.setVisibility(View.VISIBLE);
        headerBar.setHeaderRightShareBtn(new MemberClickListener(1, this));
        headerBar.setHeaderRightHomeBtn(new ClickDispatcher(1, this));
        webView = (FixScrollYWebView) view.findViewById(R.id.webview);
        swipeRefresh = (SmartRefreshLayout) view.findViewById(R.id.daily_swipe_refresh);
        // Only pull-down refresh is used; loading more at the bottom is switched off.
        swipeRefresh.setEnableLoadMore(false);
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));
        swipeRefresh.setScrollBoundaryDecider(new ScrollStateProvider(this));
        // The WebView is configured before the first load, so its setup applies to that load.
        setupWebView(webView);
        loadUrl(false);
        return view;
    }

    @Override
    public final void onDestroy() {
        // The WebView is torn down before the fragment's own destroy work runs.
        ShopWebFragment.destroyWebView(webView);
        super.onDestroy();
    }

    @Override
    public final void onPageLoaded() {
        pageTitle = webView.getTitle();
        // Fills the share_activity_string format with the page title, baseUrl and the encoded
        // crossCatPath, in that order. It reads hostActivity, so the fragment must be attached.
        shareText = String.format(hostActivity.getString(R.string.share_activity_string), pageTitle, baseUrl, UrlUtil.encode(crossCatPath));
        headerBar.setHeaderTitle(webView.getTitle());
    }

    @Override
    public final void loadUrl(boolean resetEnabled) {
        // With no network nothing is loaded and only a short toast is shown; the WebView keeps
        // whatever it showed before.
        if (NetworkUtil.isConnected(hostActivity)) {
            Log.e("jordan", "PAGE_URL:" + pageUrl);
            webView.loadUrl(pageUrl);
        } else {
            Toast.makeText(hostActivity, "網路連線錯誤！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final boolean onBackPressed() {
        // Returning true tells the caller the press went back one page in the WebView; false
        // leaves the press to the caller.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public final boolean handleUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        uri.getPath();
        if (!scheme.equals("http") && !scheme.equals("https") || !host.equals("activity.shop.example"))
            return super.handleUrl(url);
        return false;
    }

}
