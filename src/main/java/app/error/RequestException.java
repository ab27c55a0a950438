package app.error;

/**
 * A failed request, around its cause or described by HTTP status, request URL and message.
 */
public class RequestException extends ApiException {
    public RequestException(Throwable cause) {
        super(cause);
    }

    public RequestException(int code, String url, String message) {
        super(code, url, message);
    }
}
