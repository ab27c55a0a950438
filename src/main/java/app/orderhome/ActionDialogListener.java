/*
 * Handles a tap in a row's long-press dialog. On "刪除" it cancels any earlier delete and runs a
 * TaskAdapter task for the item on the IO scheduler, with a DeleteObserver receiving results on
 * the main thread. On "取消" it only dismisses the dialog.
 */
package app.orderhome;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.content.DialogInterface;

import app.camera.TaskAdapter;

import tw.com.dordalor.app.books_shop_android.DataBean.OrderPostHomeMessageItem;

public final class ActionDialogListener implements DialogInterface.OnClickListener {
	public final OrderPostHomeFragment fragment;
	public final String[] options;
	public final OrderPostHomeMessageItem item;

	public ActionDialogListener(OrderPostHomeFragment fragment, String[] options, OrderPostHomeMessageItem item) {
		this.fragment = fragment;
		this.options = options;
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface dialog, int resultCode) {
		// resultCode is the index of the tapped entry, so it points into the same options array
		// the dialog was built from.
		String optionKey = options[resultCode];
		// Any label other than the two known strings returns here, before the dialog is dismissed.
		if (!optionKey.equals("刪除")) {
			if (!optionKey.equals("取消")) {
				return;
			}
		} else {
			OrderPostHomeViewModel viewModel = fragment.getViewModel();

			// Disposing the previous delete first means only the newest run can publish to
			// itemLiveData; DeleteObserver stores the new subscription when it subscribes.
			Disposable disposable = viewModel.deleteDisposable;
			if (disposable != null) {
				disposable.dispose();
			}
			viewModel.deleteDisposable = null;

			OrderPostHomeRepository repository = viewModel.repository;
			TaskAdapter taskAdapter = new TaskAdapter(4, repository, item);
			Observable.create(taskAdapter).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new DeleteObserver(viewModel));
		}
		dialog.dismiss();
	}
}
