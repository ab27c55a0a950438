/*
 * Shows a list of keyword strings as tappable rows; the list is null until assigned, which counts
 * as zero rows. Each bind puts the word into the row's text view and attaches a
 * KeywordClickListener, which looks the word up again by the holder's position when tapped and
 * reports it through the listener set here.
 */
package app.search.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.shop.DeepLinkActivity;
import tw.com.dordalor.android.plus.R;

public final class KeywordAdapter extends RecyclerView.Adapter {

    public final Context context;
    public ArrayList<String> keywords;
    /**
     * Read only when a row is tapped; it must be set by then, and KeywordClickListener expects a
     * ShutdownTask whose owner is the SearchFragment.
     */
    public KeywordListener listener;

    public KeywordAdapter(DeepLinkActivity deepLinkActivity) {
        this.context = deepLinkActivity;
        this.keywords = null;
    }

    @Override
    public final int getItemCount() {
        ArrayList<String> arrayList = this.keywords;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        KeywordViewHolder keywordViewHolder = (KeywordViewHolder) holder;
        CharSequence charSequence = keywords.get(position);
        TextView textView = keywordViewHolder.keywordText;
        textView.setText(charSequence);
        // A fresh listener per bind; it resolves the position at tap time rather than capturing
        // this position value.
        KeywordClickListener keywordClickListener =
                new KeywordClickListener(this, keywordViewHolder);
        textView.setOnClickListener(keywordClickListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.widget_search_keyword_item, recyclerView, false);
        return new KeywordViewHolder(inflate);
    }

    public final class KeywordViewHolder extends RecyclerView.ViewHolder {
        public final TextView keywordText;

        public KeywordViewHolder(View view) {
            super(view);
            this.keywordText = (TextView) view.findViewById(R.id.textview_keyword);
        }
    }

    public interface KeywordListener {

    }
}
