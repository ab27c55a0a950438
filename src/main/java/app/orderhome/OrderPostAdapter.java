/*
 * Binds order-post store messages to list rows and handles taps on them, with a selection mode
 * that shows a checkbox on each row. The row listeners and the item tag are set when a row is
 * attached to the window and cleared when it is detached. A normal tap shares the message's detail
 * URL and starts a task that marks it read. A long press opens an action dialog. In selection
 * mode, taps toggle the item in selectedIds, and notifyItemChanged rebinds the row so its checkbox
 * follows that map.
 */
package app.orderhome;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.DataBean.OrderPostStoreMessageItem;

public final class OrderPostAdapter extends RecyclerView.Adapter<OrderPostAdapter.OrderPostViewHolder> {
    /**
     * Read by onBindViewHolder and both listeners; rows already on screen keep their old checkbox
     * state until they are rebound after this changes.
     */
    public boolean selectionMode = false;
    /**
     * Keyed by String.valueOf(messageId), the same conversion used in bind and toggle, so message
     * id 42 is stored under "42".
     */
    public final HashMap<String, OrderPostStoreMessageItem> selectedIds = new HashMap<>();
    @NonNull
    public final SelectionCallback callback;

    @NonNull
    public final View.OnClickListener clickListener = v -> {
        // The tag holds the item last attached to this view; it is null once the view is detached.
        OrderPostStoreMessageItem item = (OrderPostStoreMessageItem) v.getTag(R.id.item_tag);
        if (!selectionMode) {
            // The cast holds because the constructor only accepts a MessageItemListener, which
            // supplies the fragment used for sharing and for its view model.
            OrderPostStoreFragment fragment = ((MessageItemListener) OrderPostAdapter.this.callback).fragment;
            if (item != null) {
                fragment.handler.shareContent("", fragment.getString(R.string.order_post_title),
                        item.getMessageDetailUrl());
                OrderPostStoreViewModel viewModel = fragment.getViewModel();
                // a request that is still running is cancelled before a new one starts
                Disposable readTask = viewModel.readTask;
                if (readTask != null) {
                    readTask.dispose();
                }
                viewModel.readTask = null;
                // No scheduler is set, so subscribing runs the request on the calling thread, and
                // StoreItemUpdateObserver receives its result.
                MarkStoreMessageReadTask request = new MarkStoreMessageReadTask(viewModel.repository, item);
                Observable.create(request).subscribe(new StoreItemUpdateObserver(viewModel));
            }
        } else {
            // Inside the lambda, this is the adapter, so the toggle works on the same selectedIds
            // that bind reads.
            toggleSelection(this, item);
        }
    };

    public interface SelectionCallback {
    }

    @NonNull
    public final View.OnLongClickListener longClickListener = v -> {
        OrderPostStoreMessageItem item = (OrderPostStoreMessageItem) v.getTag(R.id.item_tag);
        if (!selectionMode) {
            OrderPostStoreFragment fragment = ((MessageItemListener) OrderPostAdapter.this.callback).fragment;
            if (item != null) {
                String[] options = {"刪除", "取消"};
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
                builder.setCancelable(true);
                // The same options array goes to the listener with the fragment and the item, so a
                // chosen index can be matched to its label.
                builder.setItems(options, new MessageActionDialogListener(fragment, options, item));
                builder.show();
                // Consumed, so the click does not also open the message
                return true;
            }
        }
        // In selection mode the press is not consumed, so releasing it still delivers a click,
        // which toggles the item.
        return false;
    };

    public List<OrderPostStoreMessageItem> items;

