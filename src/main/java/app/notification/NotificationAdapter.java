/*
 * Binds NotificationMessage items to list rows and tracks which ones are selected for batch
 * deletion. Each row view carries its message as the R.id.holder tag. The tag is set on bind and
 * on attach and cleared on detach, and the row and CheckBox click handlers read it at click time.
 * Outside selection mode, a click posts the message to the fragment view model's readSubject and a
 * long click posts it to deleteSubject. Inside selection mode, a click toggles the message in
 * selectedIds. The fragment sets selectionMode, rebinds the rows, and reads selectedIds when
 * deleting.
 */
package app.notification;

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
 * 列表View的Adapter
 */
public final class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ItemViewHolder>
{
    /**
     * 若為true，畫面上會出現CheckBox
     */
    public boolean selectionMode = false;
    /**
     * 已選取的項目（訊息ID對應訊息）
     */
    public final HashMap<String, NotificationMessage> selectedIds = new HashMap<>();
    /**
     * 項目集合
     */
    public List<NotificationMessage> items;
    /**
     * 項目點擊事件
     */
    public final View.OnClickListener itemClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The message comes from the tag that onBindViewHolder and onViewAttachedToWindow set
            // and onViewDetachedFromWindow clears.
            NotificationMessage message = (NotificationMessage) v.getTag(R.id.holder);
            // The cast to FragmentSelectionListener always holds, because the only constructor
            // takes one. The fragment observes readSubject and opens the message's url.
            if (!selectionMode)
            {
                //非選取模式時，直接點擊開啟該通知訊息詳細
                ((FragmentSelectionListener) listener).fragment.viewModel6.readSubject.setValue(message);
            }
            else
            {
                //已處於選取模式時，點擊選取該訊息
                toggleSelection(NotificationAdapter.this, message);
            }
        }
    };
    /**
     * 項目長按事件
     */
    public final View.OnLongClickListener itemLongClickListener = new View.OnLongClickListener()
    {
        @Override
        public boolean onLongClick(View v)
        {
            // In selection mode consumed stays false, so the long press is left unconsumed and no
            // delete prompt is posted.
            boolean consumed = false;
            NotificationMessage message = (NotificationMessage) v.getTag(R.id.holder);
            if (!selectionMode)
            {
                //非選取模式時，通知長按事件
                ((FragmentSelectionListener) listener).fragment.viewModel6.deleteSubject.setValue(message);
                consumed = true;
            }
            return consumed;
        }
    };
    /**
     * Set once by the constructor; both click handlers cast it back to reach the fragment.
     */
    public final SelectionListener listener;

    public NotificationAdapter(ArrayList<NotificationMessage> messages,
                               FragmentSelectionListener listener)
    {
        super();
        // messages is kept as items without a copy. The fragment passes an empty list here and
        // later replaces items with loaded data.
        this.items = messages;
        this.listener = listener;
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position)
    {
        NotificationMessage message = items.get(position);
        // Setting the tag on every bind keeps it matched to the row's current message when a
        // holder is recycled to another position.
        holder.itemView.setTag(R.id.holder, message);
        if (!selectionMode)
        {
            // Both branches set the checked state explicitly, because a recycled holder would
            // otherwise keep the previous message's tick.
            holder.checkBox.setVisibility(View.GONE);
            holder.checkBox.setChecked(false);
        }
        else
        {
            holder.checkBox.setVisibility(View.VISIBLE);
            //如果這個訊息在已選取的集合裡，則設定CheckBox選取狀態
            if (selectedIds.containsKey(String.valueOf(message.id)))
            {
                holder.checkBox.setChecked(true);
            }
            else
            {
                holder.checkBox.setChecked(false);
            }
        }
        //標題
        holder.titleView.setText(message.title);
        //內容
        holder.contentView.setText(message.content);
        //日期
        holder.dateView.setText(message.publishDate);
        //圖片
        Glide.with(holder.itemView.getContext())
                .load(message.imageUrl)
                .into(holder.imageView);
    }

    @Override
    public void onViewAttachedToWindow(ItemViewHolder holder)
    {
        // The row gets its tag and both listeners each time it enters the window, and
        // onViewDetachedFromWindow removes them, so only attached rows respond to clicks.
        int pos = holder.getBindingAdapterPosition();
        NotificationMessage notificationMessage = items.get(pos);
        holder.itemView.setTag(R.id.holder, notificationMessage);
        holder.itemView.setOnClickListener(itemClickListener);
        holder.itemView.setOnLongClickListener(itemLongClickListener);
    }

    @Override
    public void onViewDetachedFromWindow(ItemViewHolder holder)
    {
        holder.itemView.setTag(R.id.holder, null);
        holder.itemView.setOnClickListener(null);
        holder.itemView.setOnLongClickListener(null);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated with attachToRoot false, because RecyclerView adds the row to the parent
        // itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.widget_notification_discount_list_item, parent, false);
        return new ItemViewHolder(v);
    }

    /**
     * @param adapter 目前的Adapter
     * @param message 切換選取狀態的訊息
     */
    public static void toggleSelection(NotificationAdapter adapter, NotificationMessage message)
    {
        // Selection is keyed by the id's string form. A message with id 42 is stored under "42",
        // so the first call adds it and a second call with the same id removes it, even if the
        // object differs.
        String key = String.valueOf(message.id);
        if (adapter.selectedIds.containsKey(key))
        {
            adapter.selectedIds.remove(key);
        }
        else
        {
            adapter.selectedIds.put(key, message);
        }
        // indexOf finds the row by equals against items, and notifyItemChanged rebinds only that
        // row so its CheckBox shows the new map state.
        int index = adapter.items.indexOf(message);
        adapter.notifyItemChanged(index);
    }

    /**
     * 自訂的 ViewHolder
     */
    public final class ItemViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * 作為選取的依據
         */
        public final CheckBox checkBox;
        /**
         * 圖片
         */
        public final ImageView imageView;
        /**
         * 標題文字
         */
        public final TextView titleView;
        /**
         * 內容文字
         */
        public final TextView contentView;
        /**
         * 日期文字
         */
        public final TextView dateView;

        public ItemViewHolder(View itemView)
        {
            super(itemView);
            checkBox = itemView.findViewById(R.id.item_selection);
            // The handler reads the tag from itemView when clicked, not when the holder is built,
            // so it toggles whichever message the row shows now. The rebind from toggleSelection
            // then sets the box from selectedIds.
            checkBox.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    NotificationMessage message = (NotificationMessage) itemView.getTag(R.id.holder);
                    toggleSelection(NotificationAdapter.this, message);
                }
            });
            imageView = itemView.findViewById(R.id.item_image);
            titleView = itemView.findViewById(R.id.item_title);
            contentView = itemView.findViewById(R.id.item_content);
            dateView = itemView.findViewById(R.id.item_date);
        }
    }

    /**
     * 列表事件的接收者
     */
    public interface SelectionListener
    {
    }
}
