/*
 * On a keyword tap, reads the word at the holder's current position and sets it on the
 * SearchFragment's searchKeyword LiveData. The fragment is reached through the adapter listener,
 * which must be a ShutdownTask whose owner is that fragment, or the casts throw.
 */
package app.search.ui;

import android.view.View;

import java.util.ArrayList;

import task.ShutdownTask;

/**
 * 关键字项点击监听
 */
public final class KeywordClickListener implements View.OnClickListener
{
    public final KeywordAdapter.KeywordViewHolder holder;
    public final KeywordAdapter adapter;

    public KeywordClickListener(KeywordAdapter adapter, KeywordAdapter.KeywordViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view)
    {
        KeywordAdapter.KeywordListener keywordListener = this.adapter.listener;
        ArrayList<String> arrayList = this.adapter.keywords;
        String item = arrayList.get(this.holder.getBindingAdapterPosition());
        SearchFragment searchFragment = (SearchFragment) ((ShutdownTask) keywordListener).owner;
        searchFragment.searchViewModel.searchKeyword.setValue(item);
    }
}
