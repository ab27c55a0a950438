/*
 * Dialog click handler built with the shown labels and the long-pressed message; the tapped index
 * picks a label from choices. The delete branch calls saveMessage on the fragment's viewModel9
 * repository on an IO thread and reports on the main thread: status 2 while running, then status 3
 * with the emitted Boolean, or false on error, all through errorMessage.
 */
package notification;

import android.content.DialogInterface;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.livedata.Resource;
import app.notification4.NotificationMessage;

/**
 * Acts on the chosen label of the delete dialog: "刪除" flags the message "del" and reports the
 * result through errorMessage, "取消" only closes the dialog.
 */
public final class MessageActionListener implements DialogInterface.OnClickListener {
	public final NotificationFragment fragment;
	public final String[] choices;
	public final NotificationMessage item;

	public MessageActionListener(NotificationFragment fragment, String[] choices, NotificationMessage item) {
		this.fragment = fragment;
		this.choices = choices;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// choices must hold the dialog's items in the same order, since which is an index into it.
		switch (choices[which]) {
			case "刪除":
				final ShopViewModel viewModel = fragment.viewModel9;
				viewModel.flagEvent.saveMessage(item)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Observer() {
							@Override
							public void onSubscribe(Disposable disposable) {
								// Joining disposables lets ShopViewModel.onCleared stop the delete
								// when the view model goes.
								viewModel.disposables.add(disposable);
								// errorMessage may hold no value before the first delete, so a new
								// Resource is made.
								Resource<Boolean> resource = viewModel.errorMessage.getValue() != null
										? viewModel.errorMessage.getValue() : new Resource<>();
								resource.status = 2;
								viewModel.errorMessage.postValue(resource);
							}

							@Override
							public void onNext(Object data) {
								Resource<Boolean> resource = viewModel.errorMessage.getValue();
								resource.status = 3;
								resource.data = (Boolean) data;
								viewModel.errorMessage.postValue(resource);
							}

							@Override
							public void onError(Throwable e) {
								Resource<Boolean> resource = viewModel.errorMessage.getValue() != null
										? viewModel.errorMessage.getValue() : new Resource<>();
								resource.status = 3;
								resource.data = false;
								viewModel.errorMessage.postValue(resource);
							}

							@Override
							public void onComplete() {
							}
						});
				break;
			case "取消":
				break;
			default:
				// An unknown label returns before dismiss, so the dialog stays open.
				return;
		}
		dialog.dismiss();
	}
}
