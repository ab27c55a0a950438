/*
 * Base for Android view models that need the Application, with a helper that fetches or creates
 * one from a ViewModelStoreOwner.
 */
package app.shop;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

public abstract class AppViewModel extends AndroidViewModel {
    public AppViewModel(Application application) {
        super(application);
    }

    public static AppViewModel createViewModel(
            Application application, ViewModelStoreOwner owner, Class modelClass, String key
    ) {
        ViewModelProvider provider = new ViewModelProvider(
                owner, new ViewModelProvider.AndroidViewModelFactory(application)
        );
        // A non-null key gives one instance per key and owner; with null the provider uses its
        // default key for the class, so repeated calls with one owner return the same instance.
        return (AppViewModel) (key != null ? provider.get(key, (Class<ViewModel>) modelClass) : provider.get((Class<ViewModel>) modelClass));
    }
}
