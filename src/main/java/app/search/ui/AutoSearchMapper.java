/*
 * The flatMap step of fetchAppKeywords: it casts the emitted request and returns the app keywords
 * call from the shared shop API service, so the stream continues with that call's results.
 */
package app.search.ui;

import app.api.ShopApiProvider;
import app.api.NotificationRequest;
import io.reactivex.functions.Function;

public final class AutoSearchMapper implements Function {

        public final SearchRepository repository;

        public AutoSearchMapper(final SearchRepository repository) {
                this.repository = repository;
        }

        @Override
        public final Object apply(final Object requestBuilder) {
                NotificationRequest builderImpl = (NotificationRequest) requestBuilder;
                return ShopApiProvider.getInstance().service.getAppKeywords(builderImpl);
        }
}
