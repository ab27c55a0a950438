/*
 * Shows notification messages in a RecyclerView and lets rows be selected. Binding fills each row
 * from its NotificationMessage, while attaching a row stores that message as a view tag and hooks
 * shared click and long-click listeners that read the tag back; detaching clears both. Selection
 * lives in selectedItems keyed by message id and is shown only in select mode. Outside select mode
 * a click marks the message read both in the list and through the repository, and a long click
 * sends it to the price-cut fragment's itemOptionsSignal.
 */
package app.notification;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.notification4.NotificationMessage;
import tw.com.dordalor.android.plus.R;

public final class NotificationAdapter2 extends RecyclerView.Adapter {
    public final NotificationListener listener;
    /**
     * Row positions are indexes into this list; toggleSelection and the click listener find items
     * with indexOf, which relies on NotificationMessage.equals.
     */
    public List<NotificationMessage> items;
    public final String tag = NotificationAdapter2.class.getSimpleName();

    public final ItemClickListener clickListener;
    public final ItemLongClickListener longClickListener;
    /**
     * Read on every bind and click; rows show a change only after they are rebound.
     */
    public boolean selectMode = false;
    /**
     * Keyed by String.valueOf(item.id), so two messages with equal ids share one entry.
     */
    public final HashMap<String,NotificationMessage> selectedItems = new HashMap<String,NotificationMessage>();

    public interface NotificationListener {
    }

    /**
     * Flips membership of item, then notifyItemChanged at its current index rebinds that row so
     * the checkbox follows the new state.
     */
    public static void toggleSelection(NotificationAdapter2 adapter, NotificationMessage item){
        String key = String.valueOf(item.id);
        if(adapter.selectedItems.containsKey(key)){
            adapter.selectedItems.remove(key);
        }else{
            adapter.selectedItems.put(key, item);
        }
        adapter.notifyItemChanged(adapter.items.indexOf(item));
    }

    /**
     * listener is kept as NotificationListener, but the click handlers cast it back to
     * AdapterItemClickListener to reach the fragment.
     */
    public NotificationAdapter2(ArrayList<NotificationMessage> items, AdapterItemClickListener listener){
        this.clickListener = new ItemClickListener();
        this.longClickListener = new ItemLongClickListener();
        this.items = items;
        this.listener = listener;
    }

