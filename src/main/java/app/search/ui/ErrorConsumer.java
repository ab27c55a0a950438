/*
 * A side-effect consumer for doOnError that logs each throwable through BaseRepository.logError.
 * It does not swallow the error, which still reaches retryWhen and then the subscriber.
 */
package app.search.ui;

import io.reactivex.functions.Consumer;
import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

public final class ErrorConsumer implements Consumer {

        public final int type;
        public final SearchRepository repository;

        public ErrorConsumer(final SearchRepository repository, final int type) {
                this.type = type;
                this.repository = repository;
        }

        @Override
        public final void accept(final Object throwable) {
                // Every type value ends in the same log call: 0 from loadRecentKeywords and 1 from
                // the other chains.
                switch (type) {
                        case 0: {
                                BaseRepository.logError((Throwable) throwable);
                                return;
                        }
                        default: {
                                BaseRepository.logError((Throwable) throwable);
                                return;
                        }
                }
        }
}
