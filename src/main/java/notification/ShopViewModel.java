package notification;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;

import app.api.NotificationRequest;
import app.api.ShopApiProvider;
import app.error.AuthorizationException;
import app.error.RequestFailedException;
import app.livedata.LiveEvent;
import app.livedata.Resource;
import app.notification.MemberConsumer;
import app.notification.MemberMessageSource;
import app.notification.MemberNotificationMapper;
import app.notification.NotificationRepository;
import app.notification.UserAccessTokenSource;
import app.notification4.NotificationMessage;
import app.shop.AppViewModel;
import tw.com.dordalor.app.books_shop_android.DataBean.MemberNotificationListData;

/**
 * State of the member-benefit list (channel books_member), under the names NotificationFragment
 * and NotificationMemberAdapter use: messageEvent is the edit mode, isLoggedIn the list, smallCart
 * and keyword the tapped and long-pressed item, errorMessage and loadingEvent the results of a
 * single and a batch delete, cartCountEvent, refreshEvent and showEvent the edit, cancel and
 * confirm buttons. flagEvent is the repository the deletes go through.
 */
public final class ShopViewModel extends AppViewModel {
    public final NotificationRepository flagEvent;

    public final MutableLiveData<Boolean> messageEvent = new MutableLiveData<>(false);
    /**
     * Starts with an empty Resource, so the load callbacks can change it without a null check.
     */
    public final MutableLiveData<Resource<ArrayList<NotificationMessage>>> isLoggedIn =
            new MutableLiveData<>(new Resource<ArrayList<NotificationMessage>>());

    public final LiveEvent<NotificationMessage> smallCart = new LiveEvent<>();
    public final LiveEvent<NotificationMessage> keyword = new LiveEvent<>();
    public final LiveEvent<Resource<Boolean>> errorMessage = new LiveEvent<>();
    public final LiveEvent<Resource<Boolean>> loadingEvent = new LiveEvent<>();
    public final LiveEvent<Boolean> cartCountEvent = new LiveEvent<>();
    public final LiveEvent<Boolean> refreshEvent = new LiveEvent<>();
    public final LiveEvent<Boolean> showEvent = new LiveEvent<>();

    public final CompositeDisposable disposables = new CompositeDisposable();

    public ShopViewModel(Application application) {
        super(application);
        flagEvent = new NotificationRepository(application);
    }

    @Override
    protected void onCleared() {
        disposables.clear();
        super.onCleared();
    }

    /**
     * true fetches the member messages newer than MEMBER_UPDATE_TIME and stores them before the
     * stored list is read; false only reads the stored list.
     */
    public final void setLoading(boolean refresh) {
        NotificationRepository repo = flagEvent;
        Observable source;
        if (refresh) {
            Observable<NotificationRequest> request = Observable.create(new UserAccessTokenSource(repo));
            Observable<MemberNotificationListData> fetched = request.flatMap(
                    body -> ShopApiProvider.getInstance().service.fetchMemberMessages(body));
            // MemberConsumer stores the result (1) or logs the error (0).
            Observable stored = fetched.doOnNext(new MemberConsumer(repo, 1))
                    .doOnError(new MemberConsumer(repo, 0));
            source = stored.flatMap(new MemberNotificationMapper(repo,
                    Observable.create(new MemberMessageSource(repo))));
        } else {
            source = Observable.create(new MemberMessageSource(repo));
        }

        source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        Resource<ArrayList<NotificationMessage>> resource = isLoggedIn.getValue();
                        // 2: loading
                        resource.status = 2;
                        isLoggedIn.postValue(resource);
                    }

                    @Override
                    public void onNext(Object data) {
                        Resource<ArrayList<NotificationMessage>> resource = isLoggedIn.getValue();
                        // 3: finished
                        resource.status = 3;
                        resource.data = (ArrayList<NotificationMessage>) data;
                        resource.error = null;
                        isLoggedIn.postValue(resource);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Resource<ArrayList<NotificationMessage>> resource = isLoggedIn.getValue();
                        resource.status = 3;
                        resource.data = null;
                        // 401 and 403 are auth errors, 412 means nothing to show (no toast).
                        if (e instanceof HttpException) {
                            switch (((HttpException) e).code()) {
                                case 401:
                                case 403:
                                    resource.error = new AuthorizationException(e);
                                    break;
                                case 412:
                                    resource.error = null;
                                    break;
                                default:
                                    resource.error = new RequestFailedException(e);
                                    break;
                            }
                        } else {
                            resource.error = new Exception(e);
                        }
                        isLoggedIn.postValue(resource);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
