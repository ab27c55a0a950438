package app.shop;

import android.app.Application;

import app.auth.ApplicationRepository;
import app.livedata.SingleLiveData;

/**
 * Holds the repository and three single-shot events; navEvent carries launcher navigation.
 */
public final class MainViewModel2 extends AppViewModel {
    public final ApplicationRepository repository;
    public final SingleLiveData<String> actionEvent;
    public final SingleLiveData<Boolean> flagEvent;
    public final SingleLiveData<String> navEvent;
    public final vc.a_2 disposables = new vc.a_2();

    @Override
    public final void b(){
        /* 移除ViewModel時解除訂閱 */
        vc.a_2 disposables = this.disposables;
        if (!disposables.Q) {
            id.e_2<vc.b_2> disposableSet;
            synchronized (disposables) {
                // The field is read again under the lock. The set is detached and nulled there,
                // then handled after the lock is released.
                if (disposables.Q) {
                    return;
                }
                disposableSet = disposables.P;
                disposables.P = null;
            }
            vc.a_2.d(disposableSet);
        }
    }

    public MainViewModel2(Application application) {
        super(application);
        this.repository = new ApplicationRepository(application);

        actionEvent = new SingleLiveData<String>();
        flagEvent = new SingleLiveData<Boolean>();
        navEvent = new SingleLiveData<String>();
    }
}
