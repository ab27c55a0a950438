/*
 * View model for the notification screen that loads messages into notices and holds the LiveData
 * events and disposables shared with this package's observers. loadNotices either reads the stored
 * list directly or, on reload, first requests updates from the server, retrying on error, and then
 * reads the stored list. Results and failures land in the same notices Resource, with status 2
 * while loading and 3 when done. onCleared disposes every subscription added to disposables.
 */
package app.notification;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;

import app.shop.AppViewModel;
import callbacks.IndexedCallback;
import exception.AuthenticationException;
import exception.BadEntityException;
import app.livedata.LiveEvent;
import app.livedata.Resource;
import app.notification4.NotificationMessage;

public final class NotificationViewModel extends AppViewModel {
    public final NotificationRepository repository;
    public final MutableLiveData<Boolean> loading;
    public final MutableLiveData<Resource<List<NotificationMessage>>> notices;
    public final LiveEvent<Boolean> loadFinished = new LiveEvent<Boolean>();
    public final LiveEvent<Boolean> readFinished = new LiveEvent<Boolean>();
    public final LiveEvent<Boolean> deleteFinished = new LiveEvent<Boolean>();
    public final LiveEvent<NotificationMessage> readSubject = new LiveEvent<NotificationMessage>();
    public final LiveEvent<NotificationMessage> deleteSubject = new LiveEvent<NotificationMessage>();
    public final LiveEvent<Resource<Boolean>> statusState = new LiveEvent<Resource<Boolean>>();
    public final LiveEvent<Resource<Boolean>> flagState = new LiveEvent<Resource<Boolean>>();

    /**
     * Observers in this package add their subscriptions here so onCleared can stop them.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public NotificationViewModel(Application application){
        super(application);
        loading = new MutableLiveData<>(Boolean.FALSE);
        // Starts with an empty Resource so the observer below can mutate it on the first load.
        notices = new MutableLiveData<>(new Resource<List<NotificationMessage>>());
        repository = new NotificationRepository(application);
    }

    /** Loads the notices; on reload, updates are requested before the stored list is read. */
    public final void loadNotices(boolean reload){
        Observable s;
        if(reload) {
            // A token request is built, then fetched, and IndexedCallback runs on each response
            // before it goes further.
            Observable requested = Observable.create(new DiscountTokenSource(repository))
                .flatMap(new DiscountMessageSource(repository));
            Observable subscribed = requested.doOnNext(new IndexedCallback(10, repository));
            // doOnError sits before retryWhen, so PricecutConsumer sees every failure, including
            // ones later retried; each retry resubscribes from the token source.
            Observable retried = subscribed.doOnError(new PricecutConsumer(repository, 1))
                .retryWhen(repository.createHandler(1));
            // After a successful fetch the stream switches to reading the stored list.
            s = retried.flatMap(new DiscountNotificationMapper(repository,
                Observable.create(new ActivityMessageSource(repository))));
        }else{
            s = Observable.create(new ActivityMessageSource(repository));
        }
        s.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer(){
            @Override public void onSubscribe(Disposable d) {
                disposables.add(d);
                // The same Resource instance is mutated and re-posted in every callback, so
                // observers see one object change state.
                Resource param = notices.getValue();
                param.status = 2;
                notices.postValue(param);
            }
            @Override public void onNext(Object o) {
                List data = (List) o;
                Resource param = notices.getValue();
                param.status = 3;
                param.data = data;
                param.error = null;
                notices.postValue(param);
            }
            @Override public void onError(Throwable t) {
                Resource param = notices.getValue();
                param.status = 3;
                param.data = null;
                Exception err = null;
                // Example: a 404 response becomes BadEntityException, a 401 becomes
                // AuthenticationException, and a non-HTTP error such as a timeout is wrapped in a
                // plain Exception; in each case data is cleared.
                if(t instanceof HttpException){
                    switch(((HttpException)t).code()){
                        case 401:
                        case 403: {
                            err = new AuthenticationException(t);
                        } break;
                        // 412 is reported without an error.
                        case 412: err = null; break;
                        default: err = new BadEntityException(t);
                    }
                }else{
                    err = new Exception(t);
                }
                param.error = err;
                notices.postValue(param);
            }
            @Override public void onComplete() {
            }
        });
    }

    @Override
    protected void onCleared() {
        // Disposes every tracked subscription so no callback posts to LiveData after the model is
        // gone.
        disposables.clear();
        super.onCleared();
    }
}
