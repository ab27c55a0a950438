/*
 * Expands the recent-word list: it sets the adapter's expanded flag, notifies so the row count is
 * recomputed with the larger cap, and hides the expand control; with no adapter nothing changes.
 */
package app.search.ui;

import android.view.View;

//展开最近关键字按钮
public final class ExpandRecentWordsClickListener implements View.OnClickListener
{
    public final SearchFragment fragment;

    public ExpandRecentWordsClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        RecentWordAdapter recentWordAdapter = this.fragment.recentKeywordAdapter;
        if (recentWordAdapter != null) {
            recentWordAdapter.expanded = true;
            recentWordAdapter.notifyDataSetChanged();
            this.fragment.expandLayout.setVisibility(View.GONE);
        }
    }
}
