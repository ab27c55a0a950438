/*
 * Handles a tap in a message's options dialog by matching the chosen label text. The delete label
 * starts a background save of the message, whose result goes to the view model, and the dialog is
 * then dismissed.
 */
package app.notification;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.content.DialogInterface;

import app.notification4.NotificationMessage;

public final class DeleteDialogListener implements DialogInterface.OnClickListener {
    public final PriceCutFragment fragment;
    public final String[] options;
    public final NotificationMessage item;

    public DeleteDialogListener(PriceCutFragment fragment, String[] options, NotificationMessage item) {
        this.fragment = fragment;
        this.options = options;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Options are matched by their text, so these labels must equal the array built in the
        // fragment. Any other label returns without dismissing the dialog.
        switch (options[i]) {
            case "刪除":
                fragment.viewModel7.repository.saveMessage(item)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DeleteResultObserver(fragment.viewModel7));
            // The delete case has no break, so after subscribing it falls into this case and the
            // dialog is dismissed just as for cancel.
            case "取消":
                break;
            default:
                return;
        }
        dialogInterface.dismiss();
    }
}
