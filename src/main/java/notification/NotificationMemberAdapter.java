/*
 * Binds notification messages to rows and supports two modes switched by selectionMode. Outside
 * selection mode, a tap or long press writes the message to the fragment's viewModel9 smallCart or
 * keyword LiveData. Inside it, a tap toggles the message in selectedItems, keyed by the string
 * form of its id. Listeners are attached when a row enters the window and removed when it leaves,
 * and they read the row's message from the item_container tag. The fragment is reached by casting
 * listener back to FragmentMemberListener.
 */
package notification;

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

/**
 * 會員通知 Adapter
 */
public final class NotificationMemberAdapter extends RecyclerView.Adapter<NotificationMemberAdapter.MemberViewHolder> {
	
	/**
	 * Declares nothing; the constructor only accepts FragmentMemberListener, which the click
	 * handlers cast back to.
	 */
	public interface MemberActionListener {}
	
	public final class MemberViewHolder extends RecyclerView.ViewHolder {
		
		public final CheckBox selectionBox;
		
		public final ImageView image;
		
		public final TextView titleView;
		
		public final TextView contentView;
		
		public final TextView dateView;
		
		public MemberViewHolder(View view) {
			super(view);
			selectionBox = (CheckBox)view.findViewById(R.id.item_selection);
			image = (ImageView)view.findViewById(R.id.item_image);
			titleView = (TextView)view.findViewById(R.id.item_title);
			contentView = (TextView)view.findViewById(R.id.item_content);
			dateView = (TextView)view.findViewById(R.id.item_date);
		}
	}
	
	/**
	 * 通知列表 資料來源
	 */
	public List<NotificationMessage> items;
	
	/**
	 * 監聽器
	 * MemberActionListener 無方法實作，是為指定限定型別所設
	 */
	public final MemberActionListener listener;
	
	/**
	 * 是否允許點按多選
	 */
	public boolean selectionMode = false;
	
	/**
	 * 已選取的項目編號
	 */
	public final HashMap<String, NotificationMessage> selectedItems = new HashMap<>();
	
	/**
	 * The list is stored as given, and the fragment later replaces items outright.
	 */
	public NotificationMemberAdapter(ArrayList<NotificationMessage> messages, FragmentMemberListener memberListener) {
		this.items = messages;
		this.listener = memberListener;
	}
	
	@Override
	public int getItemCount() { return items.size(); }
	
	@Override 
	public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_notification_member_list_item, parent, false);
		return new MemberViewHolder(v);
	}
	
	@Override
	public void onBindViewHolder(MemberViewHolder holder, int pos) {
		final NotificationMessage item = items.get(pos);
		// Tagging here too keeps the tag current when a row is rebound while it stays attached, as
		// happens after notifyItemChanged.
		holder.itemView.setTag(R.id.item_container, item);
		final CheckBox selectionBox = holder.selectionBox;
		if (!selectionMode) {
			selectionBox.setVisibility(View.GONE);
			// Unchecking on reuse stops a recycled row from showing an earlier tick.
			selectionBox.setChecked(false);
		} else {
			selectionBox.setVisibility(View.VISIBLE);
			// A message id of 42 gives the key "42", the same key that the click listener toggles.
			final String key = String.valueOf(item.id);
			if (selectedItems.containsKey(key)) {
				selectionBox.setChecked(true);
			} else {
				selectionBox.setChecked(false);
			}
		}
		holder.titleView.setText(item.title);
		holder.contentView.setText(item.content);
		holder.dateView.setText(item.publishDate);
		
		Glide.with(holder.itemView.getContext())
			 .load(item.imageUrl)
			 .into(holder.image);
	}
	
	// attach the item and the listeners to the row view
	@Override
	public void onViewAttachedToWindow(MemberViewHolder holder) {
		// During pending layout updates the position can be unknown; the row is then left without
		// listeners until it is attached again.
		int position = holder.getBindingAdapterPosition();
		if (position == RecyclerView.NO_POSITION) {
			return;
		}
		final NotificationMessage item = items.get(position);
		
		View view = holder.itemView;
		
		view.setTag(R.id.item_container, item);
		view.setOnClickListener(clickListener);
		view.setOnLongClickListener(longClickListener);
	}
	
	// release the item and the listeners from the row view
	@Override
	public void onViewDetachedFromWindow(MemberViewHolder holder) {
		View view = holder.itemView;
		// Detached rows keep no message and cannot fire clicks.
		view.setTag(R.id.item_container, null);
		view.setOnClickListener(null);
		view.setOnLongClickListener(null);
	}
	
	public final View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			NotificationMessage item = (NotificationMessage)view.getTag(R.id.item_container);
			if (!selectionMode) {//單選模式
				((FragmentMemberListener)listener).fragment.viewModel9.smallCart.setValue(item);
			} else {//多選模式
				final String key = String.valueOf(item.id);
				// Toggle: the first tap on a message adds it, and a second tap removes it.
				if (selectedItems.containsKey(key)) {//已經點選過
					selectedItems.remove(key);
				} else {//還沒點按過
					selectedItems.put(key, item);
				}
				// Only the tapped row is redrawn, found by searching items.
				int position = items.indexOf(item);
				notifyItemChanged(position);
			}
		}
	};
	
	public final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View view) {
			NotificationMessage item = (NotificationMessage)view.getTag(R.id.item_container);
			if (!selectionMode) {//單選模式
				((FragmentMemberListener)listener).fragment.viewModel9.keyword.setValue(item);
				// Returning true consumes the press. Returning false in selection mode leaves it
				// unhandled, so releasing the press can still fire the click listener.
				return true;
			}
			//多選模式
			return false;
		}
	};
}
