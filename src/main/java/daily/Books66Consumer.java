/*
 * Handles one side of the Books66 page chain, depending on mode. Mode 0 casts the value to
 * Throwable and logs it through BaseRepository.logError. Any other mode stores the value as a
 * String in the repository cache under Books66PageHtml.
 */
package daily;

import io.reactivex.functions.Consumer;
import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

public final class Books66Consumer implements Consumer {
    /**
     * The value passed to accept must fit the mode: a String under mode 0, or a Throwable under
     * any other mode, fails the cast with ClassCastException.
     */
    public final int mode;

    public final ShopRepository repository;

    @Override
    public final void accept(Object p0) {
        switch (mode) {
            case 0:
                BaseRepository.logError((Throwable) p0);
                break;
            default:
                repository.cache.save("Books66PageHtml", (String) p0);
                break;
        }
    }

    public Books66Consumer(ShopRepository repository, int mode) {
        this.mode = mode;
        this.repository = repository;
    }
}
