package app.livedata;

import android.app.Application;

import base.BaseAndroidViewModel;

/**
 * Abstract base that only passes the application to BaseAndroidViewModel.
 */
public abstract class BaseViewModel extends BaseAndroidViewModel {

    public BaseViewModel(Application application) {
        super(application);
    }

}
