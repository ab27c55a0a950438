/*
 * Handles the back button for a cart WebView. Based on the current URL, it leaves the fragment,
 * presses the page's own previous-step button, or steps back in WebView history.
 */
package app.fragment;

import android.util.Log;
import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    public final CartFragment owner;

    public BackClickListener(CartFragment owner2) {
        super();
        owner=owner2;
    }

    @Override
    public void onClick(View v) {
        // A null URL means no page has loaded yet, so the click is ignored.
        if(owner.webView.getUrl()==null)return;
        // The bps_return check uses matches, so the pattern must cover the whole URL. The trailing
        // (.*) accepts any suffix, such as bps_return.php?id=1, while the other pages compare with
        // equals and must match exactly.
        if (!owner.webView.getUrl().equals("https://db.store.example/shopping/cart_list.php") && !owner.webView.getUrl().equals("https://db.store.example/shopping/checkout.php") && !owner.webView.getUrl().matches("https://db.store.example/shopping/bps_return.php(.*)")) {
            if (owner.webView.getUrl().equals("https://db.store.example/shopping/payment_info.php") || owner.webView.getUrl().equals("https://db.store.example/shopping/choice_ecoupon.php") || owner.webView.getUrl().equals("https://db.store.example/shopping/confirm.php")) {
                Log.e("ShopWeb", "evaluateJavascript");

           owner. webView.evaluateJavascript("$('#ReturnPrevStep').click();", null);
            } else if (owner.webView.canGoBack()) {
                Log.e("ShopWeb", "goBack");
                owner.webView.goBack();
            }
        } else {
            Log.e("ShopWeb", "backPressedFragmentPage");

            owner.callback.backPressedFragmentPage();

        }
    }
}
