/*
 * Completes the login screen when the login result arrives. On success it notifies the view model
 * and returns result code 3991. On failure it returns 3992. In both cases it closes the loading
 * dialog and finishes the activity.
 */
package app.shop;

import android.content.Intent;

import androidx.lifecycle.Observer;

import tw.com.dordalor.app.books_shop_android.LoginActivity;

final public class LoginResultObserver2 implements Observer {
    public final LoginActivity activity;
    public LoginResultObserver2(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        Boolean success = (Boolean) obj;
        LoginActivity.showLoadingDialog(activity);
        // The Boolean is unboxed directly, so the LiveData must not emit null.
        if (success) {
            activity.viewModel.onLoginSuccess();
            Intent resultIntent = null;
            // -1 means no tab was requested, so the result intent stays null and carries no
            // TabPosition.
            if (activity.tabPosition != -1) {
                resultIntent = new Intent();
                resultIntent.putExtra("TabPosition", activity.tabPosition);
            }
            activity.setResult(3991, resultIntent);
        } else {
            activity.setResult(3992);
        }

        activity.dismissLoadingDialog();
        activity.finish();
    }
}
