/*
 * Emits one NotificationRequest built by OrderPostHomeRepository.createUpdateRequest from the
 * ORDER_STORE_UPDATE_TIME preference, then completes. When the key is missing it uses the same
 * default time string the view model writes on a version reset.
 */
package app.orderhome;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import app.api.NotificationRequest;

public final class StoredUpdateTimeSource implements ObservableOnSubscribe<NotificationRequest> {
    public final OrderPostHomeRepository repository;

    public StoredUpdateTimeSource(OrderPostHomeRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        final OrderPostHomeRepository repo = repository;
        emitter.onNext(OrderPostHomeRepository.createUpdateRequest(repo, repo.application.getSharedPreferences("USER_INFO", 0).getString("ORDER_STORE_UPDATE_TIME", "1970101000000")));
        emitter.onComplete();
    }

}
