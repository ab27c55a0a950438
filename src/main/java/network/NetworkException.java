package network;

import app.exception.LoginExpiredException;

/**
 * A request refused for lack of a valid login (HTTP 401/403), as the search screen sees it.
 */
public class NetworkException extends LoginExpiredException {
    public NetworkException(Throwable cause) {
        super(cause);
    }
}
