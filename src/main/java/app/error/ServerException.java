package app.error;

/**
 * The server failed (HTTP 5xx). Root of the server errors stored in Resource.error.
 */
public class ServerException extends Exception {
    public ServerException(Throwable cause) {
        super(cause);
    }
}
