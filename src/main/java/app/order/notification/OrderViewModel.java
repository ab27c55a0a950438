/*
 * Holds the order screen's state and runs the loads that fill orders. Edit mode and the order list
 * live in MutableLiveData. Triggers, item taps and delete results go through LiveEvent fields.
 * Every Rx subscription started here or by the two delete callbacks is added to disposables, which
 * onCleared clears.
 */
package app.order.notification;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.error.AuthException;
import app.error.ServerException;
import app.livedata.LiveEvent;
import app.livedata.Resource;
import retrofit2.HttpException;
import app.notification4.NotificationMessage;
import app.notification.NotificationRepository;
import app.notification.OrderMapper;
import app.notification.OrderNotificationConsumer;
import app.notification.OrderNotificationMapper;
import app.notification.OrderUpdateRequest;
import app.notification.PlaceOrderConsumer;
import app.notification.TransactionMessageSource;
import app.shop.AppViewModel;

import java.util.List;

public final class OrderViewModel extends AppViewModel {

    public final NotificationRepository orderRepository;

    public final MutableLiveData<Boolean> isEditMode = new MutableLiveData<>(false);
    /**
     * orders starts with an empty Resource, so the subscriber below always has an instance to
     * change. Its status, data and error are updated in place and posted again.
     */
    public final MutableLiveData<Resource<List<NotificationMessage>>> orders = new MutableLiveData<>(new Resource<List<NotificationMessage>>());
    public final LiveEvent<Boolean> enterEditMode = new LiveEvent<>();
    public final LiveEvent<Boolean> exitEditMode = new LiveEvent<>();
    public final LiveEvent<Boolean> confirmEdit = new LiveEvent<>();

    public final LiveEvent<NotificationMessage> itemClick = new LiveEvent<>();
    public final LiveEvent<NotificationMessage> itemLongClick = new LiveEvent<>();

    public final LiveEvent<Resource<Boolean>> deleteResult = new LiveEvent<>();
    public final LiveEvent<Resource<Boolean>> cancelResult = new LiveEvent<>();

    public final CompositeDisposable disposables = new CompositeDisposable();

    public OrderViewModel(Application app) {
        super(app);
        this.orderRepository = new NotificationRepository(app);
    }

    @Override
    protected void onCleared() {
        // clear disposes every collected subscription and leaves the container usable.
        disposables.clear();
        super.onCleared();
    }

    /**
     * With update true, the chain starts from OrderUpdateRequest and maps through OrderMapper.
     * OrderNotificationConsumer sees each item, and PlaceOrderConsumer sees any error. Each item
     * is then flat-mapped through OrderNotificationMapper with a TransactionMessageSource stream.
     * With false, only the TransactionMessageSource stream runs. In both cases every list emitted
     * replaces the data in orders.
     */
    public final void loadOrders(boolean update) {
        NotificationRepository repository = this.orderRepository;
        Observable flowables;
        if (update) {
            OrderUpdateRequest request = new OrderUpdateRequest(repository);
            Observable orderResp = Observable.create(request).flatMap(new OrderMapper(repository));
            OrderNotificationConsumer savedConsumer = new OrderNotificationConsumer(repository, 0);
            // doOnNext and doOnError only observe the stream. Items pass through unchanged, and an
            // error still reaches onError below.
            Observable orderSaved = orderResp.doOnNext(savedConsumer);
            PlaceOrderConsumer placeConsumer = new PlaceOrderConsumer(repository, 0);
            Observable orderPlaced = orderSaved.doOnError(placeConsumer);
            TransactionMessageSource messageSource = new TransactionMessageSource(repository);
            Observable notificationFlow = Observable.create(messageSource);
            flowables = orderPlaced.flatMap(new OrderNotificationMapper(repository, notificationFlow));
        }
        else {
            TransactionMessageSource messageSource = new TransactionMessageSource(repository);
            flowables = Observable.create(messageSource);
        }

        // The work runs on the IO scheduler and results arrive on the main thread, where postValue
        // hands each updated Resource to observers.
        flowables.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public final void onComplete() {
                    }

                    @Override
                    public final void onError(Throwable t) {
                        Resource<List<NotificationMessage>> result = orders.getValue();
                        // completed
                        result.status = 3;
                        Exception error = null;
                        // Data is cleared on failure, so the fragment keeps showing its current
                        // list.
                        result.data = null;
                        // 401 or 403 becomes AuthException, and 412 leaves error null. Any other
                        // HTTP code becomes ServerException, and a non-HTTP failure is wrapped in
                        // a plain Exception. For example, a 500 response yields ServerException
                        // and a toast in the fragment, while a 412 yields status 3 with neither
                        // data nor error.
                        if (t instanceof HttpException) {
                            int code = ((HttpException) t).code();
                            if (code != 401 && code != 403) {
                                if (code != 412) {
                                    error = new ServerException(t);
                                }
                            }
                            else {
                                error = new AuthException(t);
                            }
                        }
                        else {
                            error = new Exception(t);
                        }
                        result.error = error;
                        orders.postValue(result);
                    }

                    @Override
                    public final void onSubscribe(Disposable d) {
                        // Status 2 is posted as soon as the load is subscribed, so the fragment
                        // shows progress before any result arrives.
                        disposables.add(d);
                        Resource<List<NotificationMessage>> result = orders.getValue();
                        // requesting
                        result.status = 2;
                        orders.postValue(result);
                    }

                    @Override
                    public final void onNext(Object o) {
                        List<NotificationMessage> data = (List<NotificationMessage>) o;
                        Resource<List<NotificationMessage>> result = orders.getValue();
                        // completed
                        result.status = 3;
                        result.data = data;
                        // Resetting error stops an earlier failure from producing a toast after a
                        // successful load.
                        result.error = null;
                        orders.postValue(result);
                    }
                });
    }

}
