/*
 * Runs the shop app's main screen: a bottom tab bar, a content panel for the tab pages, and a
 * container panel where web-page, search, cart, camera and gallery fragments stack on top of the
 * tabs. onCreate registers a not-exported badge broadcast receiver and bridges it into the session
 * view model. It then subscribes observer objects to both view models and routes any deep link in
 * the launching intent through handleIntentExtras and handleUri. Login, logout and relogin run in
 * LoginActivity and come back through onActivityResult, which refreshes login state, the shown
 * page and the badge counts. The skipResumeRefresh flag is shared by deep-link handling, onCreate
 * and onResume. Most page openers here end in replaceFragment, which stacks the new fragment onto
 * the back stack.
 */
package tw.com.dordalor.app.books_shop_android;

import gallery.GalleryFragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.facebook.CallbackManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.auth.LineLoginResult;

import app.navigation.NavigationFragment;

import app.notification.NotificationTabFragment;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import app.search.ui.SearchFragment;

import org.json.JSONException;
import org.json.JSONObject;

import camera.CameraFragment;
import handlers.ScanOptionListener;
import app.camera.StreamingActionListener;
import app.camera.DispatchingObserver;
import app.camera.ActionCallback;

import app.shop.AppViewModel;
import app.shop.CouponObserver2;
import app.shop.DeepLinkActivity;
import app.shop.DismissClickListener;
import app.shop.ExitDialogListener;
import app.shop.ExitDialogListener2;
import app.shop.MainBadgeObserver;
import app.shop.MainEventObserver;
import app.shop.MainObserver;
import app.shop.MainObserver2;
import app.shop.MainTabObserver;
import app.shop.MainTabSelectionListener;
import app.shop.MainUpdateListener;
import app.shop.MainViewModel;
import app.shop.ShopViewModel;
import app.fragment.SearchWebFragment;
import app.shop.TabClickListener;
import app.shop.VersionObserver;

import tw.com.dordalor.app.books_shop_android.DataBean.BottomSheetData;
import tw.com.dordalor.app.books_shop_android.DataBean.SmallCartData;
import tw.com.dordalor.app.books_shop_android.refactoring.ui_support.MainBottomNavgiationTabLayout;

import app.fragment.ActivityWebFragment;
import app.fragment.BackPressHandler;
import web.BadgeHolder;
import app.fragment.BaseFragment;
import app.fragment.CartFragment;
import app.fragment.MyAccountFragment;
import app.fragment.ProductFragment;
import app.shop.WebPageFragment;
import app.fragment.WebViewListener;

import daily.DailyTabFragment;

import app.shop.ui.BottomSheetFragment;
import app.shop.ui.UpdateDialogFragment;

import crypto.CipherUtil;

import device.NativeChecker;
import app.util2.WindowResizer;

import nav.NavigationListener;

import update.InstallClickListener;

import tw.com.dordalor.android.plus.R;

/**
 * Serves as the fragments' callback target through the WebViewListener and NavigationListener
 * methods below, so that fragments open pages, switch tabs or start login by calling into this
 * activity rather than touching the fragment manager themselves.
 */
public class MainActivity extends DeepLinkActivity implements WebViewListener, NavigationListener {

    /**
     * Bundle key for the selected bottom tab, for example
     * "MainActivity.STATE_MAIN_NAVIGATION_TAB_INDEX". onSaveInstanceState writes it and onCreate
     * reads it back with getInt, which gives 0 when the key is absent.
     */
    public static final String stateMainNavigationTabIndex = MainActivity.class.getSimpleName() + ".STATE_MAIN_NAVIGATION_TAB_INDEX";

    /**
     * Comes from MainViewModel.getInstance and holds the app-version and update state, the search
     * image and coupon state, and the badge counters summed in updateNotificationBadge.
     */
    public MainViewModel mainViewModel;
    /**
     * Holds login state, the small-cart data, cart-count events, the badge live data and the LINE
     * and Facebook login state used in onActivityResult.
     */
    public ShopViewModel sessionViewModel;

    public MainBottomNavgiationTabLayout bottomNavigationTabLayout;

    public FirebaseAnalytics firebaseAnalytics;

    /**
     * Set by onAttachFragment whenever an UpdateDialogFragment attaches, so onDestroy can dismiss
     * it even though this class never shows it directly.
     */
    public UpdateDialogFragment currentDialogFragment;

    /**
     * Created and given appUpdateListener in onCreate; onDestroy unregisters the listener when the
     * manager exists.
     */
    public AppUpdateManager appUpdateManager;
    public MainUpdateListener appUpdateListener;

    /**
     * Read only for request code 123 in onActivityResult: a result code of 0 together with a value
     * of 1 here posts true to progressState.
     */
    public Integer cachedResultState = null;
    // Set when a deep link was handled, so the next onResume skips the version check
    public boolean skipResumeRefresh = false;
    /**
     * Lives as long as the activity: registered in onCreate and unregistered in onDestroy, and its
     * actionLiveData is added as a source of loginLiveData between the two.
     */
    public final NotificationBadgeForegroundBroadcastReceiver badgeForegroundReceiver = new NotificationBadgeForegroundBroadcastReceiver();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The layout must be set before the root dialog and the findViewById calls below, since
        // both need the window content.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The dialog cannot be cancelled and its one button is handled by ExitDialogListener2;
        // show() does not block, so the rest of onCreate still runs behind the dialog.
        if (isRootDetected()) {
            new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage("\u66f8\u57ceAPP\u50c5\u652f\u63f4\u672a\u7d93\u7834\u89e3\u7684\u88dd\u7f6e\u4f7f\u7528\u3002")
                    .setPositiveButton("\u78ba\u5b9a", new ExitDialogListener2(this))
                    .show();
        }

