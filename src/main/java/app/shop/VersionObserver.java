/*
 * MainActivity observer with three roles chosen by type. It sets the badge on bottom tab 3, shows
 * or hides the app-update dialog, and shows a long toast for any other type. The update dialog is
 * built from the view model's current AppVersionData, and its force-update flag is also cached on
 * the activity.
 */
package app.shop;

import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.ui.BadgeTabLayout;
import tw.com.dordalor.app.books_shop_android.DataBean.AppVersionData;
import tw.com.dordalor.app.books_shop_android.MainActivity;
import app.shop.ui.UpdateDialogFragment;

final public class VersionObserver implements Observer {
    public final int type;
    public final MainActivity activity;
    public VersionObserver(MainActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        switch (type) {
            case 0: {
                Integer count = (Integer) obj;
                if (count != null) {
                    // A null tab or a null count skips the badge.
                    if (activity.bottomNavigationTabLayout.getTabAt(3) != null) {
                        BadgeTabLayout.setBadgeCount(activity.bottomNavigationTabLayout.getTabAt(3), count);
                    }
                }
            }
            break;
            case 1:
                Boolean shouldShow = (Boolean) obj;
                // Null is ignored. True shows the dialog and false dismisses the current one.
                if (shouldShow != null) {
                    if (shouldShow) {
                        // Without version data nothing is shown, and an existing dialog is left
                        // open.
                        if (activity.mainViewModel.appVersion.getValue() != null) {
                            // The existing dialog is dismissed first. dismissAllowingStateLoss
                            // avoids an exception if the activity state has already been saved.
                            if (activity.currentDialogFragment != null) {
                                activity.currentDialogFragment.dismissAllowingStateLoss();
                                activity.currentDialogFragment = null;
                            }
                            AppVersionData appVersionData = activity.mainViewModel.appVersion.getValue();
                            String title = appVersionData.getTitle();
                            String content = appVersionData.getContent();
                            int isForceUpdate = appVersionData.getIsForceUpdate();

                            // The same force-update value goes into the dialog's "updateType"
                            // argument.
                            activity.cachedResultState = isForceUpdate;

                            UpdateDialogFragment dialogFragment = new UpdateDialogFragment();
                            Bundle args = new Bundle();
                            args.putString("title", title);
                            args.putString("content", content);
                            args.putInt("updateType", isForceUpdate);
                            dialogFragment.setArguments(args);
                            // Button actions are sent to an ActivityHolder bound to this activity.
                            dialogFragment.listener = new ActivityHolder(activity);
                            // Not cancelable: the dialog it creates is set up that way as well.
                            dialogFragment.setCancelable(false);
                            dialogFragment.show(activity.getSupportFragmentManager(), "c");
                        }
                    } else {
                        if (activity.currentDialogFragment != null) {
                            activity.currentDialogFragment.dismissAllowingStateLoss();
                            activity.currentDialogFragment = null;
                        }
                    }
                }
                break;

            default:
                String msg = (String) obj;
                Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                break;
        }
    }
}
