package app.shop;

import android.app.Application;

public abstract class AppViewModel extends androidx.lifecycle.a_2 {
    public AppViewModel(Application application) {
        super(application);
    }

    public static AppViewModel createViewModel(
            Application application, androidx.lifecycle.n0_2 owner, Class modelClass, String key
    ) {
        androidx.lifecycle.j0_2 provider = new androidx.lifecycle.j0_2(
                owner, new androidx.lifecycle.j0_2.a_2(application)
        );
        // A null key takes the one-argument lookup; otherwise the key is passed as well.
        // modelClass must extend AppViewModel, or the cast fails.
        return (AppViewModel) (key != null ? provider.b(modelClass, key) : provider.a(modelClass));
    }
}
