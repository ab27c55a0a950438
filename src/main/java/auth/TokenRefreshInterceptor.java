/*
 * Passes each request down the chain and, when the reply is a 401, buffers its body, closes the
 * network response and, going by the request's AccessTokenType header, tries to start a refresh of
 * the app or the user token. Two static flags, shared by every instance and thread, let only one
 * refresh of each kind run at a time; a caller that loses the race skips the refresh. When the
 * refresh path returns normally, the caller gets the 401 with its buffered body, and any other
 * status comes back untouched.
 */
package auth;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import app.api.ShopApiProvider;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class TokenRefreshInterceptor implements Interceptor {
    /**
     * compareAndSet(false, true) on these flags picks one winner among concurrent 401s; the others
     * do not wait and just return their own 401.
     */
    public static final AtomicBoolean appTokenRefreshing = new AtomicBoolean(false);
    public static final AtomicBoolean userTokenRefreshing = new AtomicBoolean(false);

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Read before proceeding; any request that can get a 401 needs this header, since the
        // value is compared with equals.
        String tokenType = request.header("AccessTokenType");
        Response originalResponse = chain.proceed(request);
        if (originalResponse.code() == 401) {
            // The body is kept in memory, as the caller still reads the response after it is closed.
            ResponseBody keptBody = originalResponse.peekBody(Long.MAX_VALUE);
            // Closing frees the connection; the rebuilt response carries the peeked in-memory copy
            // instead of the live stream.
            originalResponse.close();
            originalResponse = originalResponse.newBuilder().body(keptBody).build();
            if (tokenType.equals("APP_ACCESS_TOKEN")) {
                if (appTokenRefreshing.compareAndSet(false, true)) {
                    String refreshUrl = ShopApiProvider.baseUrl() + "app/access_token?client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET";
                    Request refreshRequest = new Request.Builder()
                            .url(refreshUrl)
                            .method("GET", null)
                            .build();

                    try {
                    // A fresh OkHttpClient has no interceptors, so this call is not intercepted
                    // again; the Firebase wrapper runs it synchronously and records it as a
                    // network trace.
                    Response resp = FirebasePerfOkHttpClient.execute(new OkHttpClient().newCall(refreshRequest));
                    if (resp.code() == 200) {
                        String body = resp.body().string();
                        try {
                            JSONObject json = new JSONObject(body);
                            // optString yields an empty string when "access_token" is absent, so a
                            // missing key takes the same path as an empty token.
                            String newAppToken = json.optString("access_token");
                            if (!newAppToken.isEmpty()) {
                                // A non-empty token ends in a NullPointerException.
                                throw null;
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only logged, and the buffered 401 is still
                            // returned.
                            e.printStackTrace();
                        }
                    }
                    resp.close();
                    } finally {
                    // Reset in finally, even when an exception leaves the block, so a later 401
                    // can try the app refresh again.
                    appTokenRefreshing.set(false);
                    }
                }
            } else if (tokenType.equals("USER_ACCESS_TOKEN")) {
                if (userTokenRefreshing.compareAndSet(false, true)) {
                    throw null;
                }
            }
        }
        // Either the buffered 401 or the response as it came from the chain.
        return originalResponse;
    }
}
