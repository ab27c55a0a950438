package app.error;

/**
 * A failed request described by its HTTP status, request URL and message.
 */
public class ApiError extends exception.ApiException {
    public ApiError(int code, String url, String message) {
        super(code, url, message);
    }
}
