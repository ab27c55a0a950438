package app.shop;

import android.content.DialogInterface;

import tw.com.dordalor.app.books_shop_android.MainActivity;

/**
 * Confirm button of the exit dialog: closes the main screen, which leaves the app.
 */
public final class ExitDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ExitDialogListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        activity.finish();
    }
}
