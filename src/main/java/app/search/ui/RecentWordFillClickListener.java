/*
 * Runs a search with a recent word when its row is tapped: the word is read from the adapter at
 * the holder's current position and passed to performSearch with false. The adapter's listener
 * must be the SearchFragment, or the cast throws.
 */
package app.search.ui;

import android.view.View;

public final class RecentWordFillClickListener implements View.OnClickListener
{
    public final RecentWordAdapter.RecentWordViewHolder holder;
    public final RecentWordAdapter adapter;

    public RecentWordFillClickListener(RecentWordAdapter adapter,
                RecentWordAdapter.RecentWordViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        RecentWordAdapter.RecentWordListener recentWordListener = this.adapter.listener;
        String text = this.adapter.words.get(this.holder.getBindingAdapterPosition());
        SearchFragment searchFragment = (SearchFragment) recentWordListener;
        searchFragment.performSearch(text, false);
    }
}
