/*
 * Holds the search screen's state as live events and runs its network requests. Each load method
 * builds a chain from the repository with an error side effect and retryWhen(createHandler(2)).
 * The chain runs on the io scheduler, delivers on the main thread, and adds its disposable to
 * disposables so onCleared cancels it. hotKeywords and recentKeywords start with an empty Resource
 * that observers change in place and post again. autoSearchResults receives each suggestion
 * response after recommender and flagship entries are merged into its keyword list.
 */
package app.search.ui;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import app.api.StagingApiProvider;
import app.camera.CallbackDispatcher;
import app.error.AuthorizationException;
import app.error.RequestException;
import app.livedata.LiveEvent;
import app.livedata.Resource;
import app.shop.ShopViewModel;
import convert.CaseFunction;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;
import tw.com.dordalor.app.books_shop_android.DataBean.RealTimeSearchResponse;

public final class SearchViewModel extends ShopViewModel {
        public static final int DEFAULT_TYPE = 0;

        public final SearchRepository repository;
        /**
         * Collects subscriptions from this view model's observers and from HotKeywordObserver and
         * ViewModelObserver; disposed in onCleared.
         */
        public final CompositeDisposable disposables;

        public final LiveEvent<String> searchKeyword;
        public final LiveEvent<Resource<ArrayList<String>>> hotKeywords;
        public final LiveEvent<Resource<ArrayList<String>>> recentKeywords;
        public final LiveEvent<RealTimeSearchResponse> autoSearchResults;
        public final LiveEvent<String> keywordEvent;

        public SearchViewModel(final Application app) {
                super(app);
                final Application context = app;
                repository = new SearchRepository(context);
                disposables = new CompositeDisposable();
                searchKeyword = new LiveEvent<>();
                // Seeded with an empty Resource so getValue is non-null when observers first
                // update it.
                hotKeywords = new LiveEvent<>(new Resource<>());
                recentKeywords = new LiveEvent<>(new Resource<>());
                autoSearchResults = new LiveEvent<>();
                keywordEvent = new LiveEvent<>();
        }

        @Override
        public final void onCleared() {
                // SearchFragment.onDestroy also calls this directly. A disposed
                // CompositeDisposable disposes anything added later, so loads started afterwards
                // are cancelled at once.
                disposables.dispose();
        }

