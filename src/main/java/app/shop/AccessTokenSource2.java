/*
 * Builds one request for the USER_ACTION_TOKEN-style action "USER_ACCESS_TOKEN" with an empty JSON
 * body through the repository, emits it, then completes, giving an RxJava source that later
 * operators can map.
 */
package app.shop;

import org.json.JSONObject;

import app.api.NotificationRequest;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

public final class AccessTokenSource2 implements ObservableOnSubscribe<NotificationRequest> {
    public final ShopRepository repository;

    public AccessTokenSource2(ShopRepository shopRepository) {
        this.repository = shopRepository;
    }

    @Override
    public final void subscribe(ObservableEmitter<NotificationRequest> sink) {
        BaseRepository baseRepository = this.repository;
        // getClass() throws NullPointerException here if no repository was supplied, before any
        // item is emitted.
        baseRepository.getClass();
        sink.onNext(baseRepository.buildRequest("USER_ACCESS_TOKEN", new JSONObject()));
        sink.onComplete();
    }
}
