/*
 * Turns a login outcome into LoginActivity's result: true clears the view model's login state and
 * sets code 1991, false sets code 1992.
 */
package app.shop;

import android.content.Intent;

import androidx.lifecycle.Observer;

import tw.com.dordalor.app.books_shop_android.LoginActivity;

public final class LoginResultSender implements Observer<Object> {
    public final LoginActivity activity;

    public LoginResultSender(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        LoginActivity loginActivity = this.activity;
        if (booleanValue) {
            loginActivity.viewModel.clearLoginState();
            Intent intent = null;
            // -1 marks no recorded tab, so the result then carries a null Intent; a tabPosition of
            // 2, for example, yields an Intent with TabPosition set to 2.
            if (loginActivity.tabPosition != -1) {
                intent = new Intent();
                intent.putExtra("TabPosition", loginActivity.tabPosition);
            }
            loginActivity.setResult(1991, intent);
            return;
        }
        loginActivity.setResult(1992);
    }
}
