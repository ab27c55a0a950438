package exception;

import app.exception.LoginExpiredException;

/**
 * Auth error (HTTP 401/403) stored in Resource.error; observers send the user to log in again.
 */
public class AuthenticationException extends LoginExpiredException {
    public AuthenticationException(Throwable cause) {
        super(cause);
    }
}
