/*
 * Handles one side of the rank page chain, with modes the reverse of the other consumers. Mode 0
 * stores the value as a String in the cache under RankPageHtml. Any other mode casts it to
 * Throwable and logs it.
 */
package daily;

import io.reactivex.functions.Consumer;
import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

public final class RankConsumer implements Consumer {
    /**
     * The value passed to accept must fit the mode: a Throwable under mode 0, or a String under
     * any other mode, fails the cast with ClassCastException.
     */
    public final int mode;

    public final ShopRepository repository;

    @Override
    public final void accept(Object p0) {
        switch (mode) {
            case 0:
                repository.cache.save("RankPageHtml", (String) p0);
                break;
            default:
                BaseRepository.logError((Throwable) p0);
                break;
        }
    }

    public RankConsumer(ShopRepository repository, int mode) {
        this.mode = mode;
        this.repository = repository;
    }
}
