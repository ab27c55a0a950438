package app.notification;

import android.content.DialogInterface;

import model.NotificationMessage;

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
            // Options are matched by their label text, so the labels passed in must equal these
            // case strings exactly.
            String option = options[which];
            switch (option){
                case "刪除":
                    // The dialog closes at once. The delete result arrives later in flagState
                    // through FlagUpdateObserver.
                    fragment.viewModel.repository.markDeleted(message).k(ld.a_2.a)
                            .h(uc.a_2.a())
                            .d(new FlagUpdateObserver(fragment.viewModel));
                    break;
                case "取消":
                    break;
                default:
                    // Other options leave the dialog open.
                    return;
            }
            dialog.dismiss();
        }
    }
