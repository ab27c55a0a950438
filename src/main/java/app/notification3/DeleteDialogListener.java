/*
 * Handles a tap in the long-press dialog for one message. The delete label starts a repository
 * call for that message and reports progress through the view model. The cancel label only closes
 * the dialog.
 */
package app.notification3;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.content.DialogInterface;

import app.notification4.NotificationMessage;

public final class DeleteDialogListener implements DialogInterface.OnClickListener {

  public final NotificationOrderFragment fragment;
  public final String[] options;
  public final NotificationMessage trackItem;

  @Override
  public final void onClick(final DialogInterface dialog, final int which) {
    // which is the row index in the dialog's item list, so it maps back to the same options array
    // the dialog was built from; a label matching neither case does nothing and leaves the dialog
    // open.
    switch (options[which]) {
      case "刪除": {
        NotificationOrderViewModel viewModel = fragment.viewModel;
        // Runs on the io scheduler and hands its Boolean to DeleteResultObserver on the main
        // thread; the dialog is dismissed straight away without waiting for the result.
        viewModel.repository.saveMessage(trackItem)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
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
