/*
 * Screen that shows a web page, taken from the fragment arguments, inside a pull-to-refresh
 * WebView under a header bar. onCreate reads the URL, and onCreateView wires the header, the
 * refresh layout and the WebView before the first load. handleUrl intercepts a few fixed site
 * addresses and routes them to UrlUtil.goHome or to the host callback. Anything else goes to the
 * parent class.
 */
package app.myaccount;

import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.fragment.ShopWebFragment;
import app.shop.AppViewModel;
import app.shop.ShopViewModel;
import app.util2.NetworkUtil;
import app.util2.UrlUtil;

import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.DataBean.DefaultKeyWordData;
import tw.com.dordalor.app.books_shop_android.widget.FixScrollYWebView;
import tw.com.dordalor.app.books_shop_android.widget.booksheader.BooksHeaderBar;

public class DeleteAccountFragment
        extends ShopWebFragment {
    public BooksHeaderBar headerBar;
    public RefreshLayout refreshLayout;
    public FixScrollYWebView webView;
    /**
     * Set from ARGS_URL in onCreate; stays null when the arguments lack that key.
     */
    public String url;

    @Override
    public final void loadUrl(boolean paramBoolean) {
        // Without a connection nothing is loaded, and only a short toast is shown.
        if (NetworkUtil.isConnected(hostActivity)) {
            webView.loadUrl(url);
        } else {
            Toast.makeText(hostActivity, "\u7db2\u8def\u9023\u7dda\u932f\u8aa4\uff01", 0).show();
        }
    }

    @Override
    public final void onCartCountChanged(int paramInt) {
        headerBar.setHeaderBadgeCount(paramInt);
    }

    @Override
    public final void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // Arguments are optional, and each key is checked before it is read, so missing keys leave
        // the fields as they were.
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("ARGS_URL")) {
                url = arguments.getString("ARGS_URL", "");
            }
            if (arguments.containsKey("ARGS_TITLE")) {
                arguments.getString("ARGS_TITLE", "");
            }
        }
    }

    @Override
    public final void onDefaultKeywordLoaded(DefaultKeyWordData.WordData paramWordData) {
    }

    @Override
    public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        View view = paramLayoutInflater.inflate(R.layout.delete_account_fragment, paramViewGroup, false);
        headerBar = ((BooksHeaderBar) view.findViewById(R.id.headerbar));
        headerBar.setHeaderBarMode(3);
        headerBar.setEditSearchInputMode(false);
        headerBar.setBooksHeaderClickListener(listener);
        headerBar.setHeaderLeftBtnClick(new BackClickListener(this));
        webView = ((FixScrollYWebView) view.findViewById(R.id.webview));
        refreshLayout = ((RefreshLayout) view.findViewById(R.id.daily_swipe_refresh));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new CacheRefreshListener(this));
        // WebRefreshGate lets a pull start a refresh only while the WebView reports it is at the
        // top, so pulling inside a scrolled page scrolls it instead.
        refreshLayout.setScrollBoundaryDecider(new WebRefreshGate(this));
        // The WebView is configured before loadUrl, so the first request already uses that setup.
        setupWebView(webView);
        loadUrl(false);
        viewModel.refresh();
        // A clickable root consumes touches that would otherwise fall through to views behind this
        // fragment.
        view.setClickable(true);
        return view;
    }

    @Override
    public final AppViewModel getShopHost() {
        return null;
    }

    @Override
    public final boolean handleUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        // Only http and https URLs are compared with the fixed addresses; other schemes go
        // straight to the parent handler.
        if (scheme.equals("http") || scheme.equals("https")) {
            // Matching is exact string equality, so the same page without the trailing slash or
            // with a query string falls through to super.handleUrl.
            if (url.equals("https://www.shop.example/")) {
                ShopViewModel shopViewModel = viewModel;
                if (shopViewModel != null) {
                    // The cart badge count is reset to zero through the view model before going
                    // home.
                    Integer integer = 0;
                    shopViewModel.cartCountEvent.postValue(integer);
                }
                UrlUtil.goHome(getParentFragmentManager());
                return true;
            }
            if (url.equals("https://www.shop.example/web/csservice/")) {
                callback.openUrl(url);
                return true;
            }
            if (url.equals("https://www.shop.example/web/about_privacy/")) {
                // Each matched branch hands the URL on and returns true; unmatched URLs return the
                // parent's result.
                callback.shareContent("HAS_BACK_BUTTON", "隱私權政策", url);
                return true;
            }
            if (url.equals("https://www.shop.example/web/about_policy/")) {
                callback.shareContent("HAS_BACK_BUTTON", "服務條款", url);
                return true;
            }
        }
        return super.handleUrl(url);
    }
}
