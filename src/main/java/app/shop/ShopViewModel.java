package app.shop;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

import java.util.Arrays;

import app.auth.SessionRepository;
import app.auth.SessionRequestMapper;
import app.auth.SessionTokenEmitter;
import app.livedata.SingleLiveData;
import app.search.ui.SearchRepository;
import app.util2.UserStore;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import tw.com.dordalor.app.books_shop_android.DataBean.DefaultKeyWordData;
import tw.com.dordalor.app.books_shop_android.DataBean.SmallCartData;
import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

/**
 * The session view model shared by MainActivity and its pages (created with the activity as
 * owner): login state, cart count, default search keyword, loading and message events, and the
 * Facebook / LINE login round trips of the web pages. The page view models extend it.
 */
public class ShopViewModel extends AppViewModel {
    /** Request code of the LINE login activity. */
    public static final int LINE_LOGIN_REQUEST_CODE = 1;
    public static final int REQUEST_CODE_LINE = LINE_LOGIN_REQUEST_CODE;

    public final Application appContext;
    public final Application application;
    public final AuthRepository authRepo;
    public final SessionRepository sessionRepository;
    public final SearchRepository searchRepository;
    /** Receives the Facebook login result; created on first use. */
    public CallbackManager callbackManager;
    public final CompositeDisposable sessionDisposables = new CompositeDisposable();

    public final MutableLiveData<Boolean> isLoggedIn = new MutableLiveData<>();
    public final MutableLiveData<SmallCartData> smallCart = new MutableLiveData<>();
    /** A bottom tab to select. */
    public final SingleLiveData<Integer> cartCountEvent = new SingleLiveData<>();
    public final SingleLiveData<String> messageEvent = new SingleLiveData<>();
    public final SingleLiveData<Boolean> loadingEvent = new SingleLiveData<>();
    /** The default search keyword shown as the search hint. */
    public final MutableLiveData<DefaultKeyWordData.WordData> keyword = new MutableLiveData<>();
    public final MutableLiveData<Boolean> historyEnabled = new MutableLiveData<>(Boolean.TRUE);
    public final MutableLiveData<Boolean> recentDeleteAllVisibility = new MutableLiveData<>(Boolean.TRUE);

    /** A page asks for a Facebook login; the page observing refreshEvent starts it. */
    public final SingleLiveData<Boolean> facebookLoginRequest = new SingleLiveData<>();
    public final SingleLiveData<Boolean> refreshEvent = facebookLoginRequest;
    /** The Facebook user (id, name, email, picture) after a login. */
    public final SingleLiveData<JSONObject> jsonEvent = new SingleLiveData<>();
    /** The shop's Facebook sign-in URL built from jsonEvent, for the page to load. */
    public final SingleLiveData<String> errorMessage = new SingleLiveData<>();
    /** True when the Facebook login ended without a user; the page reloads. */
    public final SingleLiveData<Boolean> flagEvent = new SingleLiveData<>();

    /** A page asks for a LINE login; the page observing showEvent starts it. */
    public final SingleLiveData<Boolean> lineLoginRequest = new SingleLiveData<>();
    public final SingleLiveData<Boolean> showEvent = lineLoginRequest;
    /** The shop's LINE sign-in URL after a LINE login, for the page to load. */
    public final SingleLiveData<String> lineAuthUrl = new SingleLiveData<>();
    public final SingleLiveData<String> stringEvent = lineAuthUrl;
    /** True when the LINE login was cancelled; the page reloads. */
    public final SingleLiveData<Boolean> lineLoginCanceled = new SingleLiveData<>();
    public final SingleLiveData<Boolean> boolEvent = lineLoginCanceled;
    /** The cart's LINE sign-in URL (login screen). */
    public final SingleLiveData<String> lineLoginEvent = new SingleLiveData<>();
    public final SingleLiveData<Boolean> cartLoginRetryEvent = new SingleLiveData<>();

    public ShopViewModel(Application application) {
        super(application);
        this.appContext = application;
        this.application = application;
        if (AuthRepository.instance == null) {
            AuthRepository.instance = new AuthRepository();
        }
        this.authRepo = AuthRepository.instance;
        this.sessionRepository = new SessionRepository(application);
        this.searchRepository = new SearchRepository(application);
        isLoggedIn.setValue(UserStore.isLoggedIn(application));
    }

    public final void setLoading(boolean loading) {
        loadingEvent.setValue(loading);
    }

    public final void setActive(boolean active) {
        setLoading(active);
    }

    public final void postMessage(String message) {
        messageEvent.setValue(message);
    }

    public final void refreshLoginState() {
        isLoggedIn.setValue(UserStore.isLoggedIn(application));
    }

    /** Fetches the cart's item count (session id, and the user when logged in) into smallCart. */
    @SuppressWarnings("unchecked")
    public final void loadSmallCart() {
        SessionRepository repository = sessionRepository;
        sessionDisposables.add(Observable.create((ObservableOnSubscribe) new SessionTokenEmitter(repository))
                .flatMap((Function) new SessionRequestMapper(repository))
                .retryWhen(repository.createHandler(1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) {
                        smallCart.setValue((SmallCartData) data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        BaseRepository.logError(error);
                    }
                }));
    }

    public final void refreshCart() {
        loadSmallCart();
    }

    /** Called when a page is set up: brings the cart count up to date. */
    public final void refresh() {
        loadSmallCart();
    }

    public final void load() {
        refresh();
    }

    public final void init() {
        refresh();
    }

    /** Loads the default search keyword unless one is already held. */
    @SuppressWarnings("unchecked")
    public final void loadKeywordIfNeeded() {
        if (keyword.getValue() != null) {
            return;
        }
        Observable<DefaultKeyWordData> source = searchRepository.fetchAppKeywords();
        source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new KeywordObserver(this));
    }

    /**
     * Starts the Facebook login from the page's activity. The user read from the Graph API goes
     * to jsonEvent; a cancelled or failed login sets flagEvent.
     */
    public final void refresh(Context context) {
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
                        if (user != null) {
                            jsonEvent.postValue(user);
                        } else {
                            flagEvent.postValue(Boolean.TRUE);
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
                flagEvent.postValue(Boolean.TRUE);
            }

            @Override
            public void onError(FacebookException error) {
                flagEvent.postValue(Boolean.TRUE);
            }
        });
        loginManager.logInWithReadPermissions((Activity) context, Arrays.asList("public_profile", "email"));
    }

    public final void clearDisposables() {
        sessionDisposables.clear();
    }

    @Override
    protected void onCleared() {
        clearDisposables();
    }
}
