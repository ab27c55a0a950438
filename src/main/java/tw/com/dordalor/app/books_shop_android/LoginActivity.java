/*
 * Login screen built around a WebView that loads the cart OAuth page, plus handling of Line and
 * Facebook SDK results. onCreate first requires a network connection, then creates the view
 * models, configures the WebView and its cookies, loads a URL chosen by the REQUEST_TYPE extra,
 * and subscribes observers to the LoginViewModel events. onActivityResult turns a Line result into
 * an encoded login URL posted to lineLoginEvent, or into a retry event. Every other request code
 * is passed to the Facebook CallbackManager. start opens this screen with request code 1999.
 */
package tw.com.dordalor.app.books_shop_android;

import events.ArgRunnable;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.CallbackManager;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.auth.LineLoginResult;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import app.camera.DispatchingObserver;

import app.shop.AppViewModel;
import app.shop.CartLoginObserver;
import app.shop.CartLoginRetryObserver;
import app.shop.ClickDispatcher;
import app.shop.FacebookLoginObserver;
import app.shop.LineLoginObserver;
import app.shop.LoginDismissObserver;
import app.shop.LoginFinishObserver;
import app.shop.LoginResultObserver2;
import app.shop.LoginResultObserver3;
import app.shop.LoginResultSender;
import app.shop.LoginViewModel;
import app.shop.LoginWebViewClient;
import app.shop.LogoutObserver;
import app.shop.ShopViewModel;

import app.util2.NetworkUtil;
import app.util2.UserStore;

import crypto.CipherUtil;

import tw.com.dordalor.android.plus.R;

public class LoginActivity extends AppCompatActivity {
    public static final int STATE_INIT = 0;
    public int tabPosition = -1;
    public String requestType;
    public WebView webView;
    public ProgressDialog loadingDialog;
    public LoginViewModel viewModel;

    /**
     * One non-cancelable dialog is created the first time and then reused; each later call only
     * shows it again.
     */
    public static void showLoadingDialog(LoginActivity activity) {
        if (activity.loadingDialog == null) {
            activity.loadingDialog = new ProgressDialog(activity);
            activity.loadingDialog.setCancelable(false);
            activity.loadingDialog.setMessage("Loading ...");
        }
        activity.loadingDialog.show();
    }