    @Override public int getItemCount() { return items.size(); }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.widget_notification_pricecut_list_item, parent, false);
        return new ItemViewHolder(v); }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos){
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        NotificationMessage item = items.get(pos);
        // Checked state is set in both branches because recycled holders would otherwise keep a
        // previous row's tick.
        if(!selectMode) {
            holder.selectionBox.setVisibility(View.GONE);
        }else{
            holder.selectionBox.setVisibility(View.VISIBLE);
            String key = String.valueOf(item.id);
            if(selectedItems.containsKey(key)){
                holder.selectionBox.setChecked(true);
            }else{
                holder.selectionBox.setChecked(false);
            }
        }
        // Brackets and all whitespace are removed before splitting on commas, so "[Big sale, Free
        // ship]" becomes "Bigsale" and "Freeship"; only the first two parts are ever shown.
        String contents = item.content.replaceAll("\\[","").replaceAll("\\]","").replaceAll("\\s","");
        String[] messages = contents.split(",");
        holder.titleView.setText(item.title);

        // Two or more parts share the space as two lines each; a single part gets four lines in
        // contentView.
        if(messages.length > 1) {
            holder.contentView.setMaxLines(2);
            holder.contentView.setText(messages[0]);
            holder.content2View.setVisibility(View.VISIBLE);
            holder.content2View.setMaxLines(2);
            holder.content2View.setText(messages[1]);
        }else {
            holder.content2View.setVisibility(View.GONE);
            holder.contentView.setMaxLines(4);
            holder.contentView.setText(messages[0]);
        }
        holder.dateView.setText(item.publishDate);
        Glide.with(holder.itemView.getContext())
            .load(item.imageUrl)
            .into(holder.image);

        Context context = holder.itemView.getContext();
        int stateColor = R.color.colorBlack;
        // Only the exact flag "read" counts as read; any other value, including null, gets black
        // text.
        if(TextUtils.equals("read", item.flag)){
            stateColor = R.color.notice_readed;
            holder.titleView.setTextColor(context.getColor(R.color.notice_readed));
            holder.titleView.setBackgroundResource(0);
        }else{
            holder.titleView.setTextColor(context.getColor(R.color.colorBlack));
        }
        holder.contentView.setTextColor(context.getColor(stateColor));
        holder.content2View.setTextColor(context.getColor(stateColor));
        // Runs for every row after the read check, so each title ends with the underline
        // background.
        holder.titleView.setBackgroundResource(R.drawable.underline);

        // The count includes the shown message itself, so "3" displays "+2". Counts of 2 or less,
        // or non-numeric text, hide moreView.
        holder.moreView.setVisibility(View.GONE);
        String countText = item.detail;
        if(!countText.isEmpty()){
            try{
                int c = Integer.parseInt(countText) - 1;
                if(c >= 1){
                    holder.moreView.setText("+" + c );
                    holder.moreView.setVisibility(View.VISIBLE);
                }
            }catch(Exception e){ Log.d(tag,e.getLocalizedMessage()); }
        }
    }
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        /* Bind clicking events. */
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        // The item is looked up again on each attach, so the tag matches the data the row was last
        // bound to.
        int position = holder.getBindingAdapterPosition();
        NotificationMessage item = items.get(position);
        // The same tag key is read by the checkbox handler and both shared listeners to find the
        // row's message.
        holder.itemView.setTag(860629150, item);
        holder.itemView.setOnClickListener(clickListener);
        holder.itemView.setOnLongClickListener(longClickListener);
    }
    @Override public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        // Clearing on detach leaves off-screen rows with no message reference and no click
        // handling.
        holder.itemView.setTag(860629150, null);
        holder.itemView.setOnClickListener(null);
        holder.itemView.setOnLongClickListener(null);
    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView titleView;
        public final TextView contentView;
        public final TextView content2View;
        public final TextView dateView;
        public final TextView moreView;
        public final CheckBox selectionBox;

        public ItemViewHolder(final View itemView) {
            super(itemView);
            selectionBox = (CheckBox) itemView.findViewById(R.id.item_selection);
            // Set once per holder but reads the tag at click time, so it acts on whichever message
            // is currently attached.
            selectionBox.setOnClickListener(new View.OnClickListener(){
                @Override public void onClick(View v) {
                    NotificationMessage item = (NotificationMessage)itemView.getTag(860629150);
                    toggleSelection(NotificationAdapter2.this, item);
                }
            });
            image = (ImageView) itemView.findViewById(R.id.item_image);
            titleView = (TextView) itemView.findViewById(R.id.item_title);
            contentView = (TextView) itemView.findViewById(R.id.item_content);
            content2View = (TextView) itemView.findViewById(R.id.item_content2);
            dateView = (TextView) itemView.findViewById(R.id.item_date);
            moreView = (TextView) itemView.findViewById(R.id.item_more);
        }
    }

    /** Marks the clicked item as read, or toggles its selection in select mode. */
    public final class ItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            NotificationMessage item = (NotificationMessage)v.getTag(860629150);
            if(!selectMode) {
                // The position comes from the fragment's adapter list, and the flag is changed on
                // that list's element.
                PriceCutFragment fragment = ((AdapterItemClickListener)listener).fragment;
                int position = fragment.adapter.items.indexOf(item);
                // The row turns to the read colour at once, before the repository write has
                // started.
                fragment.adapter.items.get(position).flag = "read";
                fragment.adapter.notifyItemChanged(position);
                PriceCutViewModel model = fragment.viewModel7;
                // setValue needs the main thread, which is where click callbacks run.
                model.readSignal.setValue(item);
                // set read flag
                NotificationRepository repository = model.repository;
                // MarkReadSource runs on an IO thread and EmptyObserver receives its outcome on
                // the main thread.
                Observable.create(new MarkReadSource(repository, item)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new EmptyObserver(model));
            }else{
                // In select mode a row click acts like tapping its checkbox.
                toggleSelection(NotificationAdapter2.this, item);
            }
        }
    }

    public final class ItemLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            NotificationMessage item = (NotificationMessage)v.getTag(860629150);
            // Returns true so the long press is consumed only outside select mode; in select mode
            // false reports it unhandled.
            if(!selectMode) {
            PriceCutFragment fragment = ((AdapterItemClickListener) listener).fragment;
            fragment.viewModel7.itemOptionsSignal.setValue(item);
            return true;
            }else{
            return false;
            }
        }
    }
}
