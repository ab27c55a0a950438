package app.notification2;

import android.content.DialogInterface;

import app.model.NotificationMessage;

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
		// Dispatches on the label text, not the index, so it depends on the strings built in
		// showDialog. An unknown label returns without dismissing the dialog.
		switch(items[which]) {
			case "取消":
				break;

			case "刪除":
				NotificationViewModel viewModel = fragment.viewModel;
				viewModel.repository.saveMessage(order).k(ld.a_2.a).h(uc.a_2.a()).d(new RefreshObserver(viewModel));
				break;

			default:
				return;
		}
		dialog.dismiss();
	}
}
