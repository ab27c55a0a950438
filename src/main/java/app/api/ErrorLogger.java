package app.api;

import android.app.Application;

import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

/**
 * Application-wide repository of the token refresh chain (RefreshOnUnauthorized,
 * RefreshTokenOnUnauthorized): its callbacks store the new tokens through application and log
 * failures through handleError.
 */
public final class ErrorLogger extends BaseRepository {
    private static ErrorLogger instance;

    private ErrorLogger(Application application) {
        super(application);
    }

    public static synchronized ErrorLogger getInstance(Application application) {
        // One per Application, so the tokens go where the repositories read them (a test run has
        // a new Application for each test).
        if (instance == null || instance.application != application) {
            instance = new ErrorLogger(application);
        }
        return instance;
    }

    public static void handleError(ErrorLogger repository, Throwable error) {
        logError(error);
    }
}
