/*
 * Adapts `QuirksSession.openSessions` to the `AsyncTransform` interface, which lets it be chained
 * after an earlier async step.
 */
package app.camera;

import java.util.ArrayList;
import java.util.List;

import asyncutil.AsyncTransform;
import concurrent.FutureResult;

public final class SessionOpener implements AsyncTransform {

    public final long timeoutMillis;
    public final List sessions;
    public final QuirksSession session;

    public SessionOpener(QuirksSession ownerSession, ArrayList futureSessions) {
        session = ownerSession;
        sessions = futureSessions;
        // The timeout is fixed at 5000 ms for every instance.
        timeoutMillis = 5000L;
    }

    @Override
    public final FutureResult apply(Object data) {
        // The incoming list is ignored; sessions are opened from the list captured at
        // construction.
        List sessionList = (List) data;
        return QuirksSession.openSessions(session, sessions, timeoutMillis);
    }
}
