package exception;

/**
 * A failed request, as the coupon screen sees it.
 */
public class ApiException extends app.error.ApiException {
    public ApiException(Throwable cause) {
        super(cause);
    }

    public ApiException(int code, String url, String message) {
        super(code, url, message);
    }
}
