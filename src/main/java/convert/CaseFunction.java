package convert;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Kind 4 turns the user's recent keywords response {"list":[{"keyword":..}, ..]} into the
 * keywords in list order. A response that is not such JSON fails the stream.
 */
final public class CaseFunction implements Function {
    public final int type;
    public CaseFunction(int type) {
        this.type = type;
    }
    @Override
    public Object apply(Object obj) throws Exception {
        switch (type) {
        case 4:
        default:
            JSONArray list = new JSONObject((String) obj).getJSONArray("list");
            ArrayList<String> words = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                words.add(list.getJSONObject(i).getString("keyword"));
            }
            return Observable.just(words);
        }
    }
}
