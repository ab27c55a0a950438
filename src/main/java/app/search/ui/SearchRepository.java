package app.search.ui;

import android.app.Application;

import androidx.annotation.NonNull;

import app.api.StagingApiProvider;
import app.cache.PageCache;
import app.callback.DispatchCallback;
import app.camera.ActionCallback;
import app.camera.StreamingActionListener;
import task.ShutdownTask;
import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

/**
 * Builds the request chains used by search. preferenceStore holds the "HotKeyword" entry that
 * SearchFragment.loadUrl reads as cached hot keywords.
 */
public final class SearchRepository extends BaseRepository {

        public final PageCache preferenceStore;

        public SearchRepository (@NonNull final Application app) {
                super(app);
                final Application context = app;
                preferenceStore = new PageCache(context);
        }

        /**
         * One APP_ACCESS_TOKEN request mapped to getAppKeywords, with callbacks attached, run
         * through createHandler(1).
         */
        public final ed.n_2 fetchAppKeywords() {
                AppAccessTokenSource source = new AppAccessTokenSource(this);
                tc.e_2 source2 = (new ed.c_2<>(source))
                        .f(new AutoSearchMapper(this));
                ActionCallback callback = new ActionCallback(11, this);
                zc.a_2.b_2 action = zc.a_2.d;
                ed.e_2 source3 = new ed.e_2<>(source2, action, callback);
                StreamingActionListener listener = new StreamingActionListener(9, this);
                return (new ed.d<>(source3, listener))
                        .i(this.createHandler(1));
        }

        /**
         * Goes through StagingApiProvider rather than ShopApiProvider and needs no token request
         * first. No createHandler is applied here.
         */
        public final ed.d fetchHotKeywords() {
                tc.e_2 source = StagingApiProvider.getInstance().service.getHotKeywords();
                DispatchCallback callback = new DispatchCallback(11, this);
                zc.a_2.b_2 action = zc.a_2.d;
                ed.e_2 guard = new ed.e_2<>(source, action, callback);
                ShutdownTask task = new ShutdownTask(12, this);
                return (new ed.d<>(guard, task));
        }
}
