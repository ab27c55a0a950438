/*
 * On every subscription, including each resubscription made by retryWhen, emits one freshly built
 * access token request and completes. An exception thrown by fetchAccessToken reaches the
 * subscriber as onError through Observable.create.
 */
package daily;

import app.api.NotificationRequest;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class RankTokenEmitter implements ObservableOnSubscribe<NotificationRequest> {
    public final ShopRepository repository;

    public RankTokenEmitter(ShopRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void subscribe(ObservableEmitter<NotificationRequest> emitter) {
        emitter.onNext(ShopRepository.fetchAccessToken(repository));
        emitter.onComplete();
    }
}
