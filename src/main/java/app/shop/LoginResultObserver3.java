/*
 * Drives LoginActivity's loading dialog from a boolean LiveData: true shows it through the static
 * helper, false dismisses it.
 */
package app.shop;

import androidx.lifecycle.Observer;

import tw.com.dordalor.app.books_shop_android.LoginActivity;

public final class LoginResultObserver3 implements Observer<Object> {
    public final LoginActivity activity;

    @Override
    public final void onChanged(Object obj) {
        // A posted null throws NullPointerException on unboxing, before either branch runs.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        LoginActivity loginActivity = this.activity;
        if (booleanValue) {
            LoginActivity.showLoadingDialog(loginActivity);
        } else {
            int state = LoginActivity.STATE_INIT;
            loginActivity.dismissLoadingDialog();
        }
    }

    public LoginResultObserver3(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }
}
