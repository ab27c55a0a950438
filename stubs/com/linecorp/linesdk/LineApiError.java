/*
 * Stand-in for the LINE SDK (com.linecorp.linesdk), which is not served here: only the members the
 * app calls. Error detail of a LINE API call.
 */
package com.linecorp.linesdk;

public final class LineApiError {
    private final String message;

    public LineApiError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "LineApiError{message='" + message + "'}";
    }
}
