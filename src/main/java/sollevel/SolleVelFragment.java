/*
 * Shop screen that shows one store web page inside a pull-to-refresh layout under a header bar.
 * onCreate obtains the view model and analytics and logs a screen view. onCreateView then wires
 * the header, the web view, and the refresh layout's RefreshListener and RefreshChecker before the
 * first page load. Back presses walk the web view's history, and callbacks from the inherited shop
 * logic update the header's search hint and cart badge. onDestroy tears down the web view.
 */
package sollevel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.camera.ActionCallback;

import app.shop.AppViewModel;
import app.shop.CaseObserver;

import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.DataBean.DefaultKeyWordData;
import tw.com.dordalor.app.books_shop_android.MainApplication;
import tw.com.dordalor.app.books_shop_android.widget.FixScrollYWebView;
import tw.com.dordalor.app.books_shop_android.widget.booksheader.BooksHeaderBar;

import app.util2.NetworkUtil;

import app.fragment.ShopWebFragment;

public class SolleVelFragment extends ShopWebFragment {
    public static final int STATE_NONE;
    public BooksHeaderBar headerBar;
    public FirebaseAnalytics analytics;
    public SolleVelViewModel solleVelViewModel;
    public FixScrollYWebView webView;
    public RefreshLayout swipeRefresh;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        int state = SolleVelViewModel.STATE_NONE;
        // Must be set before onCreateView, which observes this view model's events.
        this.solleVelViewModel = (SolleVelViewModel) AppViewModel.createViewModel(getApp(), this, SolleVelViewModel.class, null);
        // onCreateView reads analytics again, so onCreate has to fill it first.
        this.analytics = MainApplication.analytics;
        Bundle screenParams = new Bundle();
        screenParams.putString("screen_class", "d");
        screenParams.putString("screen_name", getResources().getString(R.string.footer_tab_instant_list));
        this.analytics.logEvent("screen_view", screenParams);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.next_buy_fragment_layout, viewGroup, false);
        // Both observers are tied to the view's lifecycle owner rather than the fragment, so they
        // follow the view's lifetime.
        this.solleVelViewModel.messageEvent.observe(getViewLifecycleOwner(), new CaseObserver(3, this));
        this.solleVelViewModel.loadingEvent.observe(getViewLifecycleOwner(), new ActionCallback(4, this));
        inflate.setClickable(true);
        BooksHeaderBar booksHeaderBar = (BooksHeaderBar) inflate.findViewById(R.id.headerbar);
        this.headerBar = booksHeaderBar;
        booksHeaderBar.setHeaderBarMode(2);
        this.headerBar.setEditSearchInputMode(false);
        this.headerBar.setBooksHeaderClickListener(this.listener);
        // webView must be assigned before the refresh listener, the boundary decider, setupWebView
        // and loadUrl, all of which read it.
        this.webView = (FixScrollYWebView) inflate.findViewById(R.id.webview);
        RefreshLayout dailyRefreshLayout = (RefreshLayout) inflate.findViewById(R.id.daily_swipe_refresh);
        this.swipeRefresh = dailyRefreshLayout;
        // Only pull-down refresh is used. Load-more is switched off here, and RefreshChecker
        // refuses it as well.
        dailyRefreshLayout.setEnableLoadMore(false);
        this.swipeRefresh.setOnRefreshListener(new RefreshListener(this));
        this.swipeRefresh.setScrollBoundaryDecider(new RefreshChecker(this));
        setupWebView(this.webView);
        // This loadUrl override ignores its flag.
        loadUrl(false);
        // This uses the inherited viewModel field, not solleVelViewModel.
        this.viewModel.loadKeywordIfNeeded();
        Bundle contentParams = new Bundle();
        contentParams.putString("content_type", "homepage_sollevel");
        this.analytics.logEvent("select_content", contentParams);
        return inflate;
    }

    @Override
    public final void onDestroy() {
        dismissProgress();
        ShopWebFragment.destroyWebView(this.webView);
        super.onDestroy();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void loadUrl(boolean z) {
        // With no network the page is not requested and a short error toast is shown instead.
        // Pull-to-refresh reloads the web view directly and does not pass through this check.
        if (NetworkUtil.isNetworkAvailable(this.hostActivity)) {
            this.webView.loadUrl("https://www.store.example/web/sys_hourstop/home");
        } else {
            Toast.makeText(this.hostActivity, "網路連線錯誤！", 0).show();
        }
    }

    @Override
    public final boolean onBackPressed() {
        // Returning false lets the host handle the back press once the web view has no history
        // left.
        if (!this.webView.canGoBack()) {
            return false;
        }
        this.webView.goBack();
        return true;
    }

    @Override
    public final AppViewModel getShopHost() {
        return this.viewModel;
    }

    @Override
    public final boolean handleUrl(String url) {
        return super.handleUrl(url);
    }

    @Override
    public final void onDefaultKeywordLoaded(DefaultKeyWordData.WordData wordData) {
        // headerBar is set in onCreateView, so this callback needs the view to exist.
        this.headerBar.setHeaderBarSearch(wordData);
    }

    @Override
    public final void onCartCountChanged(int count) {
        this.headerBar.setHeaderBadgeCount(count);
    }

    @Override
    public final void onPageLoaded() {
    }

    static {
        STATE_NONE = 0;
    }
}
