/*
 * Stand-in for the LINE SDK (com.linecorp.linesdk), which is not served here: only the members the
 * app calls. The OpenID token of a LINE login; only its email claim is read.
 */
package com.linecorp.linesdk;

public final class LineIdToken {
    private final String email;

    public LineIdToken(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
