/*
 * Handles a click on a bottom tab. A user who is not logged in is sent to the login screen with
 * the tab position attached. A logged-in user gets tab 3 handled specially and every other tab
 * selected.
 */
package app.shop;

import android.content.Intent;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

import tw.com.dordalor.app.books_shop_android.LoginActivity;
import tw.com.dordalor.app.books_shop_android.MainActivity;

public final class TabClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final int tabPosition;
    public final TabLayout.Tab tab;

    public TabClickListener(MainActivity activity, int tabPosition, TabLayout.Tab tab) {
        this.activity = activity;
        this.tabPosition = tabPosition;
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        // Objects.equals(true, ...) treats a null login state as logged out.
        if (!Objects.equals(true, activity.sessionViewModel.isLoggedIn.getValue())) {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("REQUEST_TYPE", "REQUEST_TYPE＿LOGIN");
            intent.putExtra("TabPosition", tabPosition);
            // The tab position travels with the request (code 19999), so the activity's result
            // handling can read it back.
            activity.startActivityForResult(intent, 19999);
            return;
        }

        // Tab 3 is never selected here. Only the activity's loading indicator is hidden.
        if (tabPosition == 3) {
            activity.hideLoading();
        } else {
            tab.select();
        }
    }
}
