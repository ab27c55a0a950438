/*
 * A web-page fragment that shows the "PAGE_URL" argument in a WebView under a gradient header with
 * back, cart, share and home buttons. onCreate derives the path and share URL from the argument.
 * onCreateView builds the header, the WebView and pull-to-refresh, then loads the page. When a
 * page finishes loading, its title fills the header and the share text. Back presses first walk
 * the WebView history.
 */
package app.shop;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import listeners.CompositeClickListener;
import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.DataBean.DefaultKeyWordData;
import tw.com.dordalor.app.books_shop_android.widget.BooksHeaderGradientBar;
import tw.com.dordalor.app.books_shop_android.widget.FixScrollYWebView;
import app.util2.NetworkUtil;
import app.util2.UrlUtil;
import app.fragment.ShopWebFragment;

public class WebPageFragment extends ShopWebFragment {


    @Override
    public final AppViewModel getShopHost() {
        // No host view model is supplied for this fragment.
        return null;
    }
    public FixScrollYWebView webView;
    public RefreshLayout swipeRefreshLayout;

    @Override
    public final void onPageLoaded() {
        pageTitle = webView.getTitle();
        // The share text fills the resource pattern with the page title, the share URL and the
        // formatted path, in that order.
        shareText = String.format(hostActivity.getString(R.string.share_reset_string), pageTitle, shareUrl, UrlUtil.formatPath(pagePath));
        headerBar.setHeaderTitle(webView.getTitle());
    }

    @Override
    public final boolean handleUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String path = uri.getPath();
        if ((scheme.equals("http") || scheme.equals("https")) && (host.equals("www.shop.example"))){
            return false;
        }
        return super.handleUrl(url);
    }

    public BooksHeaderGradientBar headerBar;

    public String pageUrl;
    public String pagePath;
    public String shareUrl;
    public String shareText;
    public String pageTitle;
    public static final int INITIAL_FLAG = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            pageUrl = bundle.getString("PAGE_URL");
            Uri uri = Uri.parse(pageUrl);
            String host = uri.getHost();
            pagePath = uri.getPath();
            shareUrl = uri.getScheme() + "://" + host + uri.getPath();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_activity, container, false);
        // Being clickable stops touches from reaching views underneath this fragment.
        v.setClickable(true);

        headerBar = v.findViewById(R.id.headerbar);
        headerBar.setHeaderBarMode(3);
        headerBar.setEditSearchInputMode(false);
        headerBar.showBackButton(new LoginClickListener(this));
        BooksHeaderGradientBar bar = headerBar;
        SettingClickListener shopCartListener = new SettingClickListener(this);
        bar.headerRightButton.getButtonImage().setImageResource(R.drawable.btn_cart_gradient);
        bar.headerRightButton.setOnClickListener(shopCartListener);
        bar.headerRightLayout.setVisibility(View.VISIBLE);
        headerBar.setHeaderRightShareBtn(new CompositeClickListener(2, this));
        headerBar.setHeaderRightHomeBtn(new FragmentClickListener(0, this));

        webView = v.findViewById(R.id.webview);
        swipeRefreshLayout = (RefreshLayout) v.findViewById(R.id.daily_swipe_refresh);
        // Only pull-to-refresh is enabled. Load-more is turned off.
        swipeRefreshLayout.setEnableLoadMore(false);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        swipeRefreshLayout.setScrollBoundaryDecider(new ScrollStateChecker(this));
        setupWebView(webView);

        // The page loads as soon as the view is created. loadUrl does not use the isRefresh flag.
        loadUrl(false);
        return v;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view lifecycle owner removes this observer when the view is destroyed. Only a true
        // value triggers a refresh.
        viewModel.refreshEvent.observe(getViewLifecycleOwner(), refresh -> {
            if ((Boolean) refresh) {
                viewModel.refresh(getActivity());
            }
        });
    }

    @Override
    public final void onDestroy() {
        // The WebView is torn down before the base class finishes destroying the fragment.
        destroyWebView(webView);
        super.onDestroy();
    }

    @Override
    public final void loadUrl(boolean isRefresh) {
        if (NetworkUtil.isConnected(hostActivity)){
            webView.loadUrl(pageUrl);
        } else {
            Toast.makeText(hostActivity, "網路連線錯誤！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final boolean onBackPressed() {
        // Returning true consumes the back press. False lets the host handle it once the WebView
        // has no history left.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public final void onDefaultKeywordLoaded(DefaultKeyWordData.WordData kw) {

    }
}
