/*
 * Click handler for the header's search box that passes the current search text to the parent
 * fragment manager and closes the search result fragment.
 */
package search2;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class SearchHeaderClickListener implements View.OnClickListener {
    public final SearchResultFragment fragment;

    // Hands the search text back as a fragment result, then removes this fragment.
    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("SearchTitle", this.fragment.searchText);
        // Any listener registered on the parent manager under "FragmentResultKey" receives the
        // text under "SearchTitle"; it is null when no search text argument was given.
        this.fragment.getParentFragmentManager().setFragmentResult("FragmentResultKey", bundle);
        FragmentManager manager = this.fragment.getParentFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // All four animation resources are 0, so the removal has no enter, exit or pop animation.
        transaction.setCustomAnimations(0, 0, 0, 0);
        transaction.remove(this.fragment);
        // Allowing state loss lets the removal run even after the host saved its state, though it
        // may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    public SearchHeaderClickListener(SearchResultFragment searchResultFragment) {
        this.fragment = searchResultFragment;
    }
}
