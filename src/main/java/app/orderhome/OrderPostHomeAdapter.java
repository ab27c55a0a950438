/*
 * Binds order-notification message items to RecyclerView rows and turns row touches into actions.
 * Outside edit mode, a tap shares the item's detail URL through the fragment's handler and starts
 * a read-mark task that feeds DetailObserver, and a long press opens a 刪除/取消 dialog handled by
 * ActionDialogListener. In edit mode, taps and checkboxes toggle entries in selectedItems. Each
 * row's item reaches the listeners through a view tag that is set on attach and cleared on detach,
 * and the fragment flips editMode and rebinds every row.
 */
package app.orderhome;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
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

import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.DataBean.OrderPostHomeMessageItem;

public final class OrderPostHomeAdapter extends RecyclerView.Adapter {
	/**
	 * May be null; getItemCount then reports zero rows.
	 */
	public List<OrderPostHomeMessageItem> items;
	public final Callback callback;

	/**
	 * Read at bind and click time, so a change only shows after the rows are rebound, as the
	 * fragment's setEditMode does.
	 */
	public boolean editMode = false;

	// Selected items keyed by message id
	public final HashMap selectedItems = new HashMap();

	/**
	 * Has no methods; the listeners cast it to AdapterCallback to reach the fragment.
	 */
	public interface Callback { }

	public OrderPostHomeAdapter(ArrayList list, AdapterCallback callback) {
		items = list;
		this.callback = callback;
	}

