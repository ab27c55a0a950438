/*
 * Holds the price-cut screen's state and runs its message loading. loadMessages builds an RxJava
 * chain that either fetches from the server and then reads stored messages, or reads stored
 * messages only. It runs that chain on the io scheduler and writes each stage into the messages
 * Resource that the fragment observes. The LiveEvent fields carry one-off UI requests and
 * operation results between the fragment and the result observers. Subscriptions made here and by
 * those observers are added to disposables, which onCleared disposes.
 */
package app.notification;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import java.net.HttpURLConnection;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;

import app.error.ApiException;
import app.error.UnauthorizedException;
import app.livedata.LiveEvent;
import app.livedata.Resource;
import app.notification4.NotificationMessage;
import app.shop.AppViewModel;

public final class PriceCutViewModel extends AppViewModel {

    public final NotificationRepository repository;

    /**
     * Starts as false; the fragment's editModeObserver drives the edit-mode UI from this value.
     */
    public final MutableLiveData<Boolean> isEditMode;

    /**
     * Seeded with an empty Resource, so getValue is not null inside loadMessages' observer, which
     * mutates and reposts this same object.
     */
    public final MutableLiveData<Resource<List<NotificationMessage>>> messages;

    public final LiveEvent<Boolean> showEditSignal;
    public final LiveEvent<Boolean> hideEditSignal;
    public final LiveEvent<Boolean> deleteSelectedSignal;

    public final LiveEvent<NotificationMessage> readSignal;
    public final LiveEvent<NotificationMessage> itemOptionsSignal;

    public final LiveEvent<Resource<Boolean>> setResultSignal;
    public final LiveEvent<Resource<Boolean>> deleteAllResult;

    public final CompositeDisposable disposables = new CompositeDisposable();

    public PriceCutViewModel(Application application) {
        super(application);

        isEditMode = new MutableLiveData<>(false);

        messages = new MutableLiveData<>(new Resource<>());

        showEditSignal = new LiveEvent<>();
        hideEditSignal = new LiveEvent<>();
        deleteSelectedSignal = new LiveEvent<>();

        readSignal = new LiveEvent<>();
        itemOptionsSignal = new LiveEvent<>();

        setResultSignal = new LiveEvent<>();
        deleteAllResult = new LiveEvent<>();

        repository = new NotificationRepository(application);
    }

    @Override
    protected void onCleared() {
        disposables.dispose();
        super.onCleared();
    }
    public void loadMessages(boolean after) {

        Observable source;
        // A true value fetches from the server before reading the stored messages; a false value
        // reads the stored messages only.
        if (after) {
            Observable remote = Observable.create(new PricecutMessageSource(repository))
                    .flatMap(new PricecutMessageSource(repository));
            // The same consumer class is attached in mode 0 for results and mode 1 for errors.
            // retryWhen then resubscribes the whole remote chain as the repository's handler
            // decides.
            Observable remoteWithNext = remote.doOnNext(new PricecutConsumer(repository, 0));
            Observable remoteWithError = remoteWithNext.doOnError(new PricecutConsumer(repository, 1))
                    .retryWhen(repository.createHandler(2));
            // If the remote chain still ends in an error, flatMap passes it straight to onError
            // and the stored messages are not read.
            Observable local = Observable.create(new DiscountMessageSource(repository));
            // Whatever the remote step returns, continue with the locally stored messages.
            source = remoteWithError.flatMap(new PassThroughFunction(repository, local));
        } else {
            source = Observable.create(new DiscountMessageSource(repository));
        }

        source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);

                        // Status 2 is posted before any data and status 3 after data or an error.
                        // The fragment interprets these through ResultTypes.statusOf.
                        Resource<List<NotificationMessage>> resource = messages.getValue();
                        resource.status = 2;
                        messages.postValue(resource);
                    }

                    @Override
                    public void onNext(Object o) {
                        List notificationMessages = (List) o;
                        Resource<List<NotificationMessage>> resource = messages.getValue();
                        resource.status = 3;
                        resource.data = notificationMessages;
                        // A successful load clears any error left over from an earlier failed
                        // load.
                        resource.error = null;
                        messages.postValue(resource);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Resource<List<NotificationMessage>> resource = messages.getValue();
                        resource.status = 3;
                        // Clearing data makes the fragment keep the list it is already showing.
                        resource.data = null;

                        Exception exception = null;
                        // For example, HTTP 403 becomes an UnauthorizedException, HTTP 500 becomes
                        // an ApiException, and 412 leaves the error null. Any throwable that is
                        // not an HttpException is wrapped in a plain Exception.
                        if (e instanceof HttpException) {
                            switch (((HttpException) e).code()) {
                                case HttpURLConnection.HTTP_UNAUTHORIZED:
                                case HttpURLConnection.HTTP_FORBIDDEN:
                                    exception = new UnauthorizedException(e);
                                    break;
                                case 412:
                                    break;
                                default:
                                    exception = new ApiException(e);
                                    break;
                            }
                        } else {
                            exception = new Exception(e);
                        }
                        resource.error = exception;

                        messages.postValue(resource);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
