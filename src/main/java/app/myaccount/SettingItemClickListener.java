/*
 * Handles taps on the four-row settings list by switching on the tapped row's position, not on the
 * item's own id. Position 0 slides in a notification settings page and 1 opens the app's store
 * listing. Positions 2 and 3 ask the fragment's callback to show the privacy policy and terms
 * pages with a back button.
 */
package app.myaccount;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.listmenu.ListMenuAdapter;
import app.listmenu.ListMenuItem;
import pushsettings.NotifySettingFragment;
import tw.com.dordalor.android.plus.R;

public final class SettingItemClickListener implements AdapterView.OnItemClickListener {
    public final SettingsFragment fragment;

    public SettingItemClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        final ListMenuAdapter adapter = (ListMenuAdapter) adapterView.getAdapter();
        final ListMenuItem item = adapter.items.get(index);

        // Positions outside 0 to 3 do nothing, and the order must match the list built in
        // SettingsFragment.
        switch (index) {
            // 推播通知
            case 0:
                FragmentManager fragmentManager = fragment.getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.page_slide_right_in, R.anim.page_slide_right_out,
                        R.anim.page_slide_right_in, R.anim.page_slide_right_out);
                transaction.add(R.id.container_panel, new NotifySettingFragment());
                // Adding to the back stack lets Back pop the page, which plays the pop-exit slide
                // animation given above.
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            // 版本資訊
            case 1:
                // The market scheme hands the listing to whatever store app handles it.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=tw.com.dordalor.android.plus"));
                fragment.startActivity(intent);
                break;
            // 隱私權政策
            case 2:
                fragment.callback.shareContent("HAS_BACK_BUTTON", "隱私權政策", "https://www.shop.example/web/about_privacy/");
                break;
            // 服務條款
            case 3:
                fragment.callback.shareContent("HAS_BACK_BUTTON", "服務條款", "https://www.shop.example/web/about_policy/");
                break;
        }
    }
}
