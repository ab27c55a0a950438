/*
 * Observes a URL string for LoginActivity and, when it is non-null, sets UTF-8 text encoding and a
 * marked user agent on the WebView before loading that URL.
 */
package app.shop;

import android.webkit.WebSettings;

import androidx.lifecycle.Observer;

import tw.com.dordalor.app.books_shop_android.LoginActivity;

public final class FacebookLoginObserver implements Observer<Object> {
    public final LoginActivity activity;

    public FacebookLoginObserver(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        String str = (String) obj;
        if (str != null) {
            LoginActivity loginActivity = this.activity;
            WebSettings settings = loginActivity.webView.getSettings();
            settings.setDefaultTextEncodingName("utf-8");
            // Appends newFBLogin to the current user agent instead of replacing it; since the
            // setting stays on the WebView, a second non-null value appends it a second time.
            settings.setUserAgentString(settings.getUserAgentString() + "newFBLogin");
            loginActivity.webView.loadUrl(str);
        }
    }
}
