/*
 * Emits the access token that UserStore keeps for the repository's application, then completes;
 * under RxJava 2 a null token reaches subscribers as a NullPointerException error instead of a
 * value.
 */
package app.shop;

import app.util2.UserStore;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class AppConfigSource implements ObservableOnSubscribe<String> {
    public final CacheRepository repository;

    public AppConfigSource(CacheRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void subscribe(ObservableEmitter<String> subscriber) {
        String token = UserStore.getAccessToken(repository.application);
        subscriber.onNext(token);
        subscriber.onComplete();
    }
}
