package exception;

import app.exception.LoginExpiredException;

/**
 * The user token has expired (HTTP 401/403); the user logs in again.
 */
public class TokenExpiredException extends LoginExpiredException {
    public TokenExpiredException(Throwable cause) {
        super(cause);
    }
}
