package app.error;

import network.NetworkException;

/**
 * Auth error (HTTP 401/403) stored in Resource.error; observers send the user to log in again.
 */
public class AuthorizationException extends NetworkException {
    public AuthorizationException(Throwable cause) {
        super(cause);
    }
}
