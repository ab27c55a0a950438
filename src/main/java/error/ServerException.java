package error;

/**
 * The server failed (HTTP 5xx).
 */
public class ServerException extends app.error.ServerException {
    public ServerException(Throwable cause) {
        super(cause);
    }
}
