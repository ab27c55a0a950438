package app.search.ui;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import app.api.StagingApiProvider;
import app.camera.CallbackDispatcher;
import app.camera.ErrorCallback;
import app.error.AuthorizationException;
import app.error.RequestException;
import app.livedata.LiveEvent;
import app.livedata.Resource;
import app.shop.ShopViewModel;
import convert.CaseFunction;
import tw.com.dordalor.app.books_shop_android.DataBean.RealTimeSearchResponse;

/**
 * Owns the search LiveEvents the fragment observes. Every subscription handle is added to
 * disposables, and e() passes on to disposables.e().
 */
public final class SearchViewModel extends ShopViewModel {
        public static final int DEFAULT_TYPE = 0;

        public final SearchRepository repository;
        public final vc.a_2 disposables;

        /**
         * Only hotKeywords and recentKeywords start with a Resource. Their observers fetch it with
         * d() and mutate that same instance before re-posting it. Status 2 marks a request in
         * flight and 3 marks a finished one, with or without error.
         */
        public final LiveEvent<String> searchKeyword;
        public final LiveEvent<Resource<ArrayList<String>>> hotKeywords;
        public final LiveEvent<Resource<ArrayList<String>>> recentKeywords;
        public final LiveEvent<RealTimeSearchResponse> autoSearchResults;
        public final LiveEvent<String> keywordEvent;

        public SearchViewModel(final Application app) {
                super(app);
                final Application context = app;
                repository = new SearchRepository(context);
                disposables = new vc.a_2();
                searchKeyword = new LiveEvent<>();
                hotKeywords = new LiveEvent<>(new Resource<>());
                recentKeywords = new LiveEvent<>(new Resource<>());
                autoSearchResults = new LiveEvent<>();
                keywordEvent = new LiveEvent<>();
        }

        @Override
        public final void e() {
                disposables.e();
        }

