package auth;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import ie.d0_2;
import ie.s_2;
import ie.v_2;
import ie.x_2;
import ie.y_2;

import java.util.concurrent.atomic.AtomicBoolean;

import me.f_2;

import org.json.JSONException;
import org.json.JSONObject;

public final class TokenRefreshInterceptor implements s_2 {
    /**
     * The flags are static, so all instances share them: at most one refresh per token type runs
     * at a time in the process.
     */
    public static final AtomicBoolean appTokenRefreshing = new AtomicBoolean(false);
    public static final AtomicBoolean userTokenRefreshing = new AtomicBoolean(false);

    @Override
    public final d0_2 a(f_2 chain) {
        y_2 request = chain.e;
        String tokenType = request.a("AccessTokenType");
        d0_2 originalResponse = chain.a(request);
        // originalResponse is obtained before any token check; the refresh path runs only when its
        // R is 401.
        if (originalResponse.R == 401) {
            originalResponse.close();
            if (tokenType.equals("APP_ACCESS_TOKEN")) {
                // Only the first concurrent 401 wins compareAndSet; the others skip the refresh
                // and return their response unchanged.
                if (appTokenRefreshing.compareAndSet(false, true)) {
                    String refreshUrl = "https://ws.store.example/app/access_token?client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET";
                    y_2 refreshRequest = new y_2.a_2()
                            .f(refreshUrl)
                            .b("GET", null)
                            .a();

                    d0_2 resp = FirebasePerfOkHttpClient.execute(x_2.c(new v_2(new v_2.b_2()), refreshRequest, false));
                    // Only a 200 body is parsed; any other status goes straight to close and
                    // reset.
                    if (resp.R == 200) {
                        String body = resp.V.f();
                        try {
                            JSONObject json = new JSONObject(body);
                            String newAppToken = json.optString("access_token");
                            if (!newAppToken.isEmpty()) {
                                // A non-empty token ends in a NullPointerException.
                                throw null;
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only logged; the flag is still cleared below.
                            e.printStackTrace();
                        }
                    }
                    resp.close();
                    // Clearing the flag lets the next 401 attempt a refresh again.
                    appTokenRefreshing.set(false);
                }
            } else if (tokenType.equals("USER_ACCESS_TOKEN")) {
                if (userTokenRefreshing.compareAndSet(false, true)) {
                    throw null;
                }
            }
        }
        // Callers always receive the original response, never a retried one.
        return originalResponse;
    }
}
