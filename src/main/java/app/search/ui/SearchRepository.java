/*
 * Builds the RxJava request chains for the search screen on top of BaseRepository, which supplies
 * buildRequest, createHandler and the application. fetchAppKeywords builds an app-token request
 * and calls the app keywords endpoint with error and after-item side effects and retries.
 * fetchHotKeywords calls the hot keywords endpoint once, with logging. preferenceStore holds the
 * cache that SearchFragment reads hot keywords from under the HotKeyword key.
 */
package app.search.ui;

import android.app.Application;

import androidx.annotation.NonNull;

import app.api.StagingApiProvider;
import app.cache.PageCache;
import app.camera.ActionCallback;
import app.camera.StreamingActionListener;
import io.reactivex.Observable;
import task.ShutdownTask;
import tw.com.dordalor.app.books_shop_android.DataBean.DefaultKeyWordData;
import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

public final class SearchRepository extends BaseRepository {

        public final PageCache preferenceStore;

        public SearchRepository (@NonNull final Application app) {
                super(app);
                final Application context = app;
                preferenceStore = new PageCache(context);
        }

        public final Observable<DefaultKeyWordData> fetchAppKeywords() {
                AppAccessTokenSource source = new AppAccessTokenSource(this);
                Observable source2 = Observable.create(source)
                        .flatMap(new AutoSearchMapper(this));
                ActionCallback callback = new ActionCallback(11, this);
                Observable source3 = source2.doOnError(callback);
                StreamingActionListener listener = new StreamingActionListener(9, this);
                // ActionCallback(11, this) sees each error before createHandler(1) decides on a
                // retry, and StreamingActionListener(9, this) runs after each emitted item. A
                // retry resubscribes the whole chain, so a new access-token request is built.
                return source3.doAfterNext(listener)
                        .retryWhen(this.createHandler(1));
        }

        public final Observable<String> fetchHotKeywords() {
                Observable<String> source = StagingApiProvider.getInstance().service.getHotKeywords();
                ErrorConsumer callback = new ErrorConsumer(this, 1);
                // There is no retryWhen here, so a failure ends the stream after being logged.
                Observable<String> guard = source.doOnError(callback);
                ShutdownTask task = new ShutdownTask(12, this);
                return guard.doAfterNext(task);
        }
}
