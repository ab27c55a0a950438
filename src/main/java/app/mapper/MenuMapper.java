package app.mapper;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Rx function whose kind picks the branch. Kind 4 hands the cached account-menu JSON on as the
 * menu-version value of MemberViewModel (its "version" key is read from it).
 */
final public class MenuMapper implements Function {
    public final int type;
    public MenuMapper(int type) {
        this.type = type;
    }
    @Override
    public Object apply(Object obj) {
        switch (type) {
        case 4:
            return Observable.just((String) obj);
        }
        throw new IllegalStateException("kind " + type);
    }
}
