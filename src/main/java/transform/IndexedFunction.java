package transform;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Kind 5 turns a hot keyword response {"list":[{"keyword":..}, ..]} into the keywords in list
 * order. A response that is not such JSON fails the stream.
 */
final public class IndexedFunction implements Function {
    public final int type;
    public IndexedFunction(int type) {
        this.type = type;
    }
    @Override
    public Object apply(Object obj) throws Exception {
        switch (type) {
        case 5:
        default:
            JSONArray list = new JSONObject((String) obj).getJSONArray("list");
            ArrayList<String> keywords = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                keywords.add(list.getJSONObject(i).getString("keyword"));
            }
            return Observable.just(keywords);
        }
    }
}
