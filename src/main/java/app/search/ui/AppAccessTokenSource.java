package app.search.ui;

import org.json.JSONObject;

import app.request.NotificationRequest;

/**
 * Emits exactly one request, built for "APP_ACCESS_TOKEN" with an empty JSON body, then completes.
 */
public final class AppAccessTokenSource implements tc.f_2<NotificationRequest> {

        public final SearchRepository repository;

        public AppAccessTokenSource(final SearchRepository repository) {
                this.repository = repository;
        }

        @Override
        public final void b(final ed.c_2.a_2 emitter) {
                final SearchRepository repo = repository;
                final NotificationRequest request = repo.buildRequest("APP_ACCESS_TOKEN", new JSONObject());
                emitter.d(request);
                emitter.b();
        }
}
