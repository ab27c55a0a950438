package app.notification;

import android.app.Application;

import java.util.List;

import app.shop.AppViewModel;
import callbacks.IndexedCallback;
import exception.AuthenticationException;
import exception.BadEntityException;
import app.livedata.LiveEvent;
import app.livedata.Resource;
import model.NotificationMessage;
import network.HttpStatusException;

public final class NotificationViewModel extends AppViewModel {
    public final NotificationRepository repository;
    public final androidx.lifecycle.s_2<Boolean> loading;
    public final androidx.lifecycle.s_2<Resource<List<NotificationMessage>>> notices;
    public final LiveEvent<Boolean> loadFinished = new LiveEvent<Boolean>();
    public final LiveEvent<Boolean> readFinished = new LiveEvent<Boolean>();
    public final LiveEvent<Boolean> deleteFinished = new LiveEvent<Boolean>();
    public final LiveEvent<NotificationMessage> readSubject = new LiveEvent<NotificationMessage>();
    public final LiveEvent<NotificationMessage> deleteSubject = new LiveEvent<NotificationMessage>();
    public final LiveEvent<Resource<Boolean>> statusState = new LiveEvent<Resource<Boolean>>();
    public final LiveEvent<Resource<Boolean>> flagState = new LiveEvent<Resource<Boolean>>();

    /**
     * Holds the subscriptions started here and in the update observers.
     */
    public final vc.a_2 disposables = new vc.a_2();

    public NotificationViewModel(Application application){
        super(application);
        loading = new androidx.lifecycle.s_2<>(Boolean.FALSE);
        // notices starts with an empty Resource, so the callbacks below can read and mutate it
        // without a null check.
        notices = new androidx.lifecycle.s_2<>(new Resource<List<NotificationMessage>>());
        repository = new NotificationRepository(application);
    }

    /** Loads the notices; on reload, updates are requested before the stored list is read. */
    public final void loadNotices(boolean reload){
        tc.e_2 s;
        if(reload) {
            // Reload path: build the token request, send the update request, then map the response
            // to reading the stored list. The screen only ever shows local data.
            tc.e_2 requested = new ed.c_2<>(new DiscountTokenSource(repository))
                .f(new DiscountUpdateRequest(repository));
            zc.a_2.b_2 noAction = zc.a_2.d;
            ed.e_2 subscribed = new ed.e_2<>(requested, new IndexedCallback(10, repository), noAction);
            // The chain is retried through the repository's handler before the mapping, so each
            // retry repeats the update request.
            tc.e_2 retried = new ed.e_2<>(subscribed, noAction, new RepositoryCallback(repository, 1))
                .i(repository.createRetryHandler(1));
            s = retried.f(new DiscountNotificationMapper(repository,
                new ed.c_2<>(new DiscountNotificationSource(repository))));
        }else{
            // Without reload there is no network request; only the stored list is read.
            s = new ed.c_2<>(new DiscountNotificationSource(repository));
        }
        s.k(ld.a_2.a)
                .h(uc.a_2.a())
                .d(new tc.h_2(){
            // Status 2 marks loading. The same Resource object is mutated and posted again, not
            // replaced.
            @Override public void c(vc.b_2 d) {
                disposables.c(d);
                Resource param = notices.d();
                param.status = 2;
                notices.k(param);
            }
            // Status 3 marks done; a success clears any earlier error.
            @Override public void b(Object o) {
                List data = (List) o;
                Resource param = notices.d();
                param.status = 3;
                param.data = data;
                param.error = null;
                notices.k(param);
            }
            // Failure also ends at status 3 with data cleared. 401 and 403 become
            // AuthenticationException, other HTTP codes BadEntityException, and non-HTTP errors a
            // plain Exception.
            @Override public void onError(Throwable t) {
                Resource param = notices.d();
                param.status = 3;
                param.data = null;
                Exception err = null;
                if(t instanceof HttpStatusException){
                    switch(((HttpStatusException)t).code){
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
                notices.k(param);
            }
            @Override public void a() {
            }
        });
    }
}
