package app.errors;

/**
 * Root of the auth errors: a request was refused (HTTP 401/403) and the user has to log in again.
 * Every auth error a view model stores in Resource.error is one of these.
 */
public class LoginRequiredException extends Exception {
    public LoginRequiredException(Throwable cause) {
        super(cause);
    }
}
