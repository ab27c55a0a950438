package app.shop;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import tw.com.dordalor.app.books_shop_android.MainActivity;

/**
 * Follows the flexible in-app update: once the download has finished (install status 11), the
 * activity offers the install in a snackbar.
 */
public final class MainUpdateListener implements InstallStateUpdatedListener {
    public final MainActivity activity;

    public MainUpdateListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onStateUpdate(InstallState state) {
        if (state.installStatus() == 11) {
            activity.showUpdateReadySnackbar();
        }
    }
}
