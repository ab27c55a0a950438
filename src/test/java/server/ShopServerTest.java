package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.api.AuthService;
import app.api.AuthApiProvider;
import app.api.ShopApiProvider;
import app.api.ShopService;
import io.reactivex.Observable;
import retrofit2.HttpException;
import tw.com.dordalor.app.books_shop_android.DataBean.UserTokenData;
import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

/**
 * The stand-in server's token rule, through the app's own API holders and request envelope: a
 * fresh token is served (200), a stale one gets 401. Each test has its own server, so the services
 * are made with ShopApiProvider.createRetrofit() (getInstance() keeps the first base URL it saw).
 */
@RunWith(RobolectricTestRunner.class)
public class ShopServerTest {
    private ShopServer server;
    private Application app;
    private BaseRepository repository;
    private ShopService service;
    private AuthService auth;

    @Before
    public void startServer() throws Exception {
        server = new ShopServer();
        server.start();
        System.setProperty(ShopApiProvider.BASE_URL_PROPERTY, server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        repository = new BaseRepository(app);
        service = ShopApiProvider.createRetrofit().create(ShopService.class);
        auth = new AuthApiProvider().service;
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void appTokenIsServedUntilItIsStale() {
        String token = auth.getClientToken(client()).blockingFirst().getAccessToken();
        app.getSharedPreferences("USER_INFO", 0).edit().putString("APP_ACCESS_TOKEN", token).commit();
        assertEquals(200, status(() -> service.getAppKeywords(repository.buildRequest("APP_ACCESS_TOKEN", new JSONObject()))));

        server.expireAppTokens();
        assertEquals(401, status(() -> service.getAppKeywords(repository.buildRequest("APP_ACCESS_TOKEN", new JSONObject()))));
    }

    @Test
    public void userTokenIsServedUntilItIsStaleAndAgainAfterTheRefresh() {
        Map<String, String> login = client();
        login.put("grant_type", "authorization_code");
        login.put("code", "member1");
        UserTokenData token = auth.refreshToken(login).blockingFirst();
        storeUserToken(token.getAccessToken());
        assertEquals(200, status(() -> service.getUserKeywords(repository.buildRequest("USER_ACCESS_TOKEN", new JSONObject()))));

        server.expireUserTokens();
        assertEquals(401, status(() -> service.getUserKeywords(repository.buildRequest("USER_ACCESS_TOKEN", new JSONObject()))));

        Map<String, String> refresh = client();
        refresh.put("grant_type", "refresh_token");
        refresh.put("refresh_token", token.getRefreshToken());
        storeUserToken(auth.refreshToken(refresh).blockingFirst().getAccessToken());
        assertEquals(200, status(() -> service.getUserKeywords(repository.buildRequest("USER_ACCESS_TOKEN", new JSONObject()))));
    }

    private void storeUserToken(String token) {
        app.getSharedPreferences("USER_INFO", 0).edit().putString("USER_ACCESS_TOKEN", token).commit();
    }

    private static Map<String, String> client() {
        Map<String, String> params = new HashMap<>();
        params.put("client_id", "YOUR_CLIENT_ID");
        params.put("client_secret", "YOUR_CLIENT_SECRET");
        return params;
    }

    private interface Call {
        Observable<?> run();
    }

    private static int status(Call call) {
        try {
            call.run().blockingFirst();
            return 200;
        } catch (HttpException e) {
            return e.code();
        }
    }
}
