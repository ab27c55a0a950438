/*
 * Error-mapping function that RetryWithRefreshToken flatMaps over a stream of errors. For a 401
 * HttpException it builds a refresh-token grant from the access code and refresh token saved in
 * the USER_INFO shared preferences. It returns that request, sent through the AuthApiProvider
 * singleton, which is created on first use. A response goes to a StreamingActionListener and a
 * failure to a CallbackDispatcher, both bound to the application's ErrorLogger. Any other error is
 * re-emitted unchanged.
 */
package app.auth;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Objects;

import app.api.AuthApiProvider;
import app.api.ErrorLogger;
import app.camera.CallbackDispatcher;
import app.camera.StreamingActionListener;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import retrofit2.HttpException;

public final class RefreshTokenOnUnauthorized implements Function {
    public final RetryWithRefreshToken owner;

    public RefreshTokenOnUnauthorized(RetryWithRefreshToken repository) {
        this.owner = repository;
    }

    public final Object apply(Object o) {
        Throwable error = (Throwable) o;
        Observable result;
        // On HTTP 401 the stored refresh token is exchanged before retrying; any other error is passed on.
        if (error instanceof HttpException && ((HttpException) error).code() == 401) {
            ErrorLogger errorLogger = ErrorLogger.getInstance(this.owner.repository.application);
            Context context = errorLogger.application;
            SharedPreferences userInfo = context.getSharedPreferences("USER_INFO", 0);
            String empty = "";
            // Missing keys fall back to the empty string, so the grant is still sent, with an
            // empty code or refresh_token value.
            String accessCode = userInfo.getString("USER_ACCESS_CODE", empty);
            String refreshToken = context.getSharedPreferences("USER_INFO", 0).getString("USER_REFRESH_TOKEN", empty);
            HashMap<String, String> params = new HashMap<>();
            params.put("client_id", "YOUR_CLIENT_ID");
            params.put("client_secret", "YOUR_CLIENT_SECRET");
            params.put("code", accessCode);
            params.put("redirect_uri", "app");
            params.put("format", "json");
            params.put("refresh_token", refreshToken);
            // grant_type selects the refresh exchange, and the saved access code travels beside it
            // as code.
            params.put("grant_type", "refresh_token");
            if (AuthApiProvider.instance == null) {
                AuthApiProvider.instance = new AuthApiProvider();
            }

            Observable refreshRequest = AuthApiProvider.instance.service.refreshToken(params);
            StreamingActionListener onToken = new StreamingActionListener(11, errorLogger);
            Objects.requireNonNull(refreshRequest);
            Observable withToken = refreshRequest.doOnNext(onToken);
            CallbackDispatcher onFinish = new CallbackDispatcher(12, errorLogger);
            result = withToken.doOnError(onFinish);
        } else {
            // A null error is stopped here with the message Observable.error would give.
            if (error == null) {
                throw new NullPointerException("e is null");
            }

            result = Observable.error(error);
        }

        return result;
    }
}
