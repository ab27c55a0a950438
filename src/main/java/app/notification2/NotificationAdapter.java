/*
 * Shows notification messages in a RecyclerView and turns row taps into view model events or
 * checkbox selection. When a row is attached, its message is stored as a view tag; the tag is
 * cleared when the row is detached, and one shared click listener and one shared long-click
 * listener read it back. The fragment sets selectionMode and clears selectedItems when edit mode
 * changes, then rebinds every row so the checkboxes follow. The delete step reads the chosen
 * messages from selectedItems.
 */
package app.notification2;

import android.content.Context;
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

public final class NotificationAdapter extends RecyclerView.Adapter {
	public final ItemActionListener actionListener;

	/**
	 * Outside selection mode a tap is forwarded as itemClickEvent. Inside it, the tap toggles the
	 * message in selectedItems and rebinds only that row so its checkbox updates.
	 */
	public final View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The message comes from the tag set in onViewAttachedToWindow, so it is null once
			// onViewDetachedFromWindow has cleared the row.
			NotificationMessage order = (NotificationMessage) view.getTag(860629150);
			if(!selectionMode) {
				((FragmentItemActionListener) actionListener).fragment.viewModel.itemClickEvent.setValue(order);
			} else {
				// Keys are the message id as a string, so two messages with the same id share one
				// entry.
				String key = String.valueOf(order.id);
				if(selectedItems.containsKey(key)) {
					selectedItems.remove(key);
				} else {
					selectedItems.put(key, order);
				}
				notifyItemChanged(items.indexOf(order));
			}
		}
	};

	/**
	 * A long press opens the dialog only outside selection mode; returning false in selection mode
	 * leaves the press unconsumed.
	 */
	public final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View view) {
			NotificationMessage order = (NotificationMessage) view.getTag(860629150);
			if(!selectionMode) {
				((FragmentItemActionListener) actionListener).fragment.viewModel.itemLongClickEvent.setValue(order);
				return true;
			}
			return false;
		}
	};

	public boolean selectionMode = false;
	/**
	 * Maps String.valueOf(id) to the selected message; clickListener fills it and the fragment
	 * clears it when edit mode ends.
	 */
	public final HashMap selectedItems = new HashMap();
	/**
	 * ordersObserver replaces this list when a load finishes and then calls notifyDataSetChanged.
	 */
	public List<NotificationMessage> items;

	public NotificationAdapter(ArrayList<NotificationMessage> items, FragmentItemActionListener actionListener) {
		this.items = items;
		this.actionListener = actionListener;
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
		View parentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_notification_place_order_list_item, parent, false);
		return new OrderViewHolder(parentView);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		OrderViewHolder holder = (OrderViewHolder) viewHolder;

		NotificationMessage order = items.get(i);

		// The checkbox reflects selectedItems only in selection mode; otherwise it is hidden and
		// unchecked, so a recycled row shows no stale tick.
		if(!selectionMode) {
			holder.checkBox.setVisibility(View.GONE);
			holder.checkBox.setChecked(false);
		} else {
			holder.checkBox.setVisibility(View.VISIBLE);
			String key = String.valueOf(order.id);
			if(selectedItems.containsKey(key)) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
		}

		holder.titleView.setText(order.title);
		holder.contentView.setText(order.content);
		holder.dateView.setText(order.publishDate);

		Context context = holder.itemView.getContext();
		Glide.with(context).load(order.imageUrl).into(holder.imageView);
	}

	@Override
	public final int getItemCount() {
		return items.size();
	}

	@Override
	public final void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
		OrderViewHolder holder = (OrderViewHolder) viewHolder;

		// Tag and listeners are set here and removed in onViewDetachedFromWindow, so only attached
		// rows carry a message reference.
		int position = holder.getBindingAdapterPosition();
		NotificationMessage order = items.get(position);

		// The bound item is kept as a view tag so the shared listeners can find it.
		holder.itemView.setTag(860629150, order);
		holder.itemView.setOnClickListener(clickListener);
		holder.itemView.setOnLongClickListener(longClickListener);
	}

	@Override
	public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
		View itemView = holder.itemView;
		itemView.setTag(860629150, null);
		itemView.setOnClickListener(null);
		itemView.setOnLongClickListener(null);
	}

	/**
	 * Empty marker type; the listeners cast it to FragmentItemActionListener to reach the
	 * fragment.
	 */
	public interface ItemActionListener {
	}

	/**
	 * Holds the row's checkbox, image and three text views, looked up once per inflated row.
	 */
	public final class OrderViewHolder extends RecyclerView.ViewHolder {
		public final CheckBox checkBox;
		public final ImageView imageView;
		public final TextView titleView;
		public final TextView contentView;
		public final TextView dateView;

		public OrderViewHolder(View v) {
			super(v);
			checkBox = v.findViewById(R.id.item_selection);
			imageView = v.findViewById(R.id.item_image);
			titleView = v.findViewById(R.id.item_title);
			contentView = v.findViewById(R.id.item_content);
			dateView = v.findViewById(R.id.item_date);
		}
	}
}
