package app.error;

import app.exception.LoginExpiredException;

/**
 * Auth error (HTTP 401/403) stored in Resource.error; observers send the user to log in again.
 */
public class AuthException extends LoginExpiredException {
    public AuthException(Throwable cause) {
        super(cause);
    }
}
