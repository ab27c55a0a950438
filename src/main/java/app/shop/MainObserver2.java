/*
 * MainActivity observer with three roles chosen by type. Type 0 runs the coupon-activity API at
 * most once per 24 hours, gated by a timestamp in "USER_INFO" preferences. Type 1 refreshes the
 * notification badge. Any other type opens the given URL in a SearchWebFragment and then ends the
 * session's loading state. The coupon call is an RxJava chain that runs on the io scheduler and
 * delivers to a CouponObserver on the main thread.
 */
package app.shop;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.camera.ActionCallback;
import app.fragment.SearchWebFragment;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import tw.com.dordalor.app.books_shop_android.MainActivity;

final public class MainObserver2 implements Observer {
    public final int type;
    public final MainActivity activity;
    public MainObserver2(MainActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        switch (type) {
            case 0: {
                Boolean isShouldUpdateCount = (Boolean) obj;
                if (isShouldUpdateCount) {
                    MainViewModel mainViewModel = activity.mainViewModel;
                    SharedPreferences preferences = mainViewModel.appContext.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
                    long appLastExecTimeMillis = preferences.getLong("COUPON_ACTIVITY_API_EXEC_TIME_MILLIS", 0);
                    long nowTimeMillis = System.currentTimeMillis();
                    // The stored time defaults to 0, so the first run always passes. With the last
                    // call 23 hours ago, millis is 82,800,000, below 86,400,000, and the call is
                    // skipped.
                    long millis = nowTimeMillis-appLastExecTimeMillis;
                    long MillisPerDay = 24*60*60*1000;
                    // 每天最多呼叫一次優惠券活動 API
                    if ((millis >= MillisPerDay)) {
                        ShopRepository repository = mainViewModel.repository;
                        AccessTokenSource2 callable = new AccessTokenSource2(repository);
                        // An access token is obtained first, and ApiResponseMapper flat-maps it
                        // into the API call.
                        Observable single = Observable.create(callable).flatMap(new ApiResponseMapper(repository));
                        // Each response stores the time of the call, which the check above reads.
                        Consumer<Object> firstAction = response -> repository.application.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE)
                                .edit().putLong("COUPON_ACTIVITY_API_EXEC_TIME_MILLIS", System.currentTimeMillis()).commit();
                        Observable peeked = single.doOnNext(firstAction);
                        ActionCallback secondAction = new ActionCallback(9, repository);
                        // Errors first reach ActionCallback type 9, then retryWhen with
                        // createHandler(2) decides on resubscribing. Only after that does
                        // CouponObserver receive the outcome.
                        peeked.doOnError(secondAction).retryWhen(repository.createHandler(2)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CouponObserver(mainViewModel));
                    }
                }
            }
            break;
            case 1: {
                Integer count = (Integer) obj;
                // The emitted count is not used. The activity recomputes the badge on its own.
                activity.updateNotificationBadge();
            }
            break;
            default: {
                String url = (String) obj;
                // A null URL opens nothing, but loading is still switched off below.
                if (!(url == null)) {
                    Fragment fragment = new SearchWebFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("PAGE_URL", url);
                    fragment.setArguments(bundle);
                    activity.replaceFragment(fragment, false, true);
                }
                activity.sessionViewModel.setLoading(false);
            }
            break;
        }
    }
}
