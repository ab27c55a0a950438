/*
 * Dialog click handler that finishes MainActivity and then ends the whole process with exit status
 * 1, whichever button was pressed.
 */
package app.shop;

import android.content.DialogInterface;

import tw.com.dordalor.app.books_shop_android.MainActivity;

public final class ExitDialogListener2 implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ExitDialogListener2(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        MainActivity mainActivity = this.activity;
        mainActivity.finish();
        // Stops the VM at once, so nothing queued after finish() gets to run.
        System.exit(1);
    }
}
