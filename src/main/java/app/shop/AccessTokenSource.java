package app.shop;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Emits exactly one APP_ACCESS_TOKEN request, then completes.
 */
public final class AccessTokenSource implements tc.f_2<ah.a_2> {
    public final ShopRepository repository;

    public AccessTokenSource(ShopRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void b(ed.c_2.a_2 subscriber) {
        JSONObject data = new JSONObject();
        try {
            data.put("app_os", "android");
            // Keep this in step with the running version string in MainViewModel.checkAppVersion.
            data.put("v", "1.0.108");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        subscriber.d(repository.buildRequest("APP_ACCESS_TOKEN", data));
        subscriber.b();
    }
}