        // The broadcast must carry the action below, and any categories it carries must be among
        // those added here.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addCategory("tw.books.com.app.books_shop_android.intent.category.NotificationBadgeBroadcastForeground");
        intentFilter.addAction("tw.books.com.app.books_shop_android.intent.action.notification_badge_broadcast_received");

        // RECEIVER_NOT_EXPORTED exists from API 33, so only that branch can pass it; in both
        // branches a sender must hold the named permission for the broadcast to be delivered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                    badgeForegroundReceiver,
                    intentFilter,
                    "com.books_shop_android.permissions.BadgeForegroundBroadcastReceiver",
                    null,
                    Context.RECEIVER_NOT_EXPORTED
            );
        } else {
            registerReceiver(
                    badgeForegroundReceiver,
                    intentFilter,
                    "com.books_shop_android.permissions.BadgeForegroundBroadcastReceiver",
                    null
            );
        }

        // MainViewModel comes from its own getInstance while ShopViewModel comes from the generic
        // AppViewModel factory, cast to its class.
        mainViewModel = MainViewModel.getInstance(getApplication(), this);
        sessionViewModel = (ShopViewModel) AppViewModel.createViewModel(getApplication(), this, ShopViewModel.class, null);

        // Forward badge broadcasts into the view model's live data
        sessionViewModel.authRepo.loginLiveData.addSource(
                badgeForegroundReceiver.actionLiveData,
                new DispatchingObserver(1, sessionViewModel.authRepo.loginLiveData)
        );

        // Reuses the analytics instance held statically by MainApplication instead of creating a
        // new one.
        firebaseAnalytics = MainApplication.analytics;

        // Constructed only for what its constructor does to this activity; no reference to it is
        // kept.
        new WindowResizer(this);

        // Notification permission must be asked for at runtime only from API 33; request code 100
        // has no case in onRequestPermissionsResult, so its result is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 100);
            }
        }

        // The camera tab (position 2) and the search tab (position 3) get click listeners on their
        // custom views; getTabAt returns null when the position is missing, and a tab may have no
        // custom view, so both are checked before attaching.
        bottomNavigationTabLayout = findViewById(R.id.mainBottomNavgiationTabLayout);
        final TabLayout.Tab tabCamera = bottomNavigationTabLayout.getTabAt(2);
        if (tabCamera != null) {
            View customView = tabCamera.getCustomView();
            if (customView != null) {
                customView.setOnClickListener(new TabClickListener(MainActivity.this, 2, tabCamera));
            }
        }

        final TabLayout.Tab tabSearch = bottomNavigationTabLayout.getTabAt(3);
        if (tabSearch != null) {
            View customView = tabSearch.getCustomView();
            if (customView != null) {
                customView.setOnClickListener(new TabClickListener(MainActivity.this, 3, tabSearch));
            }
        }
        // The selection listener is attached before setItemSelected below, so restoring the saved
        // tab also goes through MainTabSelectionListener.
        bottomNavigationTabLayout.addOnTabSelectedListener(new MainTabSelectionListener(MainActivity.this));

        // A fresh start opens tab 0; after a configuration change or process restore, the tab
        // saved in onSaveInstanceState is reselected.
        final int tabIndex;
        if (savedInstanceState != null) {
            tabIndex = savedInstanceState.getInt(stateMainNavigationTabIndex);
        } else {
            tabIndex = 0;
        }
        bottomNavigationTabLayout.setItemSelected(tabIndex);

        // Each observer class takes this activity and a small int that picks its behaviour;
        // several live data fields, such as sessionCount and memberCount, get two observers each,
        // and all are tied to this activity's lifecycle.
        sessionViewModel.isLoggedIn.observe(this, new MainObserver2(this, 0));
        sessionViewModel.smallCart.observe(this, new MainBadgeObserver(this, 1));
        sessionViewModel.messageEvent.observe(this, new MainEventObserver(MainActivity.this, 1));
        sessionViewModel.cartCountEvent.observe(this, new MainTabObserver(MainActivity.this, 1));
        sessionViewModel.authRepo.loginLiveData.observe(this, new MainObserver(MainActivity.this, 1));
        mainViewModel.searchImageUrl.observe(this, new MainObserver2(this, 2));
        mainViewModel.couponState.observe(this, new CouponObserver2(this, 2));
        mainViewModel.messageEvent.observe(this, new VersionObserver(this, 2));
        mainViewModel.reviewCount.observe(this, new MainBadgeObserver(this, 2));
        mainViewModel.pointCount.observe(this, new MainEventObserver(MainActivity.this, 2));
        mainViewModel.memberCount.observe(this, new CouponObserver2(this, 0));
        mainViewModel.cartCount.observe(this, new VersionObserver(this, 0));
        mainViewModel.sessionCount.observe(this, new MainBadgeObserver(this, 0));
        mainViewModel.sessionCount.observe(this, new MainEventObserver(MainActivity.this, 0));
        mainViewModel.memberCount.observe(this, new MainTabObserver(MainActivity.this, 0));
        mainViewModel.wishCount.observe(this, new MainObserver(this, 0));
        mainViewModel.notifyCount.observe(this, new MainObserver2(this, 1));
        mainViewModel.updateNeeded.observe(this, new CouponObserver2(this, 1));
        mainViewModel.progressState.observe(this, new VersionObserver(this, 1));

        // Deep links are handled before the version check so that an app-scheme shopapp link,
        // which sets skipResumeRefresh, also suppresses the check here; badge counts load either
        // way.
        handleIntentExtras();
        if(skipResumeRefresh==false)
            mainViewModel.checkAppVersion();
        mainViewModel.loadBadgeCounts();

        appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
        // MainUpdateListener receives install-state updates from the Play update manager;
        // showUpdateReadySnackbar below offers the install action.
        appUpdateListener = new MainUpdateListener(this);

        appUpdateManager.registerListener(appUpdateListener);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // setIntent must come first because handleIntentExtras reads the link from getIntent
        // rather than from the parameter.
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntentExtras();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Rechecks the version on resume only when both updateNeeded and appVersion already hold
        // values, the resume does not follow a deep link, and no update is pending. For example,
        // after a shopapp link the flag is true, this check is skipped, and the reset below lets
        // the next resume check again.
        if (mainViewModel.updateNeeded.getValue() != null &&
                mainViewModel.appVersion.getValue() != null &&
                !skipResumeRefresh &&
                !mainViewModel.updateNeeded.getValue()) {

            mainViewModel.checkAppVersion();
        }

        skipResumeRefresh = false;

    }


    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stored as a serializable Integer under the tab key; onCreate reads it back with getInt.
        final int tabIndex = bottomNavigationTabLayout.getSelectedTabPosition();
        outState.putSerializable(stateMainNavigationTabIndex, tabIndex);
    }


    @Override
    public final void onDestroy() {
        // Disposables are cleared and the live-data source removed before the receiver is
        // unregistered, so nothing keeps feeding loginLiveData from the receiver.
        mainViewModel.clearDisposables();
        if (sessionViewModel != null) {
            sessionViewModel.clearDisposables();
            sessionViewModel.authRepo.loginLiveData.removeSource(badgeForegroundReceiver.actionLiveData);
        }
        unregisterReceiver(badgeForegroundReceiver);
        // When status updates are no longer needed, unregister the listener.
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(appUpdateListener);
        }

        // Dismiss the dialog to prevent a window leak
        if (currentDialogFragment != null) {
            // dismissAllowingStateLoss is used because onDestroy may run after state has been
            // saved, when a plain dismiss would throw.
            currentDialogFragment.dismissAllowingStateLoss();
            currentDialogFragment = null;
        }

        super.onDestroy();
    }

    @Override
    public final void onAttachFragment(Fragment f) {
        // Only UpdateDialogFragment instances are remembered; any later one replaces the previous
        // reference.
        if (f instanceof UpdateDialogFragment) {
            currentDialogFragment = (UpdateDialogFragment) f;
        }
    }

    @Override
    public final void onDynamicLink(Uri uri) {
        // Dynamic links take the same route as the DynamicLink extra in handleIntentExtras.
        handleUri(uri);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1991 refreshes login state and reloads the page in the content panel; 1992
        // only shows a toast; other result codes are ignored.
        if (requestCode == 1999) {
            if (resultCode == 1991) {
                Toast.makeText(this, "\u767b\u5165\u6210\u529f", Toast.LENGTH_SHORT).show();
                Log.e("casey", "LOGIN_REQUEST_CODE");
                sessionViewModel.refreshLoginState();
                refreshCurrentFragment();
            } else if (resultCode == 1992) {
                Toast.makeText(this, "\u767b\u5165\u5931\u6557", Toast.LENGTH_SHORT).show();
            }
        }
        // Like 1999, but instead of reloading the page it selects the tab given by the TabPosition
        // extra, which defaults to 0.
        if (requestCode == 19999) {
            if (resultCode == 1991) {
                Toast.makeText(this, "\u767b\u5165\u6210\u529f", Toast.LENGTH_SHORT).show();
                sessionViewModel.refreshLoginState();
                if (data != null) {
                    Log.e("casey", "position" + data.getIntExtra("TabPosition", 0));
                    bottomNavigationTabLayout.setItemSelected(data.getIntExtra("TabPosition", 0));
                }
            } else if (resultCode == 1992) {
                Toast.makeText(this, "\u767b\u5165\u5931\u6557", Toast.LENGTH_SHORT).show();
            }
        }
        // Request 2999 comes from requestLogout. On 2991 the cart badge is cleared by posting a
        // SmallCartData with a count of 0, then the page and badge counts are reloaded.
        if (requestCode == 2999) {
            if (resultCode == 2991) {
                Toast.makeText(this, "\u767b\u51fa\u6210\u529f", Toast.LENGTH_SHORT).show();
                sessionViewModel.refreshLoginState();
                SmallCartData cartData = new SmallCartData();
                cartData.setNum(0);
                sessionViewModel.smallCart.postValue(cartData);
                // Walks a reversed copy of an empty string, so the loop body never runs
                char[] chars = new StringBuilder().append("".toCharArray()).reverse().toString().toCharArray();
                String previous = "";
                for (char c : chars) {
                    String current = String.valueOf(c);
                    switch (current) {
                        case "C":
                            previous.equals("D");
                            break;
                        case "I":
                            previous.equals("V");
                            break;
                        case "X":
                            previous.equals("L");
                            break;
                        default:
                            break;
                    }
                    previous = String.valueOf(c);
                }
                refreshCurrentFragment();
                mainViewModel.loadBadgeCounts();
            } else if (resultCode == 2992) {
                Toast.makeText(this, "\u767b\u51fa\u5931\u6557", Toast.LENGTH_SHORT).show();
            }
        }
        // Request 3999 comes from showProgress, which starts LoginActivity in relogin mode.
        if (requestCode == 3999) {
            if (resultCode == 3991) {
                Toast.makeText(this, "\u91cd\u65b0\u767b\u5165\u6210\u529f", Toast.LENGTH_SHORT).show();
                refreshCurrentFragment();
            } else if (resultCode == 3992) {
                Toast.makeText(this, "\u91cd\u65b0\u767b\u5165\u5931\u6557", Toast.LENGTH_SHORT).show();
            }
        }
        // A missing result intent or a missing authentication_result extra is turned into an
        // INTERNAL_ERROR result, so the code below always has a result to read; codes other than
        // SUCCESS and CANCEL lead to no action.
        if (requestCode == ShopViewModel.LINE_LOGIN_REQUEST_CODE) {
            LineLoginResult result;
            if (data == null) {
                result = LineLoginResult.error(LineApiResponseCode.INTERNAL_ERROR, new LineApiError("Callback intent is null"));
            } else {
                result = data.getParcelableExtra("authentication_result");
                if (result == null) {
                    result = LineLoginResult.error(LineApiResponseCode.INTERNAL_ERROR, new LineApiError("Authentication result is not found."));
                }
            }
            LineProfile profile = result.getLineProfile();
            LineApiResponseCode responseCode = result.getResponseCode();
            if (responseCode == LineApiResponseCode.SUCCESS) {
                // Packs uid, email (empty when absent), display name and picture URL (empty when
                // absent) into JSON, passes it through CipherUtil.convert, URL-encodes it as
                // UTF-8, and sets the resulting account URL on lineAuthUrl for a page to load.
                JSONObject object = new JSONObject();
                try {
                    object.put("uid", profile.getUserId());
                    String email = result.getLineIdToken().getEmail();
                    object.put("email", email == null ? "" : email);
                    object.put("name", profile.getDisplayName());
                    Uri pictureUrl = profile.getPictureUrl();
                    object.put("picture", pictureUrl != null ? (Object) pictureUrl : "");
                    String url = String.format("https://myaccount.shopsite.example/myaccount/myacc_oauth/line_auth_app?p=%s",
                            URLEncoder.encode(CipherUtil.convert(object.toString()), "UTF-8"));
                    sessionViewModel.lineAuthUrl.setValue(url);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    // as after a cancel, the page asks again
                    sessionViewModel.lineLoginCanceled.setValue(Boolean.TRUE);
                }
            } else if (responseCode == LineApiResponseCode.CANCEL) {
                sessionViewModel.lineLoginCanceled.setValue(Boolean.TRUE);
            }
        } else {
            // Every request code other than the LINE one, including those handled above, is
            // forwarded to Facebook's CallbackManager, which is created on first use.
            if (sessionViewModel.callbackManager == null) {
                sessionViewModel.callbackManager = CallbackManager.Factory.create();
            }
            sessionViewModel.callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        // updateNeeded is always posted true for request 123, while progressState is posted only
        // for result code 0 with cachedResultState equal to 1.
        if (requestCode == 123) {
            if (resultCode == 0 && cachedResultState.intValue() == 1) {
                mainViewModel.progressState.postValue(Boolean.TRUE);
            }
            mainViewModel.updateNeeded.postValue(Boolean.TRUE);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        int contentCount = fm.getBackStackEntryCount();
        if( contentCount != 0 ) {
            Fragment containerFragment = fm.findFragmentById(R.id.container_panel);
            if (containerFragment != null && containerFragment instanceof BackPressHandler) {
                if (((BackPressHandler) containerFragment).onBackPressed()) {
                    return;
                }
            }
            super.onBackPressed();
            return;
        }
        Fragment fragment = fm.findFragmentById(R.id.content_panel);
        if (fragment != null && fragment instanceof BackPressHandler) {
            if (((BackPressHandler) fragment).onBackPressed()) {
                return;
            }
        }
        // The dialog cannot be cancelled, so only its two buttons close it; the positive one runs
        // ExitDialogListener.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setTitle("\u5373\u5c07\u96e2\u958b");
        alertDialogBuilder.setMessage("\u662f\u5426\u78ba\u5b9a\u96e2\u958b\u66f8\u57ceAPP\uff1f");
        alertDialogBuilder.setPositiveButton("\u78ba\u5b9a", new ExitDialogListener(this));
        alertDialogBuilder.setNegativeButton("\u53d6\u6d88", new DismissClickListener());
        alertDialogBuilder.show();
    }

    @Override
    public final void replaceFragment(Fragment newFragment, boolean needsLogin, boolean animate) {
        // Pages that need login open LoginActivity instead and are not added; the requested
        // fragment is dropped rather than queued.
        if (needsLogin && !sessionViewModel.isLoggedIn.getValue()) {
            LoginActivity.start(this);
            return;
        }
        FragmentTransaction fragmentTransaction;
        if (animate) {
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.page_slide_right_in, R.anim.page_slide_right_out, R.anim.page_slide_right_in, R.anim.page_slide_right_out);
        } else {
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
        }
        // add rather than replace stacks the page above those already in container_panel, and
        // addToBackStack lets back or goBack pop exactly this page; commitAllowingStateLoss keeps
        // calls arriving after state save from throwing.
        fragmentTransaction.add(R.id.container_panel, newFragment).addToBackStack(null).commitAllowingStateLoss();
    }

    @Override
    public final void openNavigation() {
        // The navigation fragment is one shared instance: shown when already added, added
        // otherwise, and pushed under the name NavigationFragment so back hides it again with the
        // slide-out animation.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.page_slide_in_from_left, R.anim.page_slide_out_from_left,
                R.anim.page_slide_in_from_left, R.anim.page_slide_out_from_left);
        transaction.addToBackStack("NavigationFragment");
        Fragment navigationFragment = NavigationFragment.InstanceHolder.SINGLETON.fragment;
        if (navigationFragment.isAdded()) {
            transaction.show(navigationFragment);
        } else {
            transaction.add(R.id.navigation_container_panel, navigationFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public final void goBack() {
        // Pops the top container page synchronously, so callers see the updated stack when this
        // returns.
        getSupportFragmentManager().popBackStackImmediate();
    }

    // The logout buttons of the member and settings pages end here.
    @Override
    public final void onBack() {
        requestLogout();
    }

    @Override
    public final void close() {
        // Removes each container-panel page except the navigation fragment, resets the cart count
        // event to 0, and reloads the home tab page, found by tag "g", when it exists.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.getId() == R.id.container_panel && !(fragment instanceof NavigationFragment)) {
                Log.e("casey", "fragment:" + fragment.getTag());
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
        }
        sessionViewModel.cartCountEvent.setValue(0);

        FragmentManager fragmentManager = getSupportFragmentManager();
        int flag = DailyTabFragment.DEFAULT_FLAG;

        DailyTabFragment homeFragment = (DailyTabFragment) fragmentManager.findFragmentByTag("g");
        if (homeFragment != null) {
            homeFragment.loadUrl(true);
        }
    }

    @Override
    public final void refresh() {
        // Only starts LoginActivity; the page is refreshed later through onActivityResult.
        LoginActivity.start(this);
    }

    @Override
    public final void showToast(String url) {
        // Opens the URL in a MyAccountFragment and requires login, so a logged-out user gets
        // LoginActivity instead.
        Fragment newFragment = new MyAccountFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PAGE_URL", url);
        newFragment.setArguments(bundle);
        replaceFragment(newFragment, true, true);
    }

    @Override
    public final void openPage(String url) {
        // Uses app.shop.WebPageFragment; shareContent below uses the different
        // app.fragment.WebPageFragment.
        Fragment newFragment = new WebPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PAGE_URL", url);
        newFragment.setArguments(bundle);
        replaceFragment(newFragment, false, true);
    }

    @Override
    public final void showMessage(String url) {
        // Product pages reached from handleUri's products branch open here without a login
        // requirement.
        Fragment newFragment = new ProductFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PAGE_URL", url);
        newFragment.setArguments(bundle);
        replaceFragment(newFragment, false, true);
    }

    @Override
    public final void openUrl(String url) {
        Fragment newFragment = new SearchWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PAGE_URL", url);
        newFragment.setArguments(bundle);
        replaceFragment(newFragment, false, true);
    }

    @Override
    public final void openLink(String url) {
        Fragment newFragment = new ActivityWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PAGE_URL", url);
        newFragment.setArguments(bundle);
        replaceFragment(newFragment, false, true);
    }


    @Override
    public final void shareContent(String type, String title, String url) {
        // Besides the URL, passes a page type and title; deep-link routes give values such as
        // "books_member", while handleUri passes empty strings.
        Fragment newFragment = new app.fragment.WebPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PAGE_TYPE", type);
        bundle.putString("PAGE_TITLE", title);
        bundle.putString("PAGE_URL", url);
        newFragment.setArguments(bundle);
        replaceFragment(newFragment, false, true);
    }

    @Override
    public final void openNotificationPage(int type) {
        // Types 1 to 4 open the same notification tab page; type 5 opens the system notification
        // settings; any other value does nothing.
        if (type == 1 || type == 2 || type == 3 || type == 4) {
            replaceFragment(new NotificationTabFragment(), false, true);
        } else if (type == 5) {
            // Opens the system notification settings of this app
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            // From API 26 the settings screen reads the package from EXTRA_APP_PACKAGE; older
            // versions read the app_package and app_uid extras instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
            } else {
                intent.putExtra("app_package", getPackageName());
                intent.putExtra("app_uid", getApplicationInfo().uid);
            }
            startActivity(intent);
        }
    }

    public final void openSearchPage(String keyword) {
        Fragment newFragment;
        // A null or empty keyword opens a blank search page; otherwise the keyword goes in with
        // SEARCH_AUTO set to 0. Search pages open without animation.
        if (keyword == null || keyword.equals("")) {
            newFragment = new SearchFragment();
        } else {
            newFragment = new SearchFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ARGS_KEYWORD", keyword);
            bundle.putInt("SEARCH_AUTO", 0);
            newFragment.setArguments(bundle);
        }
        replaceFragment(newFragment, false, false);
    }

    @Override
    public final void goToHomeTab() {
        // Clears the stacked pages before selecting tab 0, then reloads the home page tagged "g".
        refreshContentFragment();
        bottomNavigationTabLayout.setItemSelected(0);

        FragmentManager fragmentManager = getSupportFragmentManager();
        int flag = DailyTabFragment.DEFAULT_FLAG;

        DailyTabFragment homeFragment = (DailyTabFragment) fragmentManager.findFragmentByTag("g");
        if (homeFragment != null) {
            homeFragment.loadUrl(true);
        }

    }

    @Override
    public final void showProgress() {
        // Relogin reports back under request 3999, which onActivityResult handles with result
        // codes 3991 and 3992.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("REQUEST_TYPE", "REQUEST_TYPE_RELOGIN");
        startActivityForResult(intent, 3999);
    }

    @Override
    public final void hideLoading() {
        // The cart opens in the container and requires login, as with the db.shopsite.example
        // shopping links in handleUri.
        Fragment newFragment = new CartFragment();

        replaceFragment(newFragment, true, true);
    }

    @Override
    public final void onTabSearchSelected(int tabIndex) {
        // Tab indices 1 to 5 open an empty search page; 0 and any other value do nothing.
        switch (tabIndex) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                openSearchPage("");
                break;
        }
    }

    @Override
    public final void onCameraTabSelected(int tabIndex) {
        // For the same indices 1 to 5, opens the scan options sheet instead of switching pages.
        switch (tabIndex) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                showScanOptionsSheet();
                break;
        }
    }

    @Override
    public final void onTabPopRequested(int tabIndex) {
        // Only indices 1, 3 and 5 pop the top page.
        switch (tabIndex) {
            case 1:
            case 3:
            case 5:
                goBack();
                break;
        }
    }

    public final void showScanOptionsSheet() {
        // Offers three options in this order: barcode scan, cover photo and gallery image;
        // ScanOptionListener receives the choice and this activity.
        ArrayList<BottomSheetData> list = new ArrayList<>();
        list.add(new BottomSheetData(R.drawable.icon_scanner,
                "\u958b\u555f\u76f8\u6a5f\u6383\u689d\u78bc"));
        list.add(new BottomSheetData(R.drawable.icon_search_book,
                "\u958b\u555f\u76f8\u6a5f\u62cd\u66f8\u5c01\u627e\u66f8"));
        list.add(new BottomSheetData(R.drawable.icon_gallery,
                "\u5f9e\u7167\u7247\u5716\u5eab\u66f8\u5c01\u627e\u66f8"));
        BottomSheetFragment bottomSheetFragment = new BottomSheetFragment();
        bottomSheetFragment.items = list;
        bottomSheetFragment.listener = new ScanOptionListener(9, this);
        bottomSheetFragment.show(getSupportFragmentManager(), "this.getClass().getName()");
    }

    public final void requestStoragePermission() {
        boolean needRequest = false;

        // From API 33 images are read with READ_MEDIA_IMAGES; earlier versions need
        // READ_EXTERNAL_STORAGE, and the request also asks for WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES)
                    != PackageManager.PERMISSION_GRANTED) {
                needRequest = true;
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                needRequest = true;
            }
        }

        // Request code 222 brings the result to onRequestPermissionsResult, which calls this
        // method again once the permission is granted, so the gallery opens on the second pass.
        if (needRequest) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_MEDIA_IMAGES
                }, 222);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 222);
            }
        } else {
            // already granted
            GalleryFragment galleryFragment = new GalleryFragment();
            // The listener is set before the page is added, so it is in place when the gallery
            // first shows.
            galleryFragment.imageSelectListener = new StreamingActionListener(5, this);
            replaceFragment(galleryFragment, false, false);
        }
    }

    public final void requestCameraPermission() {
        // Request code 111 leads back here through onRequestPermissionsResult, where CAMERA is the
        // first entry checked.
        if (ContextCompat.checkSelfPermission(MainActivity.this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            ActivityCompat.requestPermissions(MainActivity.this,
                    new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, 111);
        } else {
            // CameraFragment is a shared instance; when it is already added it is removed first,
            // so it is never added twice. Transactions run in commit order, so the remove runs
            // before the re-add.
            if (!CameraFragment.getInstance().isAdded()) {
                replaceFragment(CameraFragment.getInstance(), false, false);
                // Setting photoCallback after replaceFragment still precedes the fragment's
                // attach, because the transaction commits asynchronously.
                CameraFragment.getInstance().photoCallback = new ActionCallback(7, this);
            } else {
                //remove the fragment
                getSupportFragmentManager().beginTransaction().remove(CameraFragment.getInstance()).commit();
                replaceFragment(CameraFragment.getInstance(), false, false);
                CameraFragment.getInstance().photoCallback = new ActionCallback(7, this);

            }
        }
    }

    @Override
    public final void requestLogout() {
        // The result comes back under request 2999, where 2991 clears the cart badge and reloads
        // the badge counts.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("REQUEST_TYPE", "REQUEST_TYPE_LOGOUT");
        startActivityForResult(intent, 2999);
    }

    // Sums the notification counters and passes the total to every fragment that shows a badge
    public final void updateNotificationBadge() {
        // Adds the four counters, for example 2 + 0 + 1 + 3 = 6, and gives that one total to each
        // attached fragment that implements BadgeHolder.
        int total = mainViewModel.sessionCount.getValue()
                + mainViewModel.wishCount.getValue()
                + mainViewModel.memberCount.getValue()
                + mainViewModel.notifyCount.getValue();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BadgeHolder) {
                ((BadgeHolder) fragment).setBadgeCount(total);
            }
        }
    }

    public final void showUpdateReadySnackbar() {
        // Stays until acted on (LENGTH_INDEFINITE) and is anchored to the bottom tab bar; its
        // action runs InstallClickListener.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.mainBottomNavgiationTabLayout),
                getApplication().getString(R.string.new_app_is_ready), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(getApplication().getString(R.string.allow_to_install), new InstallClickListener(1, this));
        snackbar.setActionTextColor(getResources().getColor(R.color.colorWhite));
        snackbar.show();
    }

    public final void refreshCurrentFragment() {

        // Only the tab page in content_panel is reloaded, and only when it is a BaseFragment;
        // stacked container pages are left alone.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_panel);
        if (fragment != null) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).loadUrl(true);
            }
        }
    }

    public final void refreshContentFragment() {
        // Removes the stacked container pages but keeps the navigation fragment; handleUri and
        // goToHomeTab call this before showing a new target.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.getId() == R.id.container_panel && !(fragment instanceof NavigationFragment)) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
        }
    }

    /*
     * route deepLink
     */
    public final void handleIntentExtras() {
        // Runs three independent checks on one intent: a login action extra, a DynamicLink extra,
        // and a data URI; one intent can trigger more than one of them.
        Intent intent = getIntent();
        if (intent == null) return;

        Bundle extras = intent.getExtras();
        if (extras != null && TextUtils.equals(extras.getString("action"), "login")) {
            LoginActivity.start(this);
        }

        Uri dynamicLink = intent.getParcelableExtra("DynamicLink");
        if (dynamicLink != null) {
            handleUri(dynamicLink);
        }

        Uri intentUri = intent.getData();
        if (intentUri != null) {
            String scheme = intentUri.getScheme();
            String host = intentUri.getHost();
            String path = intentUri.getPath();
            String action = intentUri.getQueryParameter("action");
            Log.e("casey", "scheme:" + scheme);
            // For the shopapp host, skipResumeRefresh is set before the view check, so even a link
            // without a view suppresses the next version check. Each listed view selects tab 4 and
            // opens the url with its own type and title; an unknown view only selects tab 4.
            if (TextUtils.equals(scheme, "ajknrs")) {
                if (TextUtils.equals(host, "shopapp")) {
                    skipResumeRefresh = true;
                    String tab = intentUri.getQueryParameter("tab");
                    String view = intentUri.getQueryParameter("view");
                    String url = trustedUrl(intentUri.getQueryParameter("url"));

                    if (TextUtils.equals(view, null)) return;

                    switch (view) {
                        case "books_activity":
                            bottomNavigationTabLayout.setItemSelected(4);
                            if (!TextUtils.equals(url, null)) openLink(url);
                            break;
                        case "books_reduction":
                            bottomNavigationTabLayout.setItemSelected(4);
                            if (!TextUtils.equals(url, null))
                                shareContent("books_reduction", "\u964d\u50f9\u901a\u77e5", url);
                            break;
                        case "books_order_home":
                            bottomNavigationTabLayout.setItemSelected(4);
                            if (!TextUtils.equals(url, null))
                                shareContent("books_order_home", getString(R.string.order_post_home_title), url);
                            break;
                        case "books_order_store":
                            bottomNavigationTabLayout.setItemSelected(4);
                            if (!TextUtils.equals(url, null))
                                shareContent("books_order_store", getString(R.string.order_post_store_title), url);
                            break;
                        case "books_transaction":
                            bottomNavigationTabLayout.setItemSelected(4);
                            if (!TextUtils.equals(url, null))
                                shareContent("books_transaction", "\u8a02\u55ae\u901a\u77e5", url);
                            break;
                        case "books_product":
                            bottomNavigationTabLayout.setItemSelected(4);
                            if (!TextUtils.equals(url, null))
                                shareContent("books_product", getString(R.string.notification_books_tracking), url);
                            break;
                        case "books_placeorder":
                            bottomNavigationTabLayout.setItemSelected(4);
                            if (!TextUtils.equals(url, null))
                                shareContent("books_placeorder", "\u53ef\u8a02\u8cfc\u6642\u901a\u77e5", url);
                            break;
                        case "books_member":
                            bottomNavigationTabLayout.setItemSelected(4);
                            if (!TextUtils.equals(url, null))
                                shareContent("books_member", "\u6703\u54e1\u6b0a\u76ca", url);
                            break;
                        case "books":
                        default:
                            bottomNavigationTabLayout.setItemSelected(4);
                            break;
                    }
                }
            }
            else if (TextUtils.equals(scheme, "booksshop275253")) {
                // The app_redirect host takes the target from the link parameter, checks it the
                // same way, and opens it with empty type and title.
                if (TextUtils.equals(host, "app_redirect")) {
                    String url = trustedUrl(intentUri.getQueryParameter("link"));
                    Log.e("casey", "link:" + url);
                    if (url != null) shareContent("", "", url);
                }
            }
        }


    }

    public final void handleUri(Uri intentUri) {
        String host = intentUri.getHost();
        String path = intentUri.getPath();

        final String uriText = host + path;

        refreshContentFragment();
        if (uriText.equals("www.shopsite.example") ||
                uriText.equals("www.shopsite.example/") ||
                uriText.equals("www.shopsite.example/?")) {
            bottomNavigationTabLayout.setItemSelected(0);
            return;
        }
        if (!uriText.contains("www.shopsite.example/web/")) {
            if (uriText.startsWith("www.shopsite.example/products/")) {
                showMessage(intentUri.toString());
                return;
            }
            if (uriText.startsWith("search.shopsite.example/")) {
                String keyText = "";
                if (path != null) {
                    // Takes the text between "key/" and "/spell". For "/key/java/spell", keyStart
                    // is 1 and keyEnd is 9, giving substring(5, 9) = "java"; when either marker is
                    // missing an empty search opens.
                    int keyStart = path.indexOf("key/");
                    int keyEnd = path.indexOf("/spell");
                    if (keyStart >= 0 && keyEnd >= keyStart + 4) {
                        keyText = path.substring(keyStart + 4, keyEnd);
                    }
                }
                openSearchPage(keyText);
                return;
            }
            if (uriText.equals("cart.shopsite.example/member/login") ||
                    uriText.equals("cart.shopsite.example/member/logout") ||
                    uriText.equals("myaccount.shopsite.example") ||
                    uriText.equals("myaccount.shopsite.example/") ||
                    uriText.equals("myaccount.shopsite.example/myaccount") ||
                    uriText.equals("myaccount.shopsite.example/myaccount/") ||
                    uriText.equals("myaccount.shopsite.example/myaccount/myaccount") ||
                    uriText.equals("myaccount.shopsite.example/myaccount/myaccount/") ||
                    uriText.equals("myaccount.shopsite.example/myaccount/myaccount/index") ||
                    uriText.equals("myaccount.shopsite.example/myaccount/myaccount/index/")
            ) {
                bottomNavigationTabLayout.setItemSelected(3);
                return;
            }
            if (uriText.equals("activity.shopsite.example")) {
                openLink(intentUri.toString());
                bottomNavigationTabLayout.setItemSelected(4);
                return;
            }
            // Other account pages select tab 3 and still fall through to shareContent, so they
            // open as a page above that tab; shopping links open the cart, which needs login.
            if (intentUri.toString().contains("https://myaccount.shopsite.example")) {
                bottomNavigationTabLayout.setItemSelected(3);
            } else if (uriText.contains("db.shopsite.example/shopping/")) {
                hideLoading();
                return;
            }
        }
        shareContent("", "", intentUri.toString());
    }

    // The domains of the shop's own pages, which deep links may open
    private static final String[] OWN_DOMAINS = {"store.example", "shop.example", "retailer.example", "shopsite.example", "dordalor.com.tw"};

    // Returns the url when it is an http(s) link on one of the shop's own domains, otherwise null
    private String trustedUrl(String url) {
        // A host matches exactly or as a subdomain; the leading dot means "m.shopsite.example"
        // matches while "myshop.example" does not match "shop.example". Scheme comparison ignores
        // case and the host is lowercased with Locale.ROOT.
        if (url == null) return null;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (host == null || !("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))) return null;
        host = host.toLowerCase(Locale.ROOT);
        for (String domain : OWN_DOMAINS) {
            if (host.equals(domain) || host.endsWith("." + domain)) return url;
        }
        return null;
    }

    /*
     * Checks for rooted devices: an "su" binary in a known location, or the native check
     */
    private boolean isRootDetected(){
        // Looks for an su file in each directory and stops at the first hit; an exception also
        // ends the search, leaving the result false.
        String[] paths = { "/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/" };
        boolean rootDetected = false;
        for(String path : paths){
            try{
                File file = new File(path + "su");
                if(file.exists()){
                    rootDetected = true;
                    break;
                }
            }catch(Exception e){
                e.printStackTrace();
                break;
            }
        }
        // The native check runs only when no su file was found, under a lock on NativeChecker's
        // class; the result is true only when getStatus returns "test_ok", and any exception
        // counts as false.
        if( !rootDetected ) {
            synchronized (NativeChecker.class) {
                try {
                    NativeChecker.runCheck().booleanValue();
                    rootDetected = "test_ok".equals(NativeChecker.getStatus());
                } catch (Exception e) {
                    rootDetected = false;
                }
            }
        }
        return rootDetected;
    }

    /**
     * Hides the soft keyboard when the user touches outside the focused EditText.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. For example, an EditText at (40, 200) sized 300 by 80
        // covers x 40 to 340 and y 200 to 280; a touch at (100, 300) falls outside and hides the
        // keyboard. The edges count as outside.
        if (ev.getAction() == (MotionEvent.ACTION_DOWN)) {
            View view = getCurrentFocus();
            if (view != null && view instanceof EditText) {
                int scrcoords[] = new int[] {0, 0};
                view.getLocationInWindow(scrcoords);
                int left = scrcoords[0];
                int top = scrcoords[1];
                int bottom = view.getHeight() + top;
                int right = view.getWidth() + left;
                boolean inside = ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom;
                if(!inside) hideKeyboard((EditText)view);

            }
        }
        // The event is always passed on, so hiding the keyboard never swallows the touch.
        return super.dispatchTouchEvent(ev);
    }

    protected void hideKeyboard(EditText edittext) {
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        IBinder wtk = edittext.getWindowToken();
        // A view not attached to a window has no token, and then nothing is hidden.
        if (wtk != null) {
            im.hideSoftInputFromWindow(wtk, 0);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 111: // camera and external storage permission
                // Calling requestCameraPermission again now takes its granted branch and opens the
                // camera; only the first result, CAMERA, is checked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestCameraPermission();
                }
                break;
            case 222: // image read permission
                // Likewise re-enters requestStoragePermission, which then opens the gallery page.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestStoragePermission();
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
