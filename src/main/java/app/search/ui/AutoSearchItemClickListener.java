/*
 * Handles a tap on a search suggestion row: it reads the tapped item from the adapter's list at
 * the holder's current position and opens a new page over the search screen in the parent fragment
 * manager's container. Flagship-store items open the flagship result fragment with the item's URL;
 * items with a non-empty keyword open SearchResultFragment with a built search URL, using a
 * category URL when category names are present. Every opened URL ends with a dash and the
 * one-based row position. The adapter's listener must be the SearchFragment, whose header bar,
 * view models and fragment manager are used here.
 */
package app.search.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.DataBean.RealTimeSearchResponse;

/**
 * 自动搜索项点击监听
 */
public final class AutoSearchItemClickListener implements View.OnClickListener
{
    public final RecyclerView.ViewHolder holder;
    public final SearchSuggestionAdapter adapter;

    public AutoSearchItemClickListener(SearchSuggestionAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        SearchSuggestionAdapter.SuggestionClickListener listener = adapter.listener;
        List<RealTimeSearchResponse.RealTimeSearchResponseBody.SearchKeywordsItem> items = adapter.items;
        // The holder must still be bound; RecyclerView reports NO_POSITION (-1) otherwise, and get
        // would throw.
        RealTimeSearchResponse.RealTimeSearchResponseBody.SearchKeywordsItem searchKeywordsItem = items.get(holder.getBindingAdapterPosition());
        int position = holder.getBindingAdapterPosition();
        // The suggestion listener has to be a SearchFragment; any other implementation fails here
        // with a ClassCastException, and the getClass call makes an unset listener fail at once
        // with a NullPointerException.
        SearchFragment searchFragment = (SearchFragment) listener;
        searchFragment.getClass();
        if (searchKeywordsItem == null)
            return;
        if (searchKeywordsItem.getItemType().intValue() == RealTimeSearchResponse.FLAG_SHIP_STORES_ITEM) {
            // The one-based position is appended, e.g. a store URL tapped in the third row
            // (position 2) ends with "-3".
            String url = searchKeywordsItem.getUrl() +
                "-" + (position + 1);
            FragmentManager manager = searchFragment.getParentFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.setCustomAnimations(
                R.anim.page_slide_right_in,
                R.anim.page_slide_right_out,
                R.anim.page_slide_right_in,
                R.anim.page_slide_right_out
            );
            // The current header text is passed to the flagship page (search2.SearchResultFragment)
            // alongside the store URL.
            String searchEditText = searchFragment.headerBar.getSearchInputText();
            Fragment flagShipFragment = new search2.SearchResultFragment();
            Bundle bundle = new Bundle();
            bundle.putString("FLAG_SHIP_URL", url);
            bundle.putString("FLAG_SHIP_EDITTEXT", searchEditText);
            flagShipFragment.setArguments(bundle);
            // add keeps the search fragment under the new page, and addToBackStack lets back
            // remove it and return to the suggestion list.
            transaction.add(R.id.container_panel, flagShipFragment, (String) null);
            transaction.addToBackStack(null);
            transaction.commit();
        }
        else if (searchKeywordsItem.getKeyword() != null && searchKeywordsItem.getKeyword().length() != 0) {
            if (searchKeywordsItem.getCatNames() != null) {
                // The keyword is URL-encoded while the two category id values are inserted as they
                // stand; e.g. keyword "a b" at position 0 gives a key segment "a%20b" and the
                // suffix "-1".
                String url = String.format(
                    "https://search.shop.example/search/query/key/%s/cat/%s/qsub/%s/fclick/autocmp-cat-a/",
                    Uri.encode(searchKeywordsItem.getKeyword()),
                    searchKeywordsItem.getPcatIds(),
                    searchKeywordsItem.getCatIds()) + "-"
                + (position + 1);
                FragmentManager manager = searchFragment.getParentFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.setCustomAnimations(
                    R.anim.page_slide_right_in,
                    R.anim.page_slide_right_out,
                    R.anim.page_slide_right_in,
                    R.anim.page_slide_right_out);
                Fragment resultFragment = SearchResultFragment.newInstance(
                    url,
                    searchKeywordsItem.getKeyword(),
                    true);
                transaction.add(R.id.container_panel, resultFragment, (String) null);
                transaction.addToBackStack(null);
                // This branch commits allowing state loss, so a tap after the state is saved does
                // not throw, but the transaction can be dropped on restore; it also does not save
                // the keyword or clear header focus.
                transaction.commitAllowingStateLoss();
            }
            else {
                String keyword = searchKeywordsItem.getKeyword();
                if (keyword == null || keyword.length() == 0) {
                    return;
                }
                String url = String.format(
                    "https://search.shop.example/search/query/key/%s/fclick/autocmp-a/",
                    Uri.encode(keyword)) + "-"
                + (position + 1);
                FragmentManager manager = searchFragment.getParentFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.setCustomAnimations(
                    R.anim.page_slide_right_in,
                    R.anim.page_slide_right_out,
                    R.anim.page_slide_right_in,
                    R.anim.page_slide_right_out);
                Fragment resultFragment = SearchResultFragment.newInstance(url, keyword, true);
                transaction.add(R.id.container_panel, resultFragment, (String) null);
                transaction.addToBackStack(null);
                transaction.commit();
                // Only the plain keyword branch stores the word in history, passing the login
                // flag; the LiveData must already hold a value, since a null would throw on
                // unboxing.
                boolean booleanValue = searchFragment.viewModel.isLoggedIn.getValue().booleanValue();
                searchFragment.searchViewModel.saveKeyword(keyword, booleanValue);
                searchFragment.headerBar.clearSearchFocus();
            }
        }
    }
}
