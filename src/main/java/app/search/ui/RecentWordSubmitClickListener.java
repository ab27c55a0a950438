/*
 * Handles the button on a recent-word row: it reads the word at the holder's current position and
 * calls performSearch on the SearchFragment with true, the flag that sets it apart from a tap on
 * the row itself. The adapter's listener must be that fragment, or the cast throws.
 */
package app.search.ui;

import android.view.View;

import java.util.ArrayList;

public final class RecentWordSubmitClickListener implements View.OnClickListener
{
    public final RecentWordAdapter.RecentWordViewHolder holder;
    public final RecentWordAdapter adapter;

    public RecentWordSubmitClickListener(RecentWordAdapter adapter,
             RecentWordAdapter.RecentWordViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        RecentWordAdapter.RecentWordListener recentWordListener = this.adapter.listener;
        ArrayList<String> arrayList = this.adapter.words;
        String item = arrayList.get(this.holder.getBindingAdapterPosition());
        ((SearchFragment) recentWordListener).performSearch(item, true);
    }
}
