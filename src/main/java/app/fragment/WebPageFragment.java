/*
 * Shows a general web page in a scroll-tracking WebView under a header bar with a back button and
 * pull-to-refresh. Its type, title and address come from the PAGE_TYPE, PAGE_TITLE and PAGE_URL
 * arguments. onCreate reads the arguments; onCreateView builds the header, wires the refresh
 * listener and scroll checker and loads the address. Links go through the base class unchanged,
 * and back walks WebView history before letting the host act.
 */
package app.fragment;

import android.os.BaseBundle;
import android.os.Bundle;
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

public class WebPageFragment extends ShopWebFragment {
    public String pageTitle;
    public FixScrollYWebView webView;
    public BooksHeaderBar headerBar;
    public String pageType;
    public SmartRefreshLayout refreshLayout;
    public String pageUrl;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BaseBundle bundle2 = getArguments();
        if (bundle2 != null) {
            this.pageType = bundle2.getString("PAGE_TYPE");
            this.pageTitle = bundle2.getString("PAGE_TITLE");
            this.pageUrl = bundle2.getString("PAGE_URL");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(tw.com.dordalor.android.plus.R.layout.fragment_web_page, viewGroup, false);
        inflate.setClickable(true);
        inflate.requestFocus();
        this.headerBar = inflate.findViewById(tw.com.dordalor.android.plus.R.id.headerbar);
        this.headerBar.setHeaderBarMode(4);
        // When no title was passed, onPageLoaded sets the header again from the loaded page.
        this.headerBar.setHeaderTitle(this.pageTitle);
        this.headerBar.setBooksHeaderClickListener(this.listener);
        this.headerBar.setEditSearchInputMode(false);
        this.headerBar.setHeaderLeftBtn(tw.com.dordalor.android.plus.R.drawable.ic_navigate_before_gray);
        this.headerBar.setHeaderLeftBtnClick(new WebPageBackListener(this));
        String str = this.pageType;
        if (str == null) str = "";
        if (str.hashCode() == -1949325499) {
            str.equals("HAS_BACK_BUTTON");
        }
        this.webView = (FixScrollYWebView) inflate.findViewById(tw.com.dordalor.android.plus.R.id.webview);
        // setupWebView runs before the first load so the base-class settings apply to it.
        setupWebView(this.webView);
        this.refreshLayout = inflate.findViewById(tw.com.dordalor.android.plus.R.id.daily_swipe_refresh);
        this.refreshLayout.setEnableLoadMore(false);
        this.refreshLayout.setOnRefreshListener(new WebPageRefreshListener(this));
        // Refresh is offered only while the WebView is at the top.
        this.refreshLayout.setScrollBoundaryDecider(new WebPageScrollChecker(this));
        loadUrl(false);
        return inflate;
    }

    @Override
    public final void onDestroy() {
        ShopWebFragment.destroyWebView(this.webView);
        super.onDestroy();
    }

    @Override
    public final void loadUrl(boolean z) {
        if (NetworkUtil.isNetworkAvailable(this.hostActivity)) {
            // The flag is not used; pageUrl is null here if the fragment had no arguments.
            this.webView.loadUrl(this.pageUrl);
        } else {
            Toast.makeText(this.hostActivity, "網路連線錯誤！", 0).show();
        }
    }

    @Override
    public final boolean handleUrl(String url) {
        return super.handleUrl(url);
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
        // Example: with PAGE_TITLE "Notice" the header keeps it, while a missing or empty title
        // lets the header take the WebView's title for the loaded page.
        String str = this.pageTitle;
        if (str != null && !str.equals("")) {
            return;
        }
        String title = this.webView.getTitle();
        this.headerBar.setHeaderTitle(title);
    }

    @Override
    public final AppViewModel getShopHost() {
        return this.viewModel;
    }

    @Override
    public final void onDefaultKeywordLoaded(DefaultKeyWordData.WordData wordData) {
        this.headerBar.setHeaderBarSearch(wordData);
    }
}
