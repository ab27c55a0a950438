/*
 * Handles a pick from the long-press dialog by looking up the picked label in the same array the
 * dialog shows. One label only dismisses the dialog; the other saves the message through
 * saveMessage and reports the result on refreshEvent through RefreshObserver.
 */
package app.notification2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.content.DialogInterface;

import app.notification4.NotificationMessage;

public final class ItemDialogClickListener implements DialogInterface.OnClickListener {
	public final NotificationFragment fragment;
	public final String[] items;
	public final NotificationMessage order;

	public ItemDialogClickListener(NotificationFragment fragment, String[] items, NotificationMessage order) {
		this.fragment = fragment;
		this.items = items;
		this.order = order;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch(items[which]) {
			case "取消":
				break;

			case "刪除":
				NotificationViewModel viewModel = fragment.viewModel;
				viewModel.repository.saveMessage(order).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RefreshObserver(viewModel));
				break;

			// Any other label returns before dismiss, so the dialog stays open.
			default:
				return;
		}
		dialog.dismiss();
	}
}
