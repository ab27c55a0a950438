package app.error;

/**
 * The server failed (HTTP 5xx).
 */
public class ServiceException extends ServerException {
    public ServiceException(Throwable cause) {
        super(cause);
    }
}