    @Override
    public OrderPostViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                  int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.widget_notification_order_post_list_item2, parent, false);
        return new OrderPostViewHolder(itemView);
    }

    public OrderPostAdapter(ArrayList<OrderPostStoreMessageItem> items, MessageItemListener callback) {
        // The list is kept by reference, so changes to it need a notify call before the rows
        // reflect them.
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(@NonNull OrderPostViewHolder holder, int position) {
        OrderPostStoreMessageItem item = items.get(position);
        // A recycled holder may still show a checked box from another item, so both branches set
        // the checked state explicitly.
        if (!selectionMode) {
            holder.checkBox.setVisibility(View.GONE);
            holder.checkBox.setChecked(false);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            String messageId = String.valueOf(item.getMessageId());
            if (selectedIds.containsKey(messageId)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        }
        View itemView = holder.itemView;
        Context context = itemView.getContext();
        // All five text views get one colour: the read colour for messages already read, black for
        // the others.
        int textColorRes = item.getMessageIsRead() ? R.color.notice_readed : R.color.colorBlack;
        holder.title.setTextColor(context.getColor(textColorRes));
        holder.sendType.setTextColor(context.getColor(textColorRes));
        holder.txId.setTextColor(context.getColor(textColorRes));
        holder.shippingDate.setTextColor(context.getColor(textColorRes));
        holder.payable.setTextColor(context.getColor(textColorRes));

        holder.txId.setText(context.getString(R.string.order_post_column) + item.getMessageTransactionId());
        holder.sendType.setText(context.getString(R.string.pick_up_store_column) + item.getMessageRetailName());

        // Pay area "T" shows a pick-up deadline with a "前" suffix; any other value shows a
        // shipping date, and both render the date in red through Html.fromHtml.
        if (item.getMessagePayArea().equals("T")) {
            holder.shippingDate.setText(
                    Html.fromHtml(
                            context.getString(R.string.pick_up_deal_line_column) +
                                    "<font color='#D0021B'>" + item.getMessageGDate() + "前</font>"
                    )
            );
        } else {
            holder.shippingDate.setText(
                    Html.fromHtml(
                            context.getString(R.string.shipping_date_column) +
                                    "<font color='#D0021B'>" + item.getMessageGDate() + "</font>"
                    )
            );
        }

        // The payable row is shown only when intValue is above 0; for example, 120 renders "$120"
        // in red, while 0 hides the view.
        if (item.getMessageReceiptAmount().intValue() > 0) {
            holder.payable.setText(
                    Html.fromHtml(context.getString(R.string.payable_column) +
                            "<font color='#D0021B'>$" + item.getMessageReceiptAmount() + "</font>"));
            holder.payable.setVisibility(View.VISIBLE);
        } else {
            holder.payable.setVisibility(View.GONE);
        }

        holder.date.setText(item.getMessageOPDate());
        // Loading on every bind replaces the image left by the holder's previous item.
        Glide.with(itemView.getContext()).load(item.getMessageImageUrl())
                .into(holder.image);
        holder.title.setText(item.getMessageTitle());
    }

    /**
     * Adds the item when its id key is absent and removes it when present, so two calls in a row
     * restore the selection.
     */
    public static void toggleSelection(OrderPostAdapter adapter, OrderPostStoreMessageItem item) {
        String itemIdInString = String.valueOf(item.getMessageId());
        if (adapter.selectedIds.containsKey(itemIdInString)) {
            adapter.selectedIds.remove(itemIdInString);
        } else {
            adapter.selectedIds.put(itemIdInString, item);
        }
        // indexOf uses equals on the items, and the changed row is rebound so its checkbox shows
        // the new state.
        int index = adapter.items.indexOf(item);
        adapter.notifyItemChanged(index);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull OrderPostViewHolder holder) {
        // NO_POSITION occurs while the adapter has pending changes; the view is then left with no
        // listeners or tag.
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        OrderPostStoreMessageItem item = items.get(position);
        View v = holder.itemView;
        // The tag is refreshed on every attach, so the shared listeners always see the item now at
        // this position.
        v.setTag(R.id.item_tag, item);
        v.setOnClickListener(clickListener);
        v.setOnLongClickListener(longClickListener);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull OrderPostViewHolder holder) {
        View v = holder.itemView;
        // Clearing the tag and listeners stops a detached view from holding its item or reacting
        // to stray input.
        v.setTag(R.id.item_tag, null);
        v.setOnClickListener(null);
        v.setOnLongClickListener(null);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    public final class OrderPostViewHolder extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;
        public final TextView txId, sendType, date, title, shippingDate, payable;
        public final ImageView image;

        public OrderPostViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.item_selection);
            // The checkbox consumes its own tap, so the row's click listener does not also fire;
            // toggling rebinds the row and sets the checkbox from selectedIds.
            checkBox.setOnClickListener(v -> {
                OrderPostStoreMessageItem item = (OrderPostStoreMessageItem) itemView.getTag(R.id.item_tag);
                toggleSelection(OrderPostAdapter.this, item);
            });
            txId = itemView.findViewById(R.id.item_tx_id);
            sendType = itemView.findViewById(R.id.item_send_type);
            date = itemView.findViewById(R.id.item_date);
            title = itemView.findViewById(R.id.tv_title);
            image = itemView.findViewById(R.id.item_image);
            payable = itemView.findViewById(R.id.item_payable);
            shippingDate = itemView.findViewById(R.id.item_Shipping_date);
        }
    }

}
