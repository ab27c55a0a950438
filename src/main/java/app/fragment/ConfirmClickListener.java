/*
 * Dialog button listener that confirms the pending JavaScript alert whichever button was pressed,
 * so the page's script can continue.
 */
package app.fragment;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final JsResult result;

    public ConfirmClickListener(JsResult result){
        super();
        this.result=result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }


}
