/*
 * A dialog button listener that dismisses its dialog whichever button was pressed.
 */
package app.shop;

import android.content.DialogInterface;

final public class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
