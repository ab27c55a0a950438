package app.error;

/**
 * Any other failed request. Root of the request errors stored in Resource.error; built either
 * around the cause or from the HTTP status, the request URL and the message.
 */
public class ApiException extends Exception {
    public final int code;
    public final String url;

    public ApiException(Throwable cause) {
        super(cause);
        this.code = 0;
        this.url = null;
    }

    public ApiException(int code, String url, String message) {
        super(message);
        this.code = code;
        this.url = url;
    }
}
