/*
 * Runs on the main thread after a cart-changing request is seen. It tells each product page
 * outside the content panel to reload its small cart, copies the WebView session cookie into saved
 * preferences, and asks the view model to refresh the cart.
 */
package app.fragment;

import android.webkit.CookieManager;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import tw.com.dordalor.android.plus.R;

public final class CartSyncTask implements Runnable {
    public final PageClient pageClient;
    public final String url;

    public CartSyncTask(PageClient pageClient, String url) {
        this.pageClient = pageClient;
        this.url = url;
    }

    @Override
    public void run() {
        PageClient client = this.pageClient;
        // refresh the small cart on every product page outside the content panel
        for (Fragment fragment : client.shopFragment.getParentFragmentManager().getFragments()) {
            if (fragment != null && fragment.getId() != R.id.content_panel && fragment instanceof ProductFragment) {
                ((ProductFragment) fragment).webView
                        .evaluateJavascript("ajax.cors(\"//www.store.example/webs/data_js/get_small_cart\",{},function(data){get_small_cart(data);},true)",
                        new LogValueCallback());
            }
        }
        ShopWebFragment shopFragment = client.shopFragment;
        String cookieString = CookieManager.getInstance().getCookie(this.url);
        HashMap<String, String> cookies = new HashMap<>();

        if (cookieString != null) {
            // Pairs are split on ';' and then on '='. Only pairs with exactly two parts are kept,
            // so for "a=1; session=abc; b=x=y" the map holds a and session but drops b.
            for (String cookie : cookieString.split(";")) {
                String[] split = cookie.split("=");
                if (split.length == 2) {
                    cookies.put(split[0].trim(), split[1].trim());
                }
            }
        }

        String session = cookies.get("session");
        String cartSession = shopFragment.hostActivity.getSharedPreferences("USER_INFO",0).getString("CART_SESSION","");
        // The preference is written only when a session cookie exists and differs from the saved
        // one. commit writes synchronously, before refreshCart runs.
        if(session!=null && !cartSession.equals(session)) {
            shopFragment.hostActivity.getSharedPreferences("USER_INFO", 0).edit().putString("CART_SESSION", session).commit();
        }
        shopFragment.viewModel.refreshCart();
    }
}
