/*
 * Observes a boolean LiveData for LoginActivity and, on true, loads the cart OAuth authorization
 * page into the activity's WebView; false does nothing.
 */
package app.shop;

import androidx.lifecycle.Observer;

import tw.com.dordalor.app.books_shop_android.LoginActivity;

public final class CartLoginObserver implements Observer<Object> {
    public final LoginActivity activity;

    public CartLoginObserver(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // Unboxing throws NullPointerException if a null value is posted.
        if (((Boolean) obj).booleanValue()) {
            this.activity.webView.loadUrl("https://cart.shop.example/oauth?client_id=YOUR_CLIENT_ID&redirect_uri=app");
        }
    }
}
