package actions;

import io.reactivex.functions.Function;

/**
 * Rx function whose kind picks the branch. Kind 9 hands on the raw body of the push-settings update
 * of NotifyRepository; nothing in it is read.
 */
final public class IndexedAction implements Function {
    public final int type;
    public final Object target;
    public IndexedAction(int type, Object target) {
        this.type = type;
        this.target = target;
    }
    @Override
    public Object apply(Object obj) {
        switch (type) {
        case 9:
            return (String) obj;
        }
        throw new IllegalStateException("kind " + type);
    }
}
