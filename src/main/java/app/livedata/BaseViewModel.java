/*
 * Common base for view models, keeping the Application through AndroidViewModel.
 */
package app.livedata;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public abstract class BaseViewModel extends AndroidViewModel {

    public BaseViewModel(Application application) {
        super(application);
    }

}
