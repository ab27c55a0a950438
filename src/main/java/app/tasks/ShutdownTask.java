package app.tasks;

import io.reactivex.functions.Consumer;

import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

/**
 * Rx consumer whose kind picks the branch. Kind 10 logs an error of the store pick-up load of
 * OrderPostHomeRepository.
 */
final public class ShutdownTask implements Consumer {
    public final int type;
    public final Object target;
    public ShutdownTask(int type, Object target) {
        this.type = type;
        this.target = target;
    }
    @Override
    public void accept(Object obj) {
        switch (type) {
        case 10:
            Throwable error = (Throwable) obj;
            BaseRepository.logError(error);
            break;
        }
    }
}
