/*
 * Observes a LiveData for LoginActivity and, on any emitted value, hides the loading dialog and
 * finishes the activity.
 */
package app.shop;

import androidx.lifecycle.Observer;

import tw.com.dordalor.app.books_shop_android.LoginActivity;

public final class LoginDismissObserver implements Observer<Object> {
    public final LoginActivity activity;

    public LoginDismissObserver(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // The value is cast but never unboxed, so true, false and null all lead to the same
        // dismissal and finish.
        Boolean value = (Boolean) obj;
        int state = LoginActivity.STATE_INIT;
        LoginActivity loginActivity = this.activity;
        loginActivity.dismissLoadingDialog();
        loginActivity.finish();
    }
}