    @Override
    public final void onActivityResult(int reqCode, int resCode, Intent intent) {
        super.onActivityResult(reqCode, resCode, intent);

        if (reqCode == ShopViewModel.REQUEST_CODE_LINE) {
            LoginViewModel vm = viewModel;
            LineApiResponseCode errCode = LineApiResponseCode.INTERNAL_ERROR;
            LineLoginResult r;

            // A null intent or a missing extra is turned into an INTERNAL_ERROR result, so r is
            // never null below.
            if (intent == null) {
                r = LineLoginResult.error(errCode, new LineApiError("Callback intent is null"));
            } else {
                // Get result from result intent data.
                r = intent.getParcelableExtra("authentication_result");
                if (r == null) {
                    r = LineLoginResult.error(errCode, new LineApiError("Authentication result is not found."));
                }
            }

            LineProfile p = r.getLineProfile();
            // The switch uses the enum's ordinal. Ordinal 1 posts a retry, and any ordinal other
            // than 0 or 1 posts no event.
            switch (r.getResponseCode().ordinal()) {
                case 0: // login succeeded
                    JSONObject jUser = new JSONObject();
                    try {
                        // Line user id as account id
                        jUser.put("uid", p.getUserId());
                        // email from the ID token
                        String value = r.getLineIdToken().getEmail();
                        // A missing email is stored as an empty string, so the JSON always has all
                        // four keys.
                        jUser.put("email", (value == null) ? "" : value);
                        // Line display name
                        jUser.put("name", p.getDisplayName());
                        // Line profile picture
                        value = (p.getPictureUrl() != null) ? p.getPictureUrl().toString() : "";
                        jUser.put("picture", value);

                        value = "https://cart.store.example/member/line_app_login?p=%s";
                        // The user JSON is encoded by CipherUtil.convert, then URL-encoded as UTF-8
                        // into the p parameter. Any exception is logged, and a cart login retry is
                        // requested instead.
                        value = String.format(value, URLEncoder.encode(CipherUtil.convert(jUser.toString()), "UTF-8"));
                        // postValue hands the URL to the observers on the main thread; the return
                        // skips the retry below.
                        vm.lineLoginEvent.postValue(value);
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reached only when building or encoding the JSON threw.
                    vm.cartLoginRetryEvent.postValue(Boolean.TRUE);
                    break;
                case 1:
                    vm.cartLoginRetryEvent.postValue(Boolean.TRUE);
                    break;
            }
        } else  {
            LoginViewModel vm = viewModel;
            // The CallbackManager is created on first use, so results can be forwarded even if
            // none was set before.
            if (vm.callbackManager == null) {
                vm.callbackManager = CallbackManager.Factory.create();
            }
            vm.callbackManager.onActivityResult(reqCode, resCode, intent);
        }
    }

    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        setContentView(R.layout.activity_login);
        // Without a network the dialog's button finishes the activity, and onCreate returns before
        // viewModel and webView are set. onDestroy's null check on webView covers this path.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setCancelable(false);
            alert.setTitle("網路連線異常");
            alert.setMessage("未取得網路連線，請先確認網路連線！");
            alert.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    LoginActivity.this.finish();
                }
            });
            alert.show();
            return;
        }

        Application app = getApplication();
        int state = LoginViewModel.STATE_IDLE;
        viewModel = (LoginViewModel) AppViewModel.createViewModel(app, this, LoginViewModel.class, null);
        ShopViewModel viewModel2 = (ShopViewModel) AppViewModel.createViewModel(app, this, ShopViewModel.class, null);

        Button btnClose = findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new ClickDispatcher(0, this));
        webView = findViewById(R.id.webview);

        ApplicationInfo appInfo = getApplicationInfo();
        // Flag value 2 is ApplicationInfo.FLAG_DEBUGGABLE, so remote WebView debugging is turned
        // on only in debuggable builds.
        if (appInfo != null && (getApplicationInfo().flags & 2) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        // The app's tokens are appended to the WebView's default user agent rather than replacing
        // it.
        webSettings.setUserAgentString(
                webSettings.getUserAgentString() + "android_app_shop_ajknrs_2020(vsp1.0.108ve) support_linepay  myacc.02  www.01 "
        );
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(false);

        webView.clearHistory();
        webView.setWebViewClient(new LoginWebViewClient(this));
        webView.setWebChromeClient(new JsAlertChromeClient(this));

        // The saved MAIN_COOKIES value from the USER_INFO preferences is restored first,
        // defaulting to an empty string. A device_id cookie built from the FCM token follows, and
        // flush persists both cookies before any page loads.
        CookieManager.getInstance().setCookie("https://store.example",
                viewModel.mApplication.getSharedPreferences("USER_INFO", 0).getString("MAIN_COOKIES", ""));
        String deviceId = UserStore.getFcmToken(viewModel.mApplication);
        CookieManager cookieMgr = CookieManager.getInstance();
        cookieMgr.setCookie("https://store.example", "device_id = " + deviceId);
        cookieMgr.flush();

        requestType = getIntent().getStringExtra("REQUEST_TYPE");
        this.tabPosition = getIntent().getIntExtra("TabPosition", -1);
        Log.e("devlog", "bottomTabPosition" + this.tabPosition);
        // Matching is on exact strings, and a value that matches no case loads nothing. The logout
        // case requests an app token with false instead of loading a page.
        switch (requestType) {
            case "REQUEST_TYPE_RELOGIN":
                webView.loadUrl("https://cart.store.example/oauth?client_id=shop_android&redirect_uri=app&loginaing=T");
                break;
            case "REQUEST_TYPE_LOGOUT":
                viewModel.requestAppToken(false);
                break;
            // This key uses the fullwidth low line U+FF3F, not an ASCII underscore, so only a
            // sender using the same escape, such as start, reaches this branch.
            case "REQUEST_TYPE\uff3fLOGIN":
                webView.loadUrl("https://cart.store.example/oauth?client_id=shop_android&redirect_uri=app");
        }

        // The observers are registered after the first load starts. LiveData still delivers a
        // value already set when the observer subscribes.
        viewModel.facebookLoginEvent.observe(this, new FacebookLoginObserver(this));
        viewModel.cartLoginEvent.observe(this, new CartLoginObserver(this));
        viewModel.argEvent.observe(this, new ArgRunnable(0, this));
        viewModel.lineLoginEvent.observe(this, new LineLoginObserver(this));
        viewModel.cartLoginRetryEvent.observe(this, new CartLoginRetryObserver(this));
        viewModel.loginState.observe(this, new LoginResultSender(this));
        viewModel.loginDone.observe(this, new LogoutObserver(this));
        viewModel.reloginState.observe(this, new LoginResultObserver2(this));
        viewModel.dispatchEvent.observe(this, new DispatchingObserver(2, this));
        viewModel.resultEvent.observe(this, new LoginResultObserver3(this));
        viewModel.bindResult.observe(this, new LoginFinishObserver(this));
        viewModel.checkResult.observe(this, new LoginDismissObserver(this));
    }

    public static void start(Activity activity) {
        Intent viewIntent = new Intent(activity, LoginActivity.class);
        viewIntent.putExtra("REQUEST_TYPE", "REQUEST_TYPE\uff3fLOGIN");
        // The caller can use request code 1999 in its own onActivityResult to recognise the result
        // of this screen.
        activity.startActivityForResult(viewIntent, 1999);
    }

    public final void dismissLoadingDialog() {
        // The dialog is only dismissed, not cleared, so showLoadingDialog can show the same one
        // again.
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    @Override
    public final void onDestroy() {
        dismissLoadingDialog();
        if (webView != null) {
            // A blank page is loaded and the history cleared before destroy. The field is then set
            // to null so nothing uses the destroyed view.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

}
