/*
 * Handles a choice from the action dialog for one store item. The delete label disposes any
 * running itemTask and then runs DeleteStoreItemTask on the io scheduler, with results observed on
 * the main thread by StoreItemObserver, which stores the new Disposable. The other listed label
 * only dismisses the dialog.
 */
package app.orderhome;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.content.DialogInterface;

import task.DeleteStoreItemTask;
import tw.com.dordalor.app.books_shop_android.DataBean.OrderPostStoreMessageItem;

public final class MessageActionDialogListener implements DialogInterface.OnClickListener {
    public final OrderPostStoreFragment fragment;

    public final String[] labels;

    public final OrderPostStoreMessageItem item;

    public MessageActionDialogListener(OrderPostStoreFragment fragment, String[] labels, OrderPostStoreMessageItem item) {
        this.fragment = fragment;
        this.labels = labels;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int position) {
        // labels must match the dialog's item order, because position indexes the array directly;
        // a position past its end throws ArrayIndexOutOfBoundsException.
        final String label = labels[position];
        switch (label) {
            case "刪除":
                OrderPostStoreViewModel viewModel = fragment.getViewModel();
                final Disposable running = viewModel.itemTask;
                if (running != null) {
                    running.dispose();
                }
                // The field is cleared before subscribing, so StoreItemObserver's onSubscribe
                // fills it with the new handle.
                viewModel.itemTask = null;
                OrderPostHomeRepository repository = viewModel.repository;
                DeleteStoreItemTask deleteTask = new DeleteStoreItemTask(repository, item);
                Observable.create(deleteTask).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new StoreItemObserver(viewModel));
                break;
            case "取消":

                break;
            default:
                // other labels leave the dialog open
                return;
        }
        dialog.dismiss();
    }

}
