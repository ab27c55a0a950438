/*
 * Stand-in for the LINE SDK (com.linecorp.linesdk), which is not served here: only the members the
 * app calls. The scopes a login asks for.
 */
package com.linecorp.linesdk.auth;

import java.util.ArrayList;
import java.util.List;

import com.linecorp.linesdk.Scope;

public final class LineAuthenticationParams {
    private final List<Scope> scopes;

    private LineAuthenticationParams(List<Scope> scopes) {
        this.scopes = scopes;
    }

    public List<Scope> getScopes() {
        return scopes;
    }

    public static final class Builder {
        private List<Scope> scopes = new ArrayList<>();

        public Builder scopes(List<Scope> scopes) {
            this.scopes = scopes;
            return this;
        }

        public LineAuthenticationParams build() {
            return new LineAuthenticationParams(scopes);
        }
    }
}
