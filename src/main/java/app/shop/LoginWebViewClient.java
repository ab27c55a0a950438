/*
 * WebView client for LoginActivity that shows the loading dialog when a page starts and hides it
 * when a page finishes. On finish it checks the URL for the OAuth authorization result, and the
 * activity's requestType decides whether login or relogin state is updated. Facebook and LINE URLs
 * are diverted to the view model before they load.
 */
package app.shop;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import tw.com.dordalor.app.books_shop_android.LoginActivity;

public final class LoginWebViewClient extends WebViewClient {
    public final LoginActivity activity;

    public LoginWebViewClient(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        LoginActivity loginActivity = this.activity;
        // Login mode: a page whose URL holds an authorization code forwards the full URL to the
        // view model and clears the loading flag; the authorizepagef page posts false to
        // loginState.
        if (loginActivity.requestType.equals("REQUEST_TYPE＿LOGIN")) {
            if (str.contains("https://cart.shop.example/oauth/authorizepage?code=")) {
                loginActivity.viewModel.postMessage(str);
                loginActivity.viewModel.setLoading(false);
            }
            if (str.equals("https://cart.shop.example/oauth/authorizepagef")) {
                loginActivity.viewModel.loginState.postValue(Boolean.FALSE);
            }
        }
        // Relogin mode forwards the same code URL but sets loading to true, and reports failure
        // through reloginState; both checks always run, so a requestType matching neither only
        // hides the dialog.
        if (loginActivity.requestType.equals("REQUEST_TYPE_RELOGIN")) {
            if (str.contains("https://cart.shop.example/oauth/authorizepage?code=")) {
                loginActivity.viewModel.postMessage(str);
                loginActivity.viewModel.setLoading(true);
            }
            if (str.equals("https://cart.shop.example/oauth/authorizepagef")) {
                loginActivity.viewModel.reloginState.postValue(Boolean.FALSE);
            }
        }
        // Runs for every finished page whatever the mode, pairing with the show in onPageStarted.
        loginActivity.dismissLoadingDialog();
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        LoginActivity.showLoadingDialog(this.activity);
    }

    // Hands Facebook and LINE login pages over to their native login flows
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        boolean contains = webResourceRequest.getUrl().toString().contains("https://m.facebook.com/login.php");
        LoginActivity loginActivity = this.activity;
        if (contains || webResourceRequest.getUrl().toString().contains("facebook/fire_app_native")) {
            loginActivity.viewModel.loginWithFacebook(loginActivity);
            // Returning true stops the WebView from loading this URL itself.
            return true;
        } else if (webResourceRequest.getUrl().toString().contains("https://access.line.me/oauth2/v2.1/authorize")) {
            loginActivity.viewModel.loginWithLine(loginActivity);
            return true;
        } else {
            // Any other URL gets the default handling, which lets the WebView load it.
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
    }
}
