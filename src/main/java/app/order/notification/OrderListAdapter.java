/*
 * Shows order notification messages in a RecyclerView and tracks a selection mode in which taps
 * toggle entries in selectedItems. Each bound row carries its message as a view tag, and one
 * shared click listener and one shared long-click listener read that tag. Outside selection mode
 * these listeners push the message into the fragment view model's itemClick or itemLongClick
 * events. The tag and listeners are set on bind, set again on attach and cleared on detach.
 */
package app.order.notification;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.notification4.NotificationMessage;
import tw.com.dordalor.android.plus.R;

/** Order Adapter */
public final class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderViewHolder> {

    public final OrderActionListener listener;
    /**
     * Not final, because the fragment replaces the whole list when a load completes and then calls
     * notifyDataSetChanged.
     */
    public List<NotificationMessage> items;

    // edit
    public boolean selectionMode = false;
    /**
     * Keys are String.valueOf(id), so two messages with the same id count as one selection. The
     * fragment clears this map when edit mode ends.
     */
    public final HashMap<String, NotificationMessage> selectedItems = new HashMap<>();

    /**
     * Class Order Notification Item Holder
     */
    public final class OrderViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final CheckBox checkBox;
        public final TextView titleText;
        public final TextView contentText;
        public final TextView dateText;

        public OrderViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.item_selection);
            image = itemView.findViewById(R.id.item_image);
            titleText = itemView.findViewById(R.id.item_title);
            contentText = itemView.findViewById(R.id.item_content);
            dateText = itemView.findViewById(R.id.item_date);
        }
    }

    /**
     * Constructor.
     *
     * @param notifications List<NotificationMessage>
     * @param listener OrderActionListener
     */
    public OrderListAdapter(ArrayList<NotificationMessage> notifications, OrderActionListener listener) {
        items = notifications;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final OrderViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.widget_notification_order_list_item2, parent, false);
        return new OrderListAdapter.OrderViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(OrderViewHolder holder, int position) {
        NotificationMessage itemData = this.items.get(position);

        // Both branches set the checkbox fully, because holders are recycled. A holder last bound
        // during selection would otherwise keep a stale check mark.
        if (!selectionMode) {
            holder.checkBox.setVisibility(View.GONE);
            holder.checkBox.setChecked(false);
        }
        else {
            holder.checkBox.setVisibility(View.VISIBLE);
            String itemKey = String.valueOf(itemData.id);
            if (this.selectedItems.containsKey(itemKey)) {
                holder.checkBox.setChecked(true);
            }
            else {
                holder.checkBox.setChecked(false);
            }
        }

        // title
        holder.titleText.setText(itemData.title);
        // content
        holder.contentText.setText(itemData.content);
        // date
        holder.dateText.setText(itemData.publishDate);
        // image
        Glide.with(holder.itemView.getContext())
                .load(itemData.imageUrl)
                .into(holder.image);

        holder.itemView.setTag(860629150, itemData);
        holder.itemView.setOnClickListener(clickListener);
        holder.itemView.setOnLongClickListener(longClickListener);
    }

    @Override
    public final void onViewAttachedToWindow(OrderViewHolder holder) {
        // Attach sets the tag again from the current position, because detach cleared it. A holder
        // whose position is NO_POSITION is left as it is.
        int currentPosition = holder.getBindingAdapterPosition();
        if (currentPosition == RecyclerView.NO_POSITION) {
            return;
        }
        NotificationMessage itemData = this.items.get(currentPosition);

        holder.itemView.setTag(860629150, itemData);
        holder.itemView.setOnClickListener(clickListener);
        holder.itemView.setOnLongClickListener(longClickListener);
    }

    @Override
    public final void onViewDetachedFromWindow(OrderViewHolder holder) {
        // With the tag and listeners removed, a detached view cannot report a click for a message
        // it no longer shows.
        holder.itemView.setTag(860629150, null);
        holder.itemView.setOnClickListener(null);
        holder.itemView.setOnLongClickListener(null);
    }

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            NotificationMessage item = (NotificationMessage)view.getTag(860629150);
            // The listener is cast to OrderAdapterListener to reach the fragment's view model, so
            // the adapter works only with that implementation.
            if (!selectionMode) {
                ((OrderAdapterListener) listener).fragment.viewModel.itemClick.setValue(item);
            }
            else {
                String itemKey = String.valueOf(item.id);
                if (selectedItems.containsKey(itemKey)) {
                    selectedItems.remove(itemKey);
                }
                else {
                    selectedItems.put(itemKey, item);
                }

                // indexOf finds the row through NotificationMessage equality. That row is rebound
                // so its checkbox shows the new selection state.
                int pos = items.indexOf(item);
                notifyItemChanged(pos);
            }
        }
    };

    public final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public final boolean onLongClick(View view) {
            NotificationMessage item = (NotificationMessage)view.getTag(860629150);
            if (!selectionMode) {
                ((OrderAdapterListener) listener).fragment.viewModel.itemLongClick.setValue(item);
                return true;
            }
            // Returning false during selection leaves the long press unconsumed, so no delete
            // dialog opens while choosing items.
            return false;
        }
    };


    /**
     * Declares no methods. The adapter reaches the fragment through the cast to
     * OrderAdapterListener.
     */
    public interface OrderActionListener {
    }

}
