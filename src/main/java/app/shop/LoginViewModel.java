package app.shop;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.CookieManager;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;

import app.api.AuthApiProvider;
import app.livedata.SingleLiveData;
import app.util2.UserStore;
import crypto.CipherUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.DataBean.AppTokenData;
import tw.com.dordalor.app.books_shop_android.DataBean.UserTokenData;
import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

/**
 * View model of LoginActivity. It turns the authorization code of the web login into the user
 * tokens, runs the native Facebook and LINE logins the login page hands over, and logs out. Each
 * outcome reaches the activity through one of the events below.
 */
public final class LoginViewModel extends AppViewModel {
    public static final int STATE_IDLE = 0;

    public final Application mApplication;
    /** Receives the Facebook login result; created on first use. */
    public CallbackManager callbackManager;
    public final CompositeDisposable disposables = new CompositeDisposable();
    /** The authorization code of the last web login, until the login is over. */
    public String authorizationCode;

    /** The cart's Facebook sign-in URL after a Facebook login, for the login page to load. */
    public final SingleLiveData<String> facebookLoginEvent = new SingleLiveData<>();
    /** True: the Facebook login ended without a user; the login page is loaded again. */
    public final SingleLiveData<Boolean> cartLoginEvent = new SingleLiveData<>();
    /** The LINE login screen, for the activity to start for a result. */
    public final SingleLiveData<Intent> argEvent = new SingleLiveData<>();
    /** The cart's LINE sign-in URL after a LINE login, for the login page to load. */
    public final SingleLiveData<String> lineLoginEvent = new SingleLiveData<>();
    /** True: the LINE login was cancelled; the login page is loaded again. */
    public final SingleLiveData<Boolean> cartLoginRetryEvent = new SingleLiveData<>();
    /** Outcome of a login: true once the user tokens are stored. */
    public final SingleLiveData<Boolean> loginState = new SingleLiveData<>();
    /** Outcome of a relogin (REQUEST_TYPE_RELOGIN). */
    public final SingleLiveData<Boolean> reloginState = new SingleLiveData<>();
    /** Outcome of a logout: true once a new app token is at hand. */
    public final SingleLiveData<Boolean> loginDone = new SingleLiveData<>();
    /** A message to show. */
    public final SingleLiveData<String> dispatchEvent = new SingleLiveData<>();
    /** True shows the loading dialog, false hides it. */
    public final SingleLiveData<Boolean> resultEvent = new SingleLiveData<>();
    /** The login has ended; the screen closes. */
    public final SingleLiveData<Boolean> bindResult = new SingleLiveData<>();
    /** The logout has ended; the screen closes. */
    public final SingleLiveData<Boolean> checkResult = new SingleLiveData<>();

    public LoginViewModel(Application application) {
        super(application);
        mApplication = application;
    }

    /**
     * Keeps the authorization code of the web login's redirect URL (its "code" parameter).
     */
    public final void postMessage(String url) {
        authorizationCode = Uri.parse(url).getQueryParameter("code");
    }

