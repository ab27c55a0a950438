package lambdas;

import com.google.gson.Gson;

import io.reactivex.functions.Function;

import tw.com.dordalor.app.books_shop_android.DataBean.NotifySettingData;

/**
 * Rx function whose kind picks the branch. Kind 8 turns the raw JSON body of the push-settings
 * response of NotifyRepository into NotifySettingData.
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
            String body = (String) obj;
            return new Gson().fromJson(body, NotifySettingData.class);
        }
        throw new IllegalStateException("kind " + type);
    }
}
