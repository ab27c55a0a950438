package app.shop.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * Keeps a TabLayout and a RecyclerView in step. Selecting a tab scrolls the list to that tab's
 * position; while the user scrolls the list, the tab of the first visible item is selected.
 */
public final class TabSyncHelper {
    public final RecyclerView recyclerView;
    public final TabLayout tabLayout;
    public final TabSyncAdapter adapter;
    /**
     * Set before a tab is selected from code: that selection then only marks the tab and does not
     * scroll the list. The next tab callback clears it.
     */
    public boolean programmaticSelect;

    public final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            scrollToTab(tab);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            scrollToTab(tab);
        }
    };

    // Children enter and leave the list as it scrolls; each change may change the first item.
    public final RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
            syncTabWithList();
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {
            syncTabWithList();
        }
    };

    public TabSyncHelper(RecyclerView recyclerView, TabLayout tabLayout, List<Integer> positions) {
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
        this.adapter = new TabSyncAdapter(positions);
    }

    public void attach() {
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    void scrollToTab(TabLayout.Tab tab) {
        if (programmaticSelect) {
            programmaticSelect = false;
            return;
        }
        int index = tab.getPosition();
        if (index < 0 || index >= adapter.positions.size()) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            // Puts the tab's item at the top of the list.
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(adapter.positions.get(index), 0);
        } else {
            recyclerView.scrollToPosition(adapter.positions.get(index));
        }
    }

    void syncTabWithList() {
        // Only scrolling by the user moves the tab; a jump made for a tab leaves it as it is.
        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return;
        }
        // The last tab whose position is at or above the first visible item
        int index = -1;
        for (int i = 0; i < adapter.positions.size(); i++) {
            if (adapter.positions.get(i) <= first) {
                index = i;
            }
        }
        TabLayout.Tab tab = index >= 0 ? tabLayout.getTabAt(index) : null;
        if (tab != null && !tab.isSelected()) {
            programmaticSelect = true;
            tab.select();
        }
    }
}