    /**
     * Exchanges the kept code for the user tokens (authorization_code grant) and stores them. The
     * outcome goes to reloginState for a relogin, else to loginState, after which a login ends.
     * The loading dialog shows while the request runs.
     */
    public final void setLoading(final boolean relogin) {
        final String code = authorizationCode != null ? authorizationCode : "";
        HashMap<String, String> params = new HashMap<>();
        params.put("client_id", "YOUR_CLIENT_ID");
        params.put("client_secret", "YOUR_CLIENT_SECRET");
        params.put("code", code);
        params.put("redirect_uri", "app");
        params.put("format", "json");
        params.put("grant_type", "authorization_code");
        if (AuthApiProvider.instance == null) {
            AuthApiProvider.instance = new AuthApiProvider();
        }
        final SingleLiveData<Boolean> outcome = relogin ? reloginState : loginState;
        resultEvent.setValue(Boolean.TRUE);
        disposables.add(AuthApiProvider.instance.service.refreshToken(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(token -> {
                    storeLogin(code, token);
                    resultEvent.setValue(Boolean.FALSE);
                    outcome.setValue(Boolean.TRUE);
                    if (!relogin) {
                        bindResult.setValue(Boolean.TRUE);
                    }
                }, error -> {
                    BaseRepository.logError(error);
                    resultEvent.setValue(Boolean.FALSE);
                    outcome.setValue(Boolean.FALSE);
                    if (!relogin) {
                        bindResult.setValue(Boolean.TRUE);
                    }
                }));
    }

    /**
     * Stores the user tokens, the code they came from (used again by the refresh grant), the
     * member the login reply names (customer id, name and cart pass, read by UserStore and
     * SessionTokenEmitter) and the shop's cookies of the signed-in session (restored by the next
     * login page).
     */
    public final void storeLogin(String code, UserTokenData token) {
        UserStore.setUserAccessToken(mApplication, token.getAccessToken());
        UserStore.setUserRefreshToken(mApplication, token.getRefreshToken());
        String cookies = CookieManager.getInstance().getCookie("https://store.example");
        mApplication.getSharedPreferences("USER_INFO", 0).edit()
                .putString("USER_ACCESS_CODE", code)
                .putString("USER_ID", token.getCid())
                .putString("USER_NAME", token.getName())
                .putString("USER_PD", token.getPd())
                .putString("MAIN_COOKIES", cookies != null ? cookies : "")
                .commit();
    }

    /** The login is over: its code is not used again. */
    public final void clearLoginState() {
        authorizationCode = null;
    }

    /** The relogin is over: like a login, its code is not used again. */
    public final void onLoginSuccess() {
        clearLoginState();
    }

    /**
     * Fetches a new app token and stores it. Without keepUser this is the logout: loginDone
     * reports the outcome first, and its observer wipes the user's data before the new token is
     * stored. checkResult then ends the screen.
     */
    public final void requestAppToken(final boolean keepUser) {
        HashMap<String, String> params = new HashMap<>();
        params.put("client_id", "YOUR_CLIENT_ID");
        params.put("client_secret", "YOUR_CLIENT_SECRET");
        if (AuthApiProvider.instance == null) {
            AuthApiProvider.instance = new AuthApiProvider();
        }
        resultEvent.setValue(Boolean.TRUE);
        disposables.add(AuthApiProvider.instance.service.getClientToken(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((AppTokenData token) -> {
                    if (!keepUser) {
                        loginDone.setValue(Boolean.TRUE);
                    }
                    mApplication.getSharedPreferences("USER_INFO", 0).edit()
                            .putString("APP_ACCESS_TOKEN", token.getAccessToken()).commit();
                    resultEvent.setValue(Boolean.FALSE);
                    checkResult.setValue(Boolean.TRUE);
                }, error -> {
                    BaseRepository.logError(error);
                    if (!keepUser) {
                        loginDone.setValue(Boolean.FALSE);
                    }
                    resultEvent.setValue(Boolean.FALSE);
                    checkResult.setValue(Boolean.TRUE);
                }));
    }

    /**
     * Facebook login for the login page. The Graph user becomes the cart's Facebook sign-in URL
     * in facebookLoginEvent; a cancelled or failed login loads the login page again.
     */
    public final void loginWithFacebook(Activity activity) {
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(mApplication);
        }
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                GraphRequest request = GraphRequest.newMeRequest(result.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject user, GraphResponse response) {
                        String url = user != null ? facebookLoginUrl(user) : null;
                        if (url != null) {
                            facebookLoginEvent.postValue(url);
                        } else {
                            cartLoginEvent.postValue(Boolean.TRUE);
                        }
                    }
                });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email,picture");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                cartLoginEvent.postValue(Boolean.TRUE);
            }

            @Override
            public void onError(FacebookException error) {
                dispatchEvent.postValue(error.getMessage());
                cartLoginEvent.postValue(Boolean.TRUE);
            }
        });
        loginManager.logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }

    /**
     * The user {uid, email, name, picture} encoded as the p parameter of the cart's Facebook
     * sign-in URL, or null when it cannot be built.
     */
    public static String facebookLoginUrl(JSONObject user) {
        try {
            JSONObject picture = user.optJSONObject("picture");
            JSONObject pictureData = picture != null ? picture.optJSONObject("data") : null;
            JSONObject fbUser = new JSONObject();
            fbUser.put("uid", user.optString("id"));
            fbUser.put("email", user.optString("email"));
            fbUser.put("name", user.optString("name"));
            fbUser.put("picture", pictureData != null ? pictureData.optString("url") : "");
            return String.format("https://cart.store.example/member/fb_app_login?p=%s",
                    URLEncoder.encode(CipherUtil.convert(fbUser.toString()), "UTF-8"));
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * LINE login for the login page: the LINE login screen goes to argEvent, and its result comes
     * back to the activity with ShopViewModel.REQUEST_CODE_LINE.
     */
    public final void loginWithLine(Activity activity) {
        LineAuthenticationParams params = new LineAuthenticationParams.Builder()
                .scopes(Arrays.asList(Scope.PROFILE, Scope.OPENID_CONNECT, Scope.OC_EMAIL))
                .build();
        argEvent.setValue(LineLoginApi.getLoginIntent(activity, mApplication.getString(R.string.line_channel_id), params));
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
