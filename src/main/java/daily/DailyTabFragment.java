/*
 * Shows the daily discount tab as a WebView with a header bar and pull-to-refresh, and intercepts
 * taps on known shop page links. handleUrl logs each tap to Firebase Analytics. For five page
 * kinds it then builds an Rx chain that reads the page HTML from cache, or else fetches it with an
 * access token request, and hands it to a subscriber. Three kinds report through DailyViewModel's
 * LiveEvents, which onCreateView observes, and their subscriptions are kept in the view model's
 * repository and cleared in onDestroy. The other two kinds use the fragment's own repository and
 * page subscribers that take the fragment.
 */
package daily;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import app.fragment.ShopWebFragment;
import app.fragment.SwitchObserver;
import app.util2.NetworkUtil;
import app.camera.ActionCallback;
import app.camera.DelegatingTask;
import app.shop.AppViewModel;
import app.shop.CaseObserver;

import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.DataBean.DefaultKeyWordData;
import tw.com.dordalor.app.books_shop_android.MainApplication;
import tw.com.dordalor.app.books_shop_android.widget.FixScrollYWebView;
import tw.com.dordalor.app.books_shop_android.widget.booksheader.BooksHeaderBar;

/**
 * 每日折扣
 */

public class DailyTabFragment extends ShopWebFragment {

    public static final int DEFAULT_FLAG = 0;

    public BooksHeaderBar headerBar;
    public FixScrollYWebView webView;
    /**
     * Created in onCreate. Its LiveEvents drive the page observers, and its repository holds the
     * tracked subscriptions.
     */
    public DailyViewModel dailyViewModel;
    /**
     * A second ShopRepository, separate from dailyViewModel.repository and with its own cache
     * object, used only by the Books66 and Todaydept branches of handleUrl.
     */
    public ShopRepository repository;
    /**
     * Taken from MainApplication in onCreate; handleUrl logs a select_content event through it on
     * every call.
     */
    public FirebaseAnalytics analytics;
    public RefreshLayout swipeRefresh;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application application = getApp();
        int flag = DailyViewModel.DEFAULT_FLAG;
        // The view model must exist before onCreateView, which observes its events, and before
        // handleUrl, which reads its repository.
        this.dailyViewModel = (DailyViewModel) AppViewModel.createViewModel(application, this, DailyViewModel.class, null);
        this.analytics = MainApplication.analytics;
        this.repository = new ShopRepository(getApp());

