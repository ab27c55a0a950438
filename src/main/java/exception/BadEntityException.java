package exception;

import app.error.ApiException;

/**
 * A failed request other than an auth error.
 */
public class BadEntityException extends ApiException {
    public BadEntityException(Throwable cause) {
        super(cause);
    }
}
