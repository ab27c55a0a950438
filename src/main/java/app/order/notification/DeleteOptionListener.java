/*
 * Handles the choice made in the dialog opened by a long press on one order message. The first
 * option calls the repository's saveMessage on an IO thread and reports through
 * CancelOrderCallback. The second only closes the dialog.
 */
package app.order.notification;

import android.content.DialogInterface;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.notification4.NotificationMessage;

public final class DeleteOptionListener implements DialogInterface.OnClickListener {

    public final String[] items;

    public final NotificationMessage order;

    public final OrderNotificationFragment fragment;

    public DeleteOptionListener(OrderNotificationFragment fragment, String[] items, NotificationMessage order) {
        this.fragment = fragment;
        this.items = items;
        this.order = order;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is the index of the tapped row, so items must be the same array given to setItems,
        // or the labels will not line up.
        String clickItem = items[which];
        switch(clickItem) {
            case "\u522a\u9664":
                fragment.viewModel.orderRepository.saveMessage(order)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CancelOrderCallback(fragment.viewModel));
                break;
            case "取消":
                break;
            default:
                // Any other label returns before dismiss, so the dialog stays open.
                return;
        }
        dialog.dismiss();
    }

}
