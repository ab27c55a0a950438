package lambdas;

import io.reactivex.functions.Function;

import tw.com.dordalor.app.books_shop_android.DataBean.NotifySettingData;

/**
 * Rx function whose kind picks the branch. Kind 8 hands the push-settings response of
 * NotifyRepository on to NotifySettingCallback, which stores its settings list.
 */
final public class IndexedMapper implements Function {
    public final int type;
    public final Object target;
    public IndexedMapper(int type, Object target) {
        this.type = type;
        this.target = target;
    }
    @Override
    public Object apply(Object obj) {
        switch (type) {
        case 8:
            return (NotifySettingData) obj;
        }
        throw new IllegalStateException("kind " + type);
    }
}
