package app.cache;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Emits the cached side menu JSON (key "CACHE_KEY_SIDE_MENU"), or nothing when none was saved.
 */
public final class PageCacheSource implements ObservableOnSubscribe<String> {
    public final PageCache cache;

    public PageCacheSource(PageCache cache) {
        this.cache = cache;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        String json = cache.getValue("CACHE_KEY_SIDE_MENU");
        if (json != null) {
            emitter.onNext(json);
        }
        emitter.onComplete();
    }
}
