/*
 * Error-mapping function that RetryWithRefresh flatMaps over a stream of errors. A 401
 * HttpException becomes a client-token request sent with only the client id and secret through the
 * AuthApiProvider singleton, which is created on first use. The emitted token goes to a
 * DelegatingTask and a failure goes to a CallbackDispatcher, both built around the application's
 * ErrorLogger. Every other error is re-emitted unchanged, so the stream fails with it.
 */
package app.auth;

import java.util.HashMap;
import java.util.Objects;

import app.api.AuthApiProvider;
import app.api.ErrorLogger;
import app.camera.CallbackDispatcher;
import app.camera.DelegatingTask;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import retrofit2.HttpException;

public final class RefreshOnUnauthorized implements Function {
    public final RetryWithRefresh owner;

    public RefreshOnUnauthorized(RetryWithRefresh owner) {
        this.owner = owner;
    }

    public final Object apply(Object o) {
        Throwable error = (Throwable) o;
        Observable result;
        // On HTTP 401 a new client token is fetched before retrying; any other error is passed on.
        if (error instanceof HttpException && ((HttpException) error).code() == 401) {
            ErrorLogger errorLogger = ErrorLogger.getInstance(this.owner.repository.application);
            HashMap<String, String> params = new HashMap<>();
            params.put("client_id", "YOUR_CLIENT_ID");
            params.put("client_secret", "YOUR_CLIENT_SECRET");
            if (AuthApiProvider.instance == null) {
                AuthApiProvider.instance = new AuthApiProvider();
            }

            Observable tokenRequest = AuthApiProvider.instance.service.getClientToken(params);
            DelegatingTask onToken = new DelegatingTask(18, errorLogger);
            // Operators are chained only after the request is confirmed non-null.
            Objects.requireNonNull(tokenRequest);
            Observable withToken = tokenRequest.doOnNext(onToken);
            CallbackDispatcher onFinish = new CallbackDispatcher(12, errorLogger);
            result = withToken.doOnError(onFinish);
        } else {
            // A null error is rejected with the same message that Observable.error itself uses.
            if (error == null) {
                throw new NullPointerException("e is null");
            }

            result = Observable.error(error);
        }

        return result;
    }
}
