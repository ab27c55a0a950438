package sollevel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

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
    public lc.d swipeRefresh;

    @Override
    public final void E(Bundle bundle) {
        super.E(bundle);
        int state = SolleVelViewModel.STATE_NONE;
        // F registers observers on this view model, so it must be set before F runs.
        this.solleVelViewModel = (SolleVelViewModel) AppViewModel.createViewModel(getApp(), this, SolleVelViewModel.class, null);
        this.analytics = MainApplication.analytics;
        // These are the parameters for the screen_view analytics event sent below.
        Bundle screenParams = android.support.v4.media.a_2.i("screen_class", "d");
        screenParams.putString("screen_name", s().getString(R.string.footer_tab_instant_list));
        this.analytics.a(screenParams, "screen_view");
    }

    @Override
    public final View F(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.next_buy_fragment_layout, viewGroup, false);
        this.solleVelViewModel.messageEvent.e(u(), new CaseObserver(3, this));
        this.solleVelViewModel.loadingEvent.e(u(), new ActionCallback(4, this));
        inflate.setClickable(true);
        BooksHeaderBar booksHeaderBar = (BooksHeaderBar) inflate.findViewById(R.id.headerbar);
        this.headerBar = booksHeaderBar;
        booksHeaderBar.setHeaderBarMode(2);
        this.headerBar.setEditSearchInputMode(false);
        this.headerBar.setBooksHeaderClickListener(this.listener);
        this.webView = (FixScrollYWebView) inflate.findViewById(R.id.webview);
        // The listener and checker both read webView when they fire, so webView is assigned before
        // them.
        lc.d dailyRefreshLayout = (lc.d) inflate.findViewById(R.id.daily_swipe_refresh);
        this.swipeRefresh = dailyRefreshLayout;
        dailyRefreshLayout.d(false);
        this.swipeRefresh.f(new RefreshListener(this));
        this.swipeRefresh.e(new RefreshChecker(this));
        // The web view is configured before the first loadUrl call.
        setupWebView(this.webView);
        loadUrl(false);
        // This uses the inherited viewModel field, not solleVelViewModel.
        this.viewModel.loadKeywordIfNeeded();
        Bundle contentParams = new Bundle();
        contentParams.putString("content_type", "homepage_sollevel");
        this.analytics.a(contentParams, "select_content");
        return inflate;
    }

    @Override
    public final void G() {
        dismissProgress();
        ShopWebFragment.destroyWebView(this.webView);
        // G destroys the web view, so webView must not be used afterwards; both G and A set t0.
        this.t0 = true;
    }

    @Override
    public final void A() {
        this.t0 = true;
    }

    @Override
    public final void loadUrl(boolean z) {
        // The flag argument is ignored. Without a network a short toast is shown and the current
        // page is left as it is.
        if (NetworkUtil.isNetworkAvailable(this.hostActivity)) {
            this.webView.loadUrl("https://www.store.example/web/sys_hourstop/home");
        } else {
            Toast.makeText(this.hostActivity, "網路連線錯誤！", 0).show();
        }
    }

    @Override
    public final boolean onBackPressed() {
        // Back goes through the web history first, and false leaves the back press to the host.
        if (!this.webView.canGoBack()) {
            return false;
        }
        this.webView.goBack();
        return true;
    }

    @Override
    public final AppViewModel getViewModel() {
        return this.viewModel;
    }

    @Override
    public final boolean handleUrl(String url) {
        return super.handleUrl(url);
    }

    @Override
    public final void onDefaultKeywordLoaded(DefaultKeyWordData.WordData wordData) {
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
