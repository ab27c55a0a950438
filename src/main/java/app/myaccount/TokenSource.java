package app.myaccount;

import org.json.JSONObject;

import app.request.NotificationRequest;

/**
 * Starts the menu pipeline with a single "USER_ACCESS_TOKEN" request whose JSON body is an empty
 * object.
 */
public final class TokenSource implements tc.f_2<NotificationRequest> {
    public final MemberRepository repository;

    public TokenSource(MemberRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void b(ed.c_2.a_2 emitter) {
        NotificationRequest request = repository.buildRequest("USER_ACCESS_TOKEN", new JSONObject());
        emitter.d(request);
        emitter.b();
    }
}
