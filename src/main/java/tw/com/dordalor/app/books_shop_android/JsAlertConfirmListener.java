/*
 * Confirms the stored JsResult when its dialog button is clicked, releasing the page script that
 * waited on the alert. The clicked button index is ignored.
 */
package tw.com.dordalor.app.books_shop_android;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsAlertConfirmListener implements DialogInterface.OnClickListener {
    public final JsResult result;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }

    public JsAlertConfirmListener(JsResult result) {
        this.result = result;
    }
}
