package app.orderhome;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import app.api.NotificationRequest;

public final class DefaultUpdateTimeSource implements ObservableOnSubscribe<NotificationRequest> {
    public final OrderPostHomeRepository repository;

    public DefaultUpdateTimeSource(OrderPostHomeRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        // Reads ORDER_HOME_UPDATE_TIME (stored from the last sync) and falls back to the fixed
        // default time, the same fallback that StoredUpdateTimeSource and the view model use.
        emitter.onNext(OrderPostHomeRepository.createUpdateRequest(repository, repository.application.getSharedPreferences("USER_INFO", 0).getString("ORDER_HOME_UPDATE_TIME", "1970101000000")));
        emitter.onComplete();
    }
}
