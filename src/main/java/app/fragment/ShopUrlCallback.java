/*
 * Takes a script result from ProductFragment's WebView as the item price. A null or "null" result
 * is ignored; otherwise quote marks are removed, the text is stored in itemPrice and the share
 * text is rebuilt.
 */
package app.fragment;

import android.webkit.ValueCallback;

public final class ShopUrlCallback implements ValueCallback {
    public final ProductFragment fragment;

    public ShopUrlCallback(ProductFragment productFragment) {
        this.fragment = productFragment;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        String str = (String) obj;
        if (str == null || str.equals("null")) {
            return;
        }
        String replace = str.replace("\"", "");
        ProductFragment productFragment = this.fragment;
        productFragment.itemPrice = replace;
        ProductFragment.updateShareText(productFragment);
    }
}
