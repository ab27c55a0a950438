package app.search.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

/**
 * A tap on the result page's search text goes back to the search screen, handing the text over
 * as the "SearchTitle" fragment result that SearchFragment puts into its input.
 */
public final class EditSearchClickListener implements View.OnClickListener
{
    public final SearchResultFragment fragment;

    public EditSearchClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("SearchTitle", fragment.searchText);
        FragmentManager manager = fragment.getParentFragmentManager();
        manager.setFragmentResult("FragmentResultKey", bundle);
        manager.popBackStack();
    }
}
