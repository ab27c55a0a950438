/*
 * Lists recent search words, showing at most five rows while collapsed and at most ten once
 * expanded. Tapping a row's body or its button both run SearchFragment.performSearch with the
 * tapped word, the body passing false and the button true; the word is looked up by the holder's
 * position at tap time.
 */
package app.search.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.shop.DeepLinkActivity;
import tw.com.dordalor.android.plus.R;

/**
 * 最近关键字项的Adapter
 */
public final class RecentWordAdapter extends RecyclerView.Adapter
{
    public final Context context;
    /**
     * Set to true by ExpandRecentWordsClickListener; getItemCount reads it, so a notify is needed
     * after changing it.
     */
    public boolean expanded = false;
    /**
     * Null means no rows.
     */
    public ArrayList<String> words;
    /**
     * Must be the SearchFragment when a row or button is tapped, since both click listeners cast
     * it to that class.
     */
    public RecentWordListener listener;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecentWordViewHolder wordViewHolder = (RecentWordViewHolder) holder;
        CharSequence charSequence = this.words.get(position);
        wordViewHolder.wordText.setText(charSequence);
        RecentWordFillClickListener fillClickListener =
           new RecentWordFillClickListener(this, wordViewHolder);
        wordViewHolder.itemView.setOnClickListener(fillClickListener);
        RecentWordSubmitClickListener submitClickListener =
           new RecentWordSubmitClickListener(this, wordViewHolder);
        wordViewHolder.deleteButton.setOnClickListener(submitClickListener);
    }

    public RecentWordAdapter(DeepLinkActivity deepLinkActivity) {
        this.context = deepLinkActivity;
        this.words = null;
    }

    @Override
    public final int getItemCount() {
        int size;
        ArrayList<String> arrayList = this.words;
        if (arrayList != null) {
            // Worked counts: a null list gives 0; expanded with 12 words gives 10, expanded with 7
            // gives 7; collapsed with 3 gives 3, collapsed with 8 gives 5.
            if (this.expanded && arrayList.size() >= 10) {
                size = 10;
            } else if (this.expanded || this.words.size() < 5) {
                size = this.words.size();
            } else {
                size = 5;
            }
            return size;
        }
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.recent_word_item, recyclerView, false);
        return new RecentWordViewHolder(inflate);
    }

    public final class RecentWordViewHolder extends RecyclerView.ViewHolder {
        public final TextView wordText;
        public final ImageButton deleteButton;

        public RecentWordViewHolder(View view) {
            super(view);
            this.wordText = (TextView) view.findViewById(R.id.textview_recentword);
            this.deleteButton  = (ImageButton) view.findViewById(R.id.delete_btn);
        }
    }

    public interface RecentWordListener {

    }
}
