package app.notification;

import android.app.Application;

import androidx.lifecycle.s_2;

import java.net.HttpURLConnection;
import java.util.List;

import app.camera.RepositoryConsumer;
import app.error.ApiException;
import app.error.UnauthorizedException;
import app.livedata.LiveEvent;
import app.livedata.Resource;
import app.model.NotificationMessage;
import app.network.HttpException;
import app.shop.AppViewModel;

/**
 * Holds the price-cut list state, edit mode and one-shot signals for PriceCutFragment.
 */
public final class PriceCutViewModel extends AppViewModel {

    public final NotificationRepository repository;

    public final s_2<Boolean> isEditMode;

    public final s_2<Resource<List<NotificationMessage>>> messages;

    public final LiveEvent<Boolean> showEditSignal;
    public final LiveEvent<Boolean> hideEditSignal;
    public final LiveEvent<Boolean> deleteSelectedSignal;

    public final LiveEvent<NotificationMessage> readSignal;
    public final LiveEvent<NotificationMessage> itemOptionsSignal;

    public final LiveEvent<Resource<Boolean>> setResultSignal;
    public final LiveEvent<Resource<Boolean>> deleteAllResult;

    public final vc.a_2 disposables = new vc.a_2();

    public PriceCutViewModel(Application application) {
        super(application);

        // Edit mode starts off, and messages starts with a non-null Resource that later steps
        // update.
        isEditMode = new s_2<>(false);

        messages = new s_2<>(new Resource<>());

        showEditSignal = new LiveEvent<>();
        hideEditSignal = new LiveEvent<>();
        deleteSelectedSignal = new LiveEvent<>();

        readSignal = new LiveEvent<>();
        itemOptionsSignal = new LiveEvent<>();

        setResultSignal = new LiveEvent<>();
        deleteAllResult = new LiveEvent<>();

        repository = new NotificationRepository(application);
    }
    /**
     * true fetches remote data first and then reads the local table. false reads only the local
     * table.
     */
    public void loadMessages(boolean after) {

        tc.e_2 source;
        if (after) {
            tc.e_2 remote = new ed.c_2<>(new PriceCutRequestSource(repository)).f(new TransactionMessageSource(repository));
            zc.a_2.b_2 empty = zc.a_2.d;
            ed.e_2 remoteWithNext = new ed.e_2<>(remote, new PricecutConsumer(repository, 0), empty);
            tc.e_2 remoteWithError = new ed.e_2<>(remoteWithNext, empty, new RepositoryConsumer(7, repository))
                    .i(repository.createHandler(2));
            ed.c_2 local = new ed.c_2<>(new PriceCutMessageSource(repository));
            // Whatever the remote step returns, continue with the locally stored messages.
            source = remoteWithError.f(new PassThroughFunction(repository, local));
        } else {
            source = new ed.c_2<>(new PriceCutMessageSource(repository));
        }

        source.k(ld.a_2.a)
                .h(uc.a_2.a())
                .d(new tc.h_2() {
                    @Override
                    public void c(vc.b_2 d) {
                        // The disposable is collected in disposables, then status 2 is posted
                        // while loading.
                        disposables.c(d);

                        Resource<List<NotificationMessage>> resource = messages.d();
                        resource.status = 2;
                        messages.k(resource);
                    }

                    @Override
                    public void b(Object o) {
                        // The list result is stored with status 3, and any earlier error is
                        // cleared.
                        List notificationMessages = (List) o;
                        Resource<List<NotificationMessage>> resource = messages.d();
                        resource.status = 3;
                        resource.data = notificationMessages;
                        resource.error = null;
                        messages.k(resource);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Resource<List<NotificationMessage>> resource = messages.d();
                        resource.status = 3;
                        // On any error the data is dropped, so the fragment keeps its current
                        // items.
                        resource.data = null;

                        Exception exception = null;
                        // 401 and 403 become UnauthorizedException, other HTTP codes become
                        // ApiException, and non-HTTP failures are wrapped in a plain Exception.
                        if (e instanceof HttpException) {
                            switch (((HttpException) e).code) {
                                case HttpURLConnection.HTTP_UNAUTHORIZED:
                                case HttpURLConnection.HTTP_FORBIDDEN:
                                    exception = new UnauthorizedException(e);
                                    break;
                                // 412 sets no error, so the fragment neither shows a toast nor
                                // calls onUnauthorized.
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

                        messages.k(resource);
                    }

                    @Override
                    public void a() {

                    }
                });
    }
}
