package update;

import android.view.View;

import tw.com.dordalor.app.books_shop_android.MainActivity;

/**
 * Click listener of the update snackbar. Kind 1: installs the downloaded update of the
 * MainActivity target, which restarts the app.
 */
final public class InstallClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public InstallClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }
    @Override
    public void onClick(View view) {
        switch (type) {
        case 1:
            MainActivity mainActivity = (MainActivity) target;
            mainActivity.appUpdateManager.completeUpdate();
            break;
        }
    }
}
