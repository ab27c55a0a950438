/*
 * Observes MainActivity state for three purposes, selected by type. It updates the badge on bottom
 * tab 2, raises the progress state once loading ends, and handles the finished coupon-activity
 * call. On success with status "M004" it opens a coupon dialog built from the activity info. On
 * error it logs, and when the token has expired it first starts the login screen in relogin mode.
 */
package app.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Observer;

import app.ui.BadgeTabLayout;
import exception.ApiException;
import exception.TokenExpiredException;
import app.livedata.Resource;
import tw.com.dordalor.app.books_shop_android.DataBean.CouponActivityData;
import tw.com.dordalor.app.books_shop_android.LoginActivity;
import tw.com.dordalor.app.books_shop_android.MainActivity;
import app.shop.ui.CouponDialogFragment;

final public class CouponObserver2 implements Observer {
    public final int type;
    public final MainActivity activity;
    public CouponObserver2(MainActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        switch (type) {
            case 0: {
                Integer count = (Integer) obj;
                if (count != null) {
                    // A null tab, for example when fewer than three tabs exist, skips the badge,
                    // as does a null count.
                    if (activity.bottomNavigationTabLayout.getTabAt(2) != null) {
                        BadgeTabLayout.setBadgeCount(activity.bottomNavigationTabLayout.getTabAt(2), count);
                    }
                }
            }
            break;
            case 1: {
                Boolean isLoading = (Boolean) obj;
                // Only an explicit false sets progressState to true. Null and true are ignored.
                if (isLoading != null && !isLoading) {
                    activity.mainViewModel.progressState.setValue(true);
                }
            }
            break;
            default: {
                Resource resource = (Resource) obj;
                // Status ordinal 2 (status 3): CouponObserver sets it when the call has ended,
                // with data on success and an error otherwise.
                if (resource.status - 1 == 2) {
                    if (resource.data != null) {
                        CouponActivityData activityData = (CouponActivityData) resource.data;
                        String statusCode = activityData.getStatusCode();
                        String statusMessage= activityData.getStatusMessage();
                        // Only "M004" opens the dialog. Any other status code is dropped without
                        // any UI.
                        if(TextUtils.equals(statusCode, "M004")){
                            String title = activityData.getActivityInfo().getTitle();
                            String content = activityData.getActivityInfo().getContent();
                            String amount = activityData.getActivityInfo().getCouponAmount();
                            String picUrl = activityData.getActivityInfo().getPicUrl();
                            String url = activityData.getActivityInfo().getUrl();
                            CouponDialogFragment dialogFragment = new CouponDialogFragment();
                            Bundle args = new Bundle();
                            args.putString("title", title);
                            args.putString("content", content);
                            args.putString("amount", amount);
                            args.putString("picUrl", picUrl);
                            dialogFragment.setArguments(args);
                            // The target URL is not put in the bundle. It travels only in the
                            // PendingCallback listener, which is not saved with the fragment's
                            // arguments.
                            dialogFragment.listener = new PendingCallback(activity, url);
                            dialogFragment.show(activity.getSupportFragmentManager(), "j");
                        }
                    }
                    // Data and error are checked independently, so a resource carrying both is
                    // handled both ways.
                    if (resource.error != null) {
                        if (resource.error instanceof TokenExpiredException) {
                            //需重新登入
                            final Intent intent = new Intent(activity, LoginActivity.class);
                            intent.putExtra("REQUEST_TYPE", "REQUEST_TYPE_RELOGIN");
                            // Request code 3999 identifies this relogin request when the result
                            // returns to MainActivity.
                            activity.startActivityForResult(intent, 3999);
                        }else if (resource.error instanceof ApiException){
                        }
                        // Every error is logged at debug level, including the token-expired case
                        // after the login screen has been started.
                        String tag = "MainActivity";
                        String msg = "getCouponActivity() error = " + resource.error.toString();
                        Log.d(tag, msg);
                    }
                }
            }
            break;
        }
    }
}
