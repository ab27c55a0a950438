/*
 * Replaces a WebView's JavaScript alert with an AlertDialog shown over the LoginActivity. The
 * dialog's only button confirms the JsResult through JsAlertConfirmListener.
 */
package tw.com.dordalor.app.books_shop_android;

import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

public final class JsAlertChromeClient extends WebChromeClient {
    public final LoginActivity activity;

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        DialogInterface.OnClickListener onClickListener = new JsAlertConfirmListener(result);
        builder.setPositiveButton(android.R.string.ok, onClickListener);
        // Not cancelable, so the OK button is the only way to close the dialog and confirm the
        // JsResult.
        builder.setCancelable(false);
        builder.create().show();
        // Returning true tells WebView the alert is handled here, so it shows no dialog of its
        // own.
        return true;
    }

    public JsAlertChromeClient(LoginActivity activity) {
        super();
        this.activity = activity;
    }
}
