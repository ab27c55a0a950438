package app.shop;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import result.ResultFragment;
import tw.com.dordalor.app.books_shop_android.MainActivity;

/**
 * Observer for MainActivity. Type 0 checks coupons, 1 updates badges, and any other type opens a
 * result URL.
 */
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
                    // Elapsed time since the stored run. The stored default is 0, so the first
                    // check always passes.
                    long millis = nowTimeMillis-appLastExecTimeMillis;
                    // 24*60*60*1000 = 86,400,000 ms.
                    long MillisPerDay = 24*60*60*1000;
                    // 每天最多呼叫一次優惠券活動 API
                    if ((millis >= MillisPerDay)) {
                        MainRepository repository = mainViewModel.repository;
                        CouponActivityCallable callable = new CouponActivityCallable(repository);
                        tc.e_2 single = new ed.c_2<>(callable).f(new CouponActivityMapper(repository));
                        w.q_2 firstAction = new w.q_2(8, repository);
                        zc.a_2.b_2 emptyConsumer = zc.a_2.d;
                        ed.e_2 peeked = new ed.e_2<>(single, firstAction, emptyConsumer);
                        q.w_2 secondAction = new q.w_2(9, repository);
                        new ed.e_2<>(peeked, emptyConsumer, secondAction).i(repository.createRetryHandler(2)).k(ld.a_2.a).h(uc.a_2.a()).d(new CouponActivityObserver(mainViewModel));
                    }
                }
            }
            break;
            case 1: {
                Integer count = (Integer) obj;
                activity.updateBadgeCount();
            }
            break;
            default: {
                String url = (String) obj;
                // A non-null URL opens a ResultFragment with it as PAGE_URL.
                if (!(url == null)) {
                    Fragment fragment = new ResultFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("PAGE_URL", url);
                    fragment.a0(bundle);
                    activity.showFragment(fragment, false, true);
                }
                // Loading is cleared even when the URL is null.
                activity.sessionViewModel.setLoading(false);
            }
            break;
        }
    }
}