	/**
	 * Every row inflates the same layout, so viewType is ignored.
	 */
	@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater
			.from(parent.getContext())
			.inflate(R.layout.widget_notification_order_post_list_item2, parent, false);
		return new ItemViewHolder(view);
	}

	@Override public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
		ItemViewHolder viewHolder = (ItemViewHolder) holder;
		// The holder's position at attach time indexes items directly to find the row's item.
		int position = viewHolder.getBindingAdapterPosition();
		OrderPostHomeMessageItem orderPostHomeListItem = items.get(position);
		View itemView = viewHolder.itemView;
		// The bound item is kept on the item view under this tag key
		itemView.setTag(860629150, orderPostHomeListItem);
		// The same two adapter-wide listeners serve every row and tell rows apart only by this
		// tag.
		itemView.setOnClickListener(itemClickListener);
		itemView.setOnLongClickListener(itemLongClickListener);
	}

	/**
	 * Clears the tag and listeners that onViewAttachedToWindow set, so the row keeps no reference
	 * to its old item.
	 */
	@Override public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
		ItemViewHolder viewHolder = (ItemViewHolder) holder;
		View itemView = viewHolder.itemView;
		itemView.setTag(860629150, null);
		itemView.setOnClickListener(null);
		itemView.setOnLongClickListener(null);
	}

	public final View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public final void onClick(View view) {
			// Null once the row is detached, because onViewDetachedFromWindow clears the tag.
			OrderPostHomeMessageItem item = (OrderPostHomeMessageItem) view.getTag(860629150);
			if (!editMode) {
				AdapterCallback adapterCallback = (AdapterCallback) callback;
				OrderPostHomeFragment fragment = adapterCallback.fragment;
				if (item != null) {
					fragment.handler.shareContent(
						"",
						fragment.getString(R.string.order_post_title_home),
						item.getMessageDetailUrl()
					);
					OrderPostHomeViewModel viewModel = fragment.getViewModel();
					// Disposes any earlier read-mark subscription, so only the newest one reaches
					// detailLiveData.
					Disposable disposable = viewModel.detailDisposable;
					if (disposable != null) {
						disposable.dispose();
					}
					viewModel.detailDisposable = null;
					OrderPostHomeRepository repository = viewModel.repository;
					MarkHomeMessageReadTask markTask = new MarkHomeMessageReadTask(repository, item);
					// No schedulers are applied here, so the task is subscribed on the thread that
					// handles the click.
					Observable.create(markTask).subscribe(new DetailObserver(viewModel));
				}
			} else {
				// In edit mode a plain tap toggles the item's selection instead of opening it.
				toggleSelection(OrderPostHomeAdapter.this, item);
			}
		}
	};

	/**
	 * Adds the item under its id string if absent and removes it otherwise, then rebinds that one
	 * row so its checkbox follows. For example, id 42 gives key "42", and a second toggle removes
	 * it. Because the key is the id, two item objects with the same id share one entry.
	 */
	public static void toggleSelection(OrderPostHomeAdapter adapter, OrderPostHomeMessageItem item) {
		String id = String.valueOf(item.getMessageId());
		HashMap map = adapter.selectedItems;
		if (map.containsKey(id)) {
			map.remove(id);
		} else {
			map.put(id, item);
		}
		int position = adapter.items.indexOf(item);
		adapter.notifyItemChanged(position);
	}

	public final View.OnLongClickListener itemLongClickListener = new View.OnLongClickListener() {
		@Override
		public final boolean onLongClick(View view) {
			OrderPostHomeMessageItem item = (OrderPostHomeMessageItem) view.getTag(860629150);
			// In edit mode, or when the row has no item, the press returns false and is left
			// unconsumed.
			if (!editMode) {
				AdapterCallback adapterCallback = (AdapterCallback) callback;
				OrderPostHomeFragment fragment = adapterCallback.fragment;
				if (item != null) {
					// The order matters, because ActionDialogListener finds the tapped label by
					// its index in this same array.
					String[] optionItems = new String[] { "刪除", "取消" };
					AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
					builder.setCancelable(true);
					DialogInterface.OnClickListener listener = new ActionDialogListener(fragment, optionItems, item);
					builder.setItems(optionItems, listener);
					builder.show();
					// Consume the long press so the click does not open the item as well
					return true;
				}
			}
			return false;
		}
	};

	@Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
		ItemViewHolder viewHolder = (ItemViewHolder) holder;
		OrderPostHomeMessageItem item = items.get(index);
		// Outside edit mode the checkbox is hidden (8 is View.GONE) and unchecked. In edit mode it
		// is shown (0 is View.VISIBLE) and checked only when the item's id string is in
		// selectedItems, so rebinding after a toggle shows the new state.
		if (!editMode) {
			CheckBox checkbox = viewHolder.selectionBox;
			checkbox.setVisibility(8);
			checkbox.setChecked(false);
		} else {
			CheckBox checkbox = viewHolder.selectionBox;
			checkbox.setVisibility(0);
			String id = String.valueOf(item.getMessageId());
			if (selectedItems.containsKey(id)) {
				checkbox.setChecked(true);
			} else {
				checkbox.setChecked(false);
			}
		}

		View itemView = viewHolder.itemView;
		Context context = itemView.getContext();
		// Read items use notice_readed and unread ones colorBlack. The same colour goes to the
		// title, send type, id, payable and shipping-date texts, but not to the date text.
		int colorRes = item.getMessageIsRead() ? R.color.notice_readed : R.color.colorBlack;
		int background = context.getColor(colorRes);
		viewHolder.titleText.setTextColor(background);
		background = context.getColor(colorRes);
		viewHolder.sendTypeText.setTextColor(background);
		background = context.getColor(colorRes);
		viewHolder.idText.setTextColor(background);
		background = context.getColor(colorRes);
		viewHolder.payableText.setTextColor(background);
		background = context.getColor(colorRes);
		viewHolder.shippingDateText.setTextColor(background);

		String title = item.getMessageTitle();
		// A null or empty title falls back to order_post_title_home, the same string used as the
		// share title on tap.
		if (title == null || title.equals("")) {
			title = context.getString(R.string.order_post_title_home);
			viewHolder.titleText.setText(title);
		} else {
			viewHolder.titleText.setText(item.getMessageTitle());
		}

		String messageTransactionId = item.getMessageTransactionId();
		// Each of these labels is a column-prefix string followed directly by the raw value with
		// no separator; a null value appends the text "null".
		String text = context.getString(R.string.order_post_column) + messageTransactionId;
		viewHolder.idText.setText(text);

		viewHolder.sendTypeText.setText((context.getString(R.string.send_type_column)) + item.getMessageDTypeTitle());

		viewHolder.shippingDateText.setText((context.getString(R.string.shipping_date_column)) + item.getMessageDDate());

		// The payable row shows only when the amount is above zero. For example, 120 wraps "$120"
		// in a font tag after the prefix, and Html.fromHtml colours just the amount. An amount of
		// 0 or less hides the row; intValue drops any fraction, so an amount below 1 also hides
		// it.
		if (item.getMessageReceiptAmount().intValue() > 0) {
			StringBuilder builder = new StringBuilder();
			CharSequence prefix = context.getString(R.string.payable_column);
			builder.append(prefix)
				.append("<font color='#D0021B'>")
				.append("$")
				.append(item.getMessageReceiptAmount())
				.append("</font>");
			String formatted = builder.toString();
			viewHolder.payableText.setText(Html.fromHtml(formatted));
			viewHolder.payableText.setVisibility(0);
		} else {
			viewHolder.payableText.setVisibility(8);
		}

		viewHolder.dateText.setText(item.getMessageOPDate());

		Context imageContext = itemView.getContext();
		// Glide loads the item's image URL into the row's ImageView, using the row's context.
		Glide.with(imageContext)
			.load(item.getMessageImageUrl())
			.into(viewHolder.imageView);
	}

	@Override public int getItemCount() {
		return items != null ? items.size() : 0;
	}

	/**
	 * Looks up a row's views once, when it is inflated. The checkbox listener reads the item from
	 * the row view's tag at click time, so it follows whichever item is currently bound.
	 */
	public final class ItemViewHolder extends RecyclerView.ViewHolder {
		public final CheckBox selectionBox;
		public final TextView idText;
		public final TextView sendTypeText;
		public final TextView dateText;
		public final TextView titleText;
		public final ImageView imageView;
		public final TextView payableText;
		public final TextView shippingDateText;

		public ItemViewHolder(View view) {
			super(view);
			CheckBox checkbox = view.findViewById(R.id.item_selection);
			selectionBox = checkbox;
			checkbox.setOnClickListener(new View.OnClickListener() {
				@Override public final void onClick(View v) {
					OrderPostHomeMessageItem item = (OrderPostHomeMessageItem) view.getTag(860629150);
					toggleSelection(OrderPostHomeAdapter.this, item);
				}
			});

			idText = view.findViewById(R.id.item_tx_id);
			sendTypeText = view.findViewById(R.id.item_send_type);
			shippingDateText = view.findViewById(R.id.item_Shipping_date);
			titleText = view.findViewById(R.id.tv_title);
			dateText = view.findViewById(R.id.item_date);
			payableText = view.findViewById(R.id.item_payable);
			imageView = view.findViewById(R.id.item_image);
		}
	}
}
