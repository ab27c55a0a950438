/*
 * Handles a tap in a message's option dialog: the tapped index picks a label from options, the
 * delete label passes the message to the repository's saveMessage on an IO thread with
 * FlagUpdateObserver reporting into the fragment view model's flagState, and both known labels
 * then close the dialog.
 */
package app.notification;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.content.DialogInterface;

import app.notification4.NotificationMessage;

    /** Handles the delete and cancel options of a message; deleting goes through the repository. */
    public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
        public final NotificationFragment fragment;
        public final String[] options;
        public final NotificationMessage message;
        public DeleteConfirmListener(NotificationFragment fragment, String[] options, NotificationMessage message) {
            this.fragment = fragment;
            this.options = options;
            this.message = message;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // which is used directly as an index, so options must list labels in the same order as
            // the dialog's items.
            String option = options[which];
            switch (option){
                case "刪除":
                    fragment.viewModel6.repository.saveMessage(message).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new FlagUpdateObserver(fragment.viewModel6));
                    break;
                case "取消":
                    break;
                default:
                    // Other options leave the dialog open.
                    return;
            }
            // Runs right after the repository call is started, so the dialog closes without
            // waiting for its result.
            dialog.dismiss();
        }
    }
