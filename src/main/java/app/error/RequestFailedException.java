package app.error;

/**
 * A failed request other than an auth or server error.
 */
public class RequestFailedException extends ApiException {
    public RequestFailedException(Throwable cause) {
        super(cause);
    }
}
