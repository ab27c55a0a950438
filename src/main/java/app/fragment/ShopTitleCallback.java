/*
 * Takes a script result from ProductFragment's WebView as the item title, stores it, shows it in
 * the header and rebuilds the share text.
 */
package app.fragment;

import android.webkit.ValueCallback;

import org.json.JSONArray;
import org.json.JSONException;

public final class ShopTitleCallback implements ValueCallback {
    public final ProductFragment fragment;

    public ShopTitleCallback(ProductFragment productFragment) {
        this.fragment = productFragment;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        String str = (String) obj;
        if (str == null || str.equals("null")) {
            return;
        }
        String replace = str.replace("\"", "");
        try {
            replace = new JSONArray("[" + str + "]").getString(0);
        } catch (JSONException ignored) {
        }
        ProductFragment productFragment = this.fragment;
        productFragment.itemTitle = replace;
        productFragment.headerBar.setHeaderTitle(replace);
        ProductFragment.updateShareText(productFragment);
    }
}
