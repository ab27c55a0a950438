package app.function;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import tw.com.dordalor.app.books_shop_android.DataBean.SideMenuData;

/**
 * Kind 4 turns the cached side menu JSON back into a SideMenuData; JSON that reads as nothing
 * gives no item.
 */
final public class CaseFunction implements Function {
    public final int type;
    public CaseFunction(int type) {
        this.type = type;
    }
    @Override
    public Object apply(Object obj) {
        switch (type) {
        case 4:
        default:
            SideMenuData data = new Gson().fromJson((String) obj, SideMenuData.class);
            return data != null ? Observable.just(data) : Observable.empty();
        }
    }
}
