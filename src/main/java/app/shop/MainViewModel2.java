/*
 * A ViewModel holding three single-event LiveData channels and a repository for the launcher flow.
 * It gathers Rx subscriptions in one CompositeDisposable, which is disposed when the ViewModel is
 * cleared.
 */
package app.shop;

import android.app.Application;

import app.auth.ApplicationRepository;
import app.livedata.SingleLiveData;
import io.reactivex.disposables.CompositeDisposable;

public final class MainViewModel2 extends AppViewModel {
    /**
     * This is the app.auth ApplicationRepository named in the imports, not the class of the same
     * name in this package.
     */
    public final ApplicationRepository repository;
    public final SingleLiveData<String> actionEvent;
    public final SingleLiveData<Boolean> flagEvent;
    public final SingleLiveData<String> navEvent;
    /**
     * Subscriptions added here end in onCleared. After dispose() the container rejects any further
     * additions.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected final void onCleared(){
        /* 移除ViewModel時解除訂閱 */
        CompositeDisposable disposables = this.disposables;
        disposables.dispose();
    }

    public MainViewModel2(Application application) {
        super(application);
        this.repository = new ApplicationRepository(application);

        actionEvent = new SingleLiveData<String>();
        flagEvent = new SingleLiveData<Boolean>();
        navEvent = new SingleLiveData<String>();
    }
}