        public final void loadAutoSearch(final String keyword) {
                final String key = keyword;
                final SearchRepository repo = repository;
                // Mode 0 is Context.MODE_PRIVATE. When no user agent is stored, an empty string is
                // sent.
                final String userAgent = repo.application.getSharedPreferences("DEFAULT", 0).getString("WEBVIEW_USER_AGENT_STRING", "");
                final Observable req = StagingApiProvider.getInstance().service.getRealTimeSearch(userAgent, key);
                final ErrorConsumer error = new ErrorConsumer(repo, 1);
                req.doOnError(error)
                        .retryWhen(repo.createHandler(2))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer() {
                                @Override
                                public final void onComplete() {
                                }

                                @Override
                                public final void onSubscribe(final Disposable d) {
                                        disposables.add(d);
                                }

                                // Failures end here without posting, so autoSearchResults keeps
                                // its last value. The ErrorConsumer has already logged each
                                // attempt.
                                @Override
                                public final void onError(final Throwable t) {

                                }

                                @Override
                                public final void onNext(final Object result) {
                                        RealTimeSearchResponse response = (RealTimeSearchResponse) result;
                                        // A null response or a response without a body is posted
                                        // unchanged.
                                        if (response != null && response.getResponseBody() != null) {
                                                // Merges recommender categories only when the count
                                                // is positive and a keyword item exists. The first
                                                // item is taken out, one recommender item per
                                                // category name is inserted from index 0 with that
                                                // item's keyword, and the first item goes back on
                                                // top. Items [A, B] with categories [x, y] become
                                                // [A, A/x, A/y, B].
                                                if (response.getResponseBody().getRecommender() != null &&
                                                        response.getResponseBody().getRecommender().getCount().intValue() > 0 &&
                                                        response.getResponseBody().getSearchKeywordsItem().size() > 0) {
                                                        final List<RealTimeSearchResponse.RealTimeSearchResponseBody.SearchKeywordsItem> searchKeywordsItems =
                                                                response.getResponseBody().getSearchKeywordsItem();
                                                        final RealTimeSearchResponse.RealTimeSearchResponseBody.SearchKeywordsItem keywordsItem =
                                                                searchKeywordsItems.remove(0);
                                                        final List<String> catNames = response.getResponseBody().getRecommender().getCatNames();
                                                        final List<String> catIds = response.getResponseBody().getRecommender().getCatIds();
                                                        final List<String> pcatIds = response.getResponseBody().getRecommender().getPcatIds();
                                                        // catIds and pcatIds are read at the same index, so
                                                        // they must be at least as long as catNames.
                                                        for (int i = 0; i < catNames.size(); i++) {
                                                                RealTimeSearchResponse.RealTimeSearchResponseBody.SearchKeywordsItem keywordsItem1 =
                                                                        new RealTimeSearchResponse.RealTimeSearchResponseBody.SearchKeywordsItem();
                                                                keywordsItem1.setKeyword(keywordsItem.getKeyword());
                                                                keywordsItem1.setItemType(RealTimeSearchResponse.RECOMMENDER_ITEM);
                                                                keywordsItem1.setCatNames(catNames.get(i));
                                                                keywordsItem1.setCatIds(catIds.get(i));
                                                                keywordsItem1.setPcatIds(pcatIds.get(i));
                                                                response.getResponseBody().getSearchKeywordsItem().add(i, keywordsItem1);
                                                        }
                                                        response.getResponseBody().getSearchKeywordsItem().add(0, keywordsItem);
                                                }
                                                // Checked after the recommender merge, so the item
                                                // list it tests may already have grown.
                                                if (response.getResponseBody().getRecommender() != null &&
                                                        response.getResponseBody().getRecommender().getFlagshipStores() != null &&
                                                        response.getResponseBody().getRecommender().getFlagshipStores().size() > 0 &&
                                                        response.getResponseBody().getSearchKeywordsItem().size() > 0) {
                                                        final List<RealTimeSearchResponse.RealTimeSearchResponseBody.flagShipStoresItem> flag =
                                                                response.getResponseBody().getRecommender().getFlagshipStores();
                                                        int j = flag.size();
                                                        // Walking the stores from last to first while
                                                        // inserting at index 0 leaves them in their original
                                                        // order at the top. Stores [S1, S2] give [S1, S2,
                                                        // ...] ahead of every keyword item.
                                                        while(--j >= 0) {
                                                                RealTimeSearchResponse.RealTimeSearchResponseBody.flagShipStoresItem flagShipStoresItem =
                                                                        flag.get(j);
                                                                RealTimeSearchResponse.RealTimeSearchResponseBody.SearchKeywordsItem keywordsItem1 =
                                                                        new RealTimeSearchResponse.RealTimeSearchResponseBody.SearchKeywordsItem();
                                                                keywordsItem1.setKeyword(flagShipStoresItem.getTitle());
                                                                keywordsItem1.setItemType(RealTimeSearchResponse.FLAG_SHIP_STORES_ITEM);
                                                                keywordsItem1.setPic_url(flagShipStoresItem.getPic_url());
                                                                keywordsItem1.setUrl(flagShipStoresItem.getUrl());
                                                                response.getResponseBody().getSearchKeywordsItem().add(0, keywordsItem1);
                                                        }
                                                }
                                        }
                                        // The response is posted whether or not it was reshaped.
                                        autoSearchResults.postValue(response);
                                }
                        });
        }

        public final void loadRecentKeywords(final boolean isLoggedIn) {
                // A guest makes no request, and recentKeywords is left unchanged.
                if (!isLoggedIn) {
                        return;
                }
                final SearchRepository repo = repository;
                final UserAccessTokenSource source = new UserAccessTokenSource(repo);
                final Observable req = Observable.create(source)
                        .flatMap(new UserKeywordMapper(repo));
                final ErrorConsumer err = new ErrorConsumer(repo, 0);
                // retryWhen resubscribes to Observable.create, so each retry builds a fresh
                // user-token request. CaseFunction(4) then flatMaps the response into the items
                // that onNext casts to an ArrayList of strings.
                req.doOnError(err)
                        .retryWhen(repo.createHandler(2))
                        .flatMap(new CaseFunction(4))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer() {
                                @Override
                                public final void onSubscribe(final Disposable d) {
                                        // Registers the subscription for onCleared, then posts
                                        // status 2 with data and error cleared on the shared
                                        // Resource.
                                        disposables.add(d);
                                        Resource<ArrayList<String>> result =
                                                recentKeywords.getValue();
                                        result.status = 2;
                                        result.data = null;
                                        result.error = null;
                                        recentKeywords.postValue(result);
                                }

                                @Override
                                public final void onNext(final Object result) {
                                        final ArrayList<String> data = (ArrayList<String>) result;
                                        Resource<ArrayList<String>> keywords = recentKeywords.getValue();
                                        // Posts status 3 with the loaded list and no error.
                                        keywords.status = 3;
                                        keywords.data = data;
                                        keywords.error = null;
                                        recentKeywords.postValue(keywords);
                                }

                                @Override
                                public final void onComplete() {
                                }

                                @Override
                                public final void onError(final Throwable t) {
                                        Resource<ArrayList<String>> result =
                                                recentKeywords.getValue();
                                        result.status = 3;
                                        result.data = null;
                                        // HTTP 401 and 403 become AuthorizationException, 412
                                        // leaves the error field as it was, and any other HTTP
                                        // code becomes RequestException. Non-HTTP failures are
                                        // wrapped in a plain Exception. In every case, status 3 is
                                        // posted with no data.
                                        if (t instanceof HttpException) {
                                                switch (((HttpException) t).code()) {
                                                        default:
                                                                result.error = new RequestException(t);
                                                                break;
                                                        case 412:
                                                                break;
                                                        case 401:
                                                        case 403:
                                                                result.error = new AuthorizationException(t);
                                                                break;
                                                }
                                        } else {
                                                result.error = new Exception(t);
                                        }
                                        recentKeywords.postValue(result);
                                }
                        });
        }

        public final void saveKeyword(final String keyword, final boolean isLoggedIn) {
                // A guest's keyword is not saved, and no request is made.
                if (!isLoggedIn) {
                        return;
                }

                final String key = keyword;
                final SearchRepository repo = repository;
                final SaveKeyinSource source = new SaveKeyinSource(repo, key);
                final Observable req = Observable.create(source)
                        .flatMap(new KeywordSaveMapper(repo));
                // CallbackDispatcher(11, repo) sees each error before the retry handler.
                // ViewModelObserver ignores results and only registers the subscription.
                final CallbackDispatcher res = new CallbackDispatcher(11, repo);
                req.doOnError(res)
                        .retryWhen(repo.createHandler(2))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ViewModelObserver(this));
        }
}
