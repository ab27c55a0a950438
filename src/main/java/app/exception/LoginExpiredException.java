package app.exception;

import app.errors.LoginRequiredException;

/**
 * The login is no longer accepted (HTTP 401/403).
 */
public class LoginExpiredException extends LoginRequiredException {
    public LoginExpiredException(Throwable cause) {
        super(cause);
    }
}
