package app.notification3;

import android.content.DialogInterface;

import app.message.NotificationMessage;

import app.schedulers.WorkSchedulers;
import app.uithread.UiSchedulers;

/**
 * Handles the delete dialog by label text, so labels must equal the strings the fragment shows.
 */
public final class DeleteDialogListener implements DialogInterface.OnClickListener {

  public final NotificationOrderFragment fragment;
  public final String[] options;
  public final NotificationMessage trackItem;

  @Override
  public final void onClick(final DialogInterface dialog, final int which) {
    switch (options[which]) {
      case "刪除": {
        NotificationOrderViewModel viewModel = fragment.viewModel;
        // The outcome goes to deleteResult; a true value makes the fragment reload the list.
        viewModel.repository.saveMessage(trackItem)
            .subscribeOn(WorkSchedulers.io)
            .observeOn(UiSchedulers.mainThread())
            .subscribe(new DeleteResultObserver(viewModel));
        dialog.dismiss();
        break;
      }

      case "取消":
        dialog.dismiss();
        break;
    }
  }

  public DeleteDialogListener(final NotificationOrderFragment fragment, final String[] options,
      final NotificationMessage trackItem) {
    this.fragment = fragment;
    this.options = options;
    this.trackItem = trackItem;
  }
}