        // A screen_view event is logged once per fragment creation, named by the footer tab string
        // resource.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "g");
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, getResources().getString(R.string.footer_tab_favorable));
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_daily_tab, container, false);
        // A clickable root consumes touches on its empty areas, so they do not reach views beneath
        // the fragment.
        view.setClickable(true);

        headerBar = view.findViewById(R.id.headerbar);
        headerBar.setHeaderBarMode(2);
        headerBar.setEditSearchInputMode(false);
        headerBar.setBooksHeaderClickListener(this.listener);

        webView = view.findViewById(R.id.webview);

        swipeRefresh = (RefreshLayout) view.findViewById(R.id.daily_swipe_refresh);
        // Only pull-to-refresh is used; load-more is turned off.
        swipeRefresh.setEnableLoadMore(false);
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));
        swipeRefresh.setScrollBoundaryDecider(new LoadMoreListener(this));

        // setupWebView runs before loadUrl, so the WebView is configured before the first page
        // starts loading.
        setupWebView(webView);
        loadUrl(false);

        // viewModel is the inherited field, not dailyViewModel.
        viewModel.refresh();

        // 每日折扣
        dailyViewModel.messageEvent.observe(getViewLifecycleOwner(), new DailyTabObserver(0, this));
        // A null value is ignored. true shows the progress view and false hides it, matching the
        // setLoading calls made by handleUrl and the page subscribers.
        dailyViewModel.loadingEvent.observe(getViewLifecycleOwner(), loading -> {
            if (loading != null) {
                if ((Boolean) loading) showProgress(); else dismissProgress();
            }
        });
        // Every observer is tied to getViewLifecycleOwner rather than to the fragment, so it
        // follows the view's lifecycle across view recreation.
        dailyViewModel.dailyPage.observe(getViewLifecycleOwner(), new ActionCallback(3, this));
        dailyViewModel.books66Page.observe(getViewLifecycleOwner(), new CaseObserver(2, this));
        dailyViewModel.todaydeptPage.observe(getViewLifecycleOwner(), new CaseObserver(2, this));
        dailyViewModel.rankPage.observe(getViewLifecycleOwner(), new CaseObserver(2, this));
        dailyViewModel.hotActivityPage.observe(getViewLifecycleOwner(), new SwitchObserver(1, this));
        return view;
    }

    @Override
    public final void onDestroy() {
        // 每日折扣
        this.dismissProgress();
        // Disposes the Daily, Rank and HotActivity requests still in flight, so their subscribers
        // no longer update the view model once the fragment is gone.
        dailyViewModel.repository.subscriptions.clear();

        // The WebView is destroyed before super.onDestroy runs.
        ShopWebFragment.destroyWebView(webView);
        super.onDestroy();
    }

    /**
     * Logs the tapped link, then serves the known shop pages from cache or the API.
     */
    @Override
    public final boolean handleUrl(String url) {

        String TAG_CONTENT_TYPE = FirebaseAnalytics.Param.CONTENT_TYPE;
        Uri uri = Uri.parse(url);
        // A link without a hierarchical path, such as tel: or mailto:, has no loc and no path.
        String loc = uri.isHierarchical() ? uri.getQueryParameter("loc") : null;
        String path = uri.getPath();
        // An opaque URI has no path. The empty string keeps the path regex checks below from
        // running on null.
        if (path == null) path = "";
        Bundle param = new Bundle();
        // Only shop_activity_01 to shop_activity_09 and shop_activity_tbanner set a content type
        // here; any other loc leaves the bundle empty.
        if (loc != null) {
            switch (loc) {
                case "shop_activity_tbanner":
                    param.putString(TAG_CONTENT_TYPE, "activity_tbanner");
                    break;
                case "shop_activity_01":
                    param.putString(TAG_CONTENT_TYPE, "activity_01");
                    break;
                case "shop_activity_02":
                    param.putString(TAG_CONTENT_TYPE, "activity_02");
                    break;
                case "shop_activity_03":
                    param.putString(TAG_CONTENT_TYPE, "activity_03");
                    break;
                case "shop_activity_04":
                    param.putString(TAG_CONTENT_TYPE, "activity_04");
                    break;
                case "shop_activity_05":
                    param.putString(TAG_CONTENT_TYPE, "activity_05");
                    break;
                case "shop_activity_06":
                    param.putString(TAG_CONTENT_TYPE, "activity_06");
                    break;
                case "shop_activity_07":
                    param.putString(TAG_CONTENT_TYPE, "activity_07");
                    break;
                case "shop_activity_08":
                    param.putString(TAG_CONTENT_TYPE, "activity_08");
                    break;
                case "shop_activity_09":
                    param.putString(TAG_CONTENT_TYPE, "activity_09");
                    break;
            }
        }

        // These checks run after the loc mapping, and putString replaces a value under the same
        // key, so the URL kind wins. For example, a daily discount URL carrying
        // loc=shop_activity_03 is logged as sale_today, not activity_03.
        if (url.matches("https://shop.retailer.example/shopapp/dailydiscount(.*)")) {
            param.putString(TAG_CONTENT_TYPE, "sale_today");
        } else if (url.matches("https://shop.retailer.example/shopapp/rank(.*)")) {
            param.putString(TAG_CONTENT_TYPE, "sale_charts");
        } else if (url.matches("https://shop.retailer.example/shopapp/hotactivity(.*)")) {
            param.putString(TAG_CONTENT_TYPE, "sale_activity");
        } else if (path.matches("/products/.*")) {
            param.putString(TAG_CONTENT_TYPE, "sale_today_66");
        } else if (path.matches("/crosscat/.*")) {
            param.putString(TAG_CONTENT_TYPE, "sale_today_dept");
        }
        // The event is sent even when nothing matched, with an empty bundle.
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, param);

        // For the daily discount page, concat subscribes to the remote chain only if the cache
        // completes without a page, and take(1) keeps just the first page. A cache hit therefore
        // skips the network entirely.
        boolean matches = url.matches("https://shop.retailer.example/shopapp/dailydiscount(.*)");
        if (matches) {
            DailyViewModel model = dailyViewModel;
            // The flag is reset by DailySubscriber in onNext or onError.
            model.setLoading(true);
            ShopRepository repo = model.repository;
            Observable<String> cached = repo.cache.load("DailyPageHtml");
            DailyTokenEmitter emitter = new DailyTokenEmitter(repo);
            Observable<String> remote = Observable.create(emitter).flatMap(new DailyFetchFunction(repo));
            Books66Consumer errorHandler = new Books66Consumer(repo, 0);
            // doOnError sits before retryWhen, so every failed attempt is logged through
            // Books66Consumer mode 0, not only the last one.
            Observable<String> withErrorHandler = remote.doOnError(errorHandler);
            DelegatingTask saveToCache = new DelegatingTask(14, repo);
            // retryWhen resubscribes the whole remote chain, so the emitter builds a fresh token
            // request on each attempt; the retry policy comes from createHandler(1).
            Observable<String> source = Observable.concat(cached, withErrorHandler.doAfterNext(saveToCache).retryWhen(repo.createHandler(1)));
            // subscribeOn moves the cache read, token building and request onto the io scheduler.
            // observeOn delivers the page on the main thread, where the subscriber sets the
            // LiveEvent.
            Observable<String> scheduled = source.take(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            DailySubscriber subscriber = new DailySubscriber(model);
            scheduled.subscribe(subscriber);
            // Registered so that onDestroy can dispose it.
            repo.subscriptions.add(subscriber);
            return true;
        }
        // Rank page, built the same way: HotActivityConsumer mode 0 logs the errors and
        // RankConsumer mode 0 caches under RankPageHtml.
        if (url.matches("https://shop.retailer.example/shopapp/rank(.*)")) {
            DailyViewModel model = dailyViewModel;
            model.setLoading(true);
            ShopRepository repo = model.repository;
            Observable<String> cached = repo.cache.load("RankPageHtml");
            RankTokenEmitter emitter = new RankTokenEmitter(repo);
            Observable<String> remote = Observable.create(emitter).flatMap(new RankFetchFunction(repo));
            HotActivityConsumer errorHandler = new HotActivityConsumer(repo, 0);
            Observable<String> withErrorHandler = remote.doOnError(errorHandler);
            RankConsumer saveToCache = new RankConsumer(repo, 0);
            Observable<String> source = Observable.concat(cached, withErrorHandler.doAfterNext(saveToCache).retryWhen(repo.createHandler(1)));
            Observable<String> scheduled = source.take(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            RankSubscriber subscriber = new RankSubscriber(model);
            scheduled.subscribe(subscriber);
            repo.subscriptions.add(subscriber);
            return true;
        }
        // HotActivity page: HotActivityConsumer fills both roles, with mode 0 logging errors and
        // mode 1 caching under HotActivityPageHtml.
        if (url.matches("https://shop.retailer.example/shopapp/hotactivity(.*)")) {
            DailyViewModel model = dailyViewModel;
            model.setLoading(true);
            ShopRepository repo = model.repository;
            Observable<String> cached = repo.cache.load("HotActivityPageHtml");
            HotActivityTokenEmitter emitter = new HotActivityTokenEmitter(repo);
            Observable<String> remote = Observable.create(emitter).flatMap(new HotActivityFetchFunction(repo));
            HotActivityConsumer errorHandler = new HotActivityConsumer(repo, 0);
            Observable<String> withErrorHandler = remote.doOnError(errorHandler);
            HotActivityConsumer saveToCache = new HotActivityConsumer(repo, 1);
            Observable<String> source = Observable.concat(cached, withErrorHandler.doAfterNext(saveToCache).retryWhen(repo.createHandler(1)));
            Observable<String> scheduled = source.take(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            HotActivitySubscriber subscriber = new HotActivitySubscriber(model);
            scheduled.subscribe(subscriber);
            repo.subscriptions.add(subscriber);
            return true;
        }
        // Books66 page: uses the fragment's own repository and sets no loading flag. RankConsumer
        // mode 1 logs errors, Books66Consumer mode 1 caches, and Books66PageSubscriber receives
        // the page.
        if (url.matches("https://www.retailer.example/api/shopapp_page/show/deal66page(.*)")) {
            ShopRepository repo = repository;
            Observable<String> cached = repo.cache.load("Books66PageHtml");
            Books66TokenEmitter emitter = new Books66TokenEmitter(repo);
            Observable<String> remote = Observable.create(emitter).flatMap(new Books66FetchFunction(repo));
            RankConsumer errorHandler = new RankConsumer(repo, 1);
            Observable<String> withErrorHandler = remote.doOnError(errorHandler);
            Books66Consumer saveToCache = new Books66Consumer(repo, 1);
            Observable<String> source = Observable.concat(cached, withErrorHandler.doAfterNext(saveToCache).retryWhen(repo.createHandler(1)));
            source.take(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Books66PageSubscriber(this));
            return true;
        }
        // Todaydept page: Books66Consumer mode 0 logs errors, and the cache write is an inline
        // lambda using the same TodaydeptPageHtml key that the cache read uses.
        if (url.matches("https://www.retailer.example/api/shopapp_page/show/todaydeptpage(.*)")) {
            ShopRepository repo = repository;
            Observable<String> cached = repo.cache.load("TodaydeptPageHtml");
            TodaydeptTokenEmitter emitter = new TodaydeptTokenEmitter(repo);
            Observable<String> remote = Observable.create(emitter).flatMap(new TodaydeptFetchFunction(repo));
            Books66Consumer errorHandler = new Books66Consumer(repo, 0);
            Observable<String> withErrorHandler = remote.doOnError(errorHandler);
            Consumer<String> saveToCache = html -> repo.cache.save("TodaydeptPageHtml", html);
            Observable<String> source = Observable.concat(cached, withErrorHandler.doAfterNext(saveToCache).retryWhen(repo.createHandler(1)));
            source.take(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TodaydeptPageSubscriber(this));
            return true;
        }
        // Any other URL goes to ShopWebFragment's default handling.
        return super.handleUrl(url);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void loadUrl(boolean isRefresh) {
        // isRefresh is not read. Each call loads the shop home page when a connection is present;
        // otherwise it shows a short toast with a fixed message and leaves the WebView as it is.
        if (NetworkUtil.isConnected(hostActivity)) {
            webView.loadUrl("https://www.retailer.example/");
        } else {
            Toast.makeText(hostActivity, "\u7db2\u8def\u9023\u7dda\u932f\u8aa4\uff01", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final boolean onBackPressed() {
        // 每日折扣
        if (this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final AppViewModel getShopHost() {
        // The daily view model acts as the host that ShopWebFragment asks for.
        return dailyViewModel;
    }

    @Override
    public final void onPageLoaded() {
    }

    @Override
    public final void onDefaultKeywordLoaded(DefaultKeyWordData.WordData wordData) {
        // The default keyword fills the header bar's search field.
        headerBar.setHeaderBarSearch(wordData);
    }

    @Override
    public final void onCartCountChanged(int count) {
        // cart badge
        headerBar.setHeaderBadgeCount(count);
    }
}
