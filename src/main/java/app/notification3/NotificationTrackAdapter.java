/*
 * RecyclerView adapter for the notification list. It binds each message's title, content, date and
 * image, and in selection mode shows a checkbox driven by selectedItems. Each attached row view
 * carries its message as a tag. The shared click and long-click listeners read that tag: outside
 * selection mode they post trackEvent or deleteEvent on the fragment's view model, and in
 * selection mode a tap toggles the message in selectedItems.
 */
package app.notification3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.notification4.NotificationMessage;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tw.com.dordalor.android.plus.R;

public final class NotificationTrackAdapter extends RecyclerView.Adapter<NotificationTrackAdapter.NotificationViewHolder> {

  /**
   * Replaced as a whole by the fragment when a load finishes, then followed by
   * notifyDataSetChanged.
   */
  public List<NotificationMessage> items;

  /**
   * Has no methods; the click listeners reach the fragment by casting listener to AdapterListener.
   */
  public interface ItemListener {
  }

  public final ItemListener listener;

  public boolean selectionMode = false;
  /**
   * Keys are String.valueOf(item.id) and values are the messages, so two entries with the same id
   * count as one selection.
   */
  public final HashMap selectedItems = new HashMap();

  public NotificationTrackAdapter(ArrayList items, AdapterListener listener) {
    this.items = items;
    this.listener = listener;
  }

  @Override
  public final NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.widget_notification_track_list_item, parent, false);
    return new NotificationViewHolder(view);
  }

  @Override
  public final void onBindViewHolder(NotificationViewHolder holder, int position) {
    final NotificationMessage item = items.get(position);

    if (selectionMode) {
      holder.selectionBox.setVisibility(View.VISIBLE);
      String key = String.valueOf(item.id);

      if (selectedItems.containsKey(key)) {
        holder.selectionBox.setChecked(true);
      } else {
        holder.selectionBox.setChecked(false);
      }
    } else {
      // Also unchecks the box, so a recycled holder never carries an old check into normal mode.
      holder.selectionBox.setVisibility(View.GONE);
      holder.selectionBox.setChecked(false);
    }

    // Bind the data to the views in the list item layout here
    holder.titleText.setText(item.title);
    holder.contentText.setText(item.content);
    holder.dateText.setText(item.publishDate);
    Glide.with(holder.itemView.getContext())
        .load(item.imageUrl)
        .into(holder.thumbnail);
  }

  @Override
  public final int getItemCount() {
    return items.size();
  }

  @Override
  public final void onViewAttachedToWindow(NotificationViewHolder holder) {
    // Tags the row with the item at its current binding position each time it is attached, which
    // keeps the tag right after recycling.
    final int position = holder.getBindingAdapterPosition();
    final NotificationMessage item = items.get(position);
    holder.itemView.setTag(R.id.ROOT_VIEW_ITEM_TAG, item);
    holder.itemView.setOnClickListener(itemClickListener);
    holder.itemView.setOnLongClickListener(itemLongClickListener);
  }

  @Override
  public final void onViewDetachedFromWindow(NotificationViewHolder holder) {
    View v = holder.itemView;
    // Clears the tag and listeners, so a detached view holds no message and ignores taps.
    v.setTag(R.id.ROOT_VIEW_ITEM_TAG, null);
    v.setOnClickListener(null);
    v.setOnLongClickListener(null);
  }

  public final View.OnClickListener itemClickListener = new View.OnClickListener() {
    @Override
    public final void onClick(final View v) {
      final NotificationMessage item = (NotificationMessage) v.getTag(R.id.ROOT_VIEW_ITEM_TAG);

      if (!selectionMode) {
        ((AdapterListener) listener).fragment.viewModel.trackEvent.setValue(item);
      } else {
        String key = String.valueOf(item.id);

        // Toggles the selection: for id 42 the key is "42"; the first tap stores the message and a
        // second tap removes it.
        if (selectedItems.containsKey(key)) {
          selectedItems.remove(key);
        } else {
          selectedItems.put(key, item);
        }

        // Rebinds only the tapped row, located through items.indexOf, so its checkbox reflects the
        // toggle.
        NotificationTrackAdapter.this.notifyItemChanged(items.indexOf(item));
      }
    }
  };

  public final View.OnLongClickListener itemLongClickListener = new View.OnLongClickListener() {
    @Override
    public final boolean onLongClick(final View v) {
      final NotificationMessage item = (NotificationMessage) v.getTag(R.id.ROOT_VIEW_ITEM_TAG);

      // A long press opens the single-item dialog only outside selection mode, and returning true
      // consumes it.
      if (!selectionMode) {
        ((AdapterListener) listener).fragment.viewModel.deleteEvent.setValue(item);
        return true;
      }

      return false;
    }
  };

  public final class NotificationViewHolder extends RecyclerView.ViewHolder {

    public final CheckBox selectionBox;
    public final ImageView thumbnail;
    public final TextView titleText;
    public final TextView contentText;
    public final TextView dateText;

    public NotificationViewHolder(View view) {
      super(view);
      this.selectionBox = view.findViewById(R.id.item_selection);
      this.thumbnail = view.findViewById(R.id.item_image);
      this.titleText = view.findViewById(R.id.item_title);
      this.contentText = view.findViewById(R.id.item_content);
      this.dateText = view.findViewById(R.id.item_date);
    }
  }
}