        /**
         * The user agent comes from "WEBVIEW_USER_AGENT_STRING" in the "DEFAULT" preferences and
         * is "" if never stored. onError is empty, so a failed request leaves autoSearchResults
         * unchanged.
         */
        public final void loadAutoSearch(final String keyword) {
                final String key = keyword;
                final SearchRepository repo = repository;
                final String userAgent = repo.application.getSharedPreferences("DEFAULT", 0).getString("WEBVIEW_USER_AGENT_STRING", "");
                final tc.e_2 req = StagingApiProvider.getInstance().service.getRealTimeSearch(userAgent, key);
                final ErrorCallback error = new ErrorCallback(11, repo);
                final zc.a_2.b_2 action = zc.a_2.d;
                (new ed.e_2<>(req, action, error))
                        .i(repo.createHandler(2))
                        .k(ld.a_2.a)
                        .h(uc.a_2.a())
                        .k(ld.a_2.a)
                        .h(uc.a_2.a())
                        .d(new tc.h_2() {
                                @Override
                                public final void a() {
                                }

                                @Override
                                public final void c(final vc.b_2 d) {
                                        disposables.c(d);
                                }

                                @Override
                                public final void onError(final Throwable t) {

                                }

                                // Reorders the suggestion list in place, so the list returned by
                                // getSearchKeywordsItem must be mutable.
                                @Override
                                public final void b(final Object result) {
                                        RealTimeSearchResponse response = (RealTimeSearchResponse) result;
                                        if (response != null && response.getResponseBody() != null) {
                                                if (response.getResponseBody().getRecommender() != null &&
                                                        response.getResponseBody().getRecommender().getCount().intValue() > 0 &&
                                                        response.getResponseBody().getSearchKeywordsItem().size() > 0) {
                                                        // Recommender rows are used only when the count is
                                                        // positive and suggestions exist. The first
                                                        // suggestion K0 is lifted out, one RECOMMENDER_ITEM
                                                        // per catName is inserted in order carrying K0's
                                                        // keyword, and K0 is put back in front. For example,
                                                        // [K0,K1] with catNames [A,B] becomes [K0,rA,rB,K1].
                                                        final List<RealTimeSearchResponse.RealTimeSearchResponseBody.SearchKeywordsItem> searchKeywordsItems =
                                                                response.getResponseBody().getSearchKeywordsItem();
                                                        final RealTimeSearchResponse.RealTimeSearchResponseBody.SearchKeywordsItem keywordsItem =
                                                                searchKeywordsItems.remove(0);
                                                        final List<String> catNames = response.getResponseBody().getRecommender().getCatNames();
                                                        final List<String> catIds = response.getResponseBody().getRecommender().getCatIds();
                                                        final List<String> pcatIds = response.getResponseBody().getRecommender().getPcatIds();
                                                        // catIds and pcatIds are read at the same index, so
                                                        // they need at least catNames.size() entries.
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
                                                if (response.getResponseBody().getRecommender() != null &&
                                                        response.getResponseBody().getRecommender().getFlagshipStores() != null &&
                                                        response.getResponseBody().getRecommender().getFlagshipStores().size() > 0 &&
                                                        response.getResponseBody().getSearchKeywordsItem().size() > 0) {
                                                        final List<RealTimeSearchResponse.RealTimeSearchResponseBody.flagShipStoresItem> flag =
                                                                response.getResponseBody().getRecommender().getFlagshipStores();
                                                        // Walks the stores from last to first and inserts
                                                        // each one at index 0, so they end up in store order
                                                        // ahead of everything. For example, stores [S1,S2]
                                                        // on [K0,rA,K1] give [S1,S2,K0,rA,K1].
                                                        int j = flag.size();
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
                                        // Posted even when the response or its body is null,
                                        // unmodified in that case.
                                        autoSearchResults.k(response);
                                }
                        });
        }

        /**
         * Does nothing for a logged-out user, so recentKeywords keeps its previous state.
         */
        public final void loadRecentKeywords(final boolean isLoggedIn) {
                if (!isLoggedIn) {
                        return;
                }
                final SearchRepository repo = repository;
                final UserAccessTokenSource source = new UserAccessTokenSource(repo);
                final tc.e_2 req = (new ed.c_2<>(source))
                        .f(new UserKeywordMapper(repo));
                final ErrorConsumer err = new ErrorConsumer(repo, 0);
                final zc.a_2.b_2 action = zc.a_2.d;
                (new ed.e_2<>(req, action, err))
                        .i(repo.createHandler(2))
                        .f(new CaseFunction(4))
                        .k(ld.a_2.a)
                        .h(uc.a_2.a())
                        .k(ld.a_2.a)
                        .h(uc.a_2.a())
                        .d(new tc.h_2() {
                                // The Resource is reset on subscribe: status 2 with data and error
                                // cleared.
                                @Override
                                public final void c(final vc.b_2 d) {
                                        disposables.c(d);
                                        Resource<ArrayList<String>> result =
                                                recentKeywords.d();
                                        result.status = 2;
                                        result.data = null;
                                        result.error = null;
                                        recentKeywords.k(result);
                                }

                                @Override
                                public final void b(final Object result) {
                                        final ArrayList<String> data = (ArrayList<String>) result;
                                        Resource<ArrayList<String>> keywords = recentKeywords.d();
                                        keywords.status = 3;
                                        keywords.data = data;
                                        keywords.error = null;
                                        recentKeywords.k(keywords);
                                }

                                @Override
                                public final void a() {
                                }

                                @Override
                                public final void onError(final Throwable t) {
                                        Resource<ArrayList<String>> result =
                                                recentKeywords.d();
                                        result.status = 3;
                                        result.data = null;
                                        // Errors of type lf.j_2 are mapped by P. Any other
                                        // throwable is wrapped in a plain Exception.
                                        if (t instanceof lf.j_2) {
                                                switch (((lf.j_2) t).P) {
                                                        default:
                                                                result.error = new RequestException(t);
                                                                break;
                                                        // A 412 leaves error null, as cleared on subscribe.
                                                        // Observers then see status 3 with neither data nor
                                                        // error.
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
                                        recentKeywords.k(result);
                                }
                        });
        }

        /**
         * Persists the keyword as {"keyin": keyword} only for a logged-in user. ViewModelObserver
         * ignores the outcome.
         */
        public final void saveKeyword(final String keyword, final boolean isLoggedIn) {
                if (!isLoggedIn) {
                        return;
                }

                final String key = keyword;
                final SearchRepository repo = repository;
                final SaveKeyinSource source = new SaveKeyinSource(repo, key);
                final tc.e_2 req = (new ed.c_2<>(source))
                        .f(new KeywordSaveMapper(repo));
                final CallbackDispatcher res = new CallbackDispatcher(11, repo);
                final zc.a_2.b_2 action = zc.a_2.d;
                (new ed.e_2<>(req, action, res))
                        .i(repo.createHandler(2))
                        .k(ld.a_2.a)
                        .h(uc.a_2.a())
                        .k(ld.a_2.a)
                        .h(uc.a_2.a())
                        .d(new ViewModelObserver(this));
        }
}
