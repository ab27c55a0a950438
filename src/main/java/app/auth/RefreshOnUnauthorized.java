package app.auth;

import java.util.HashMap;
import java.util.Objects;

import app.api.AuthApiProvider;
import app.api.ErrorLogger;
import app.camera.CallbackDispatcher;
import app.camera.DelegatingTask;

/**
 * Error handler used by RetryWithRefresh. A 401 failure becomes a client-token request whose
 * callbacks report to the ErrorLogger. Every other failure is passed on unchanged.
 */
public final class RefreshOnUnauthorized implements xc.c_2 {
    public final RetryWithRefresh owner;

    public RefreshOnUnauthorized(RetryWithRefresh owner) {
        this.owner = owner;
    }

    public final Object apply(Object o) {
        Throwable error = (Throwable) o;
        tc.e_2 result;
        // On HTTP 401 a new client token is fetched before retrying; any other error is passed on.
        if (error instanceof lf.j_2 && ((lf.j_2) error).P == 401) {
            ErrorLogger errorLogger = ErrorLogger.getInstance(this.owner.repository.application);
            HashMap<String, String> params = new HashMap<>();
            params.put("client_id", "YOUR_CLIENT_ID");
            params.put("client_secret", "YOUR_CLIENT_SECRET");
            // The shared provider is created on first use and reused after that.
            if (AuthApiProvider.instance == null) {
                AuthApiProvider.instance = new AuthApiProvider();
            }

            tc.e_2 tokenRequest = AuthApiProvider.instance.service.getClientToken(params);
            DelegatingTask onToken = new DelegatingTask(18, errorLogger);
            zc.a_2.b_2 emptyConsumer = zc.a_2.d;
            Objects.requireNonNull(tokenRequest);
            ed.e_2 withToken = new ed.e_2(tokenRequest, onToken, emptyConsumer);
            CallbackDispatcher onFinish = new CallbackDispatcher(12, errorLogger);
            result = new ed.e_2(withToken, emptyConsumer, onFinish);
        } else {
            // A null error fails the instanceof test, so null always ends up in this branch and
            // throws here.
            if (error == null) {
                throw new NullPointerException("e is null");
            }

            zc.a_2.e_2 errorSupplier = new zc.a_2.e_2(error);
            result = new ed.g_2(errorSupplier);
        }

        return result;
    }
}
