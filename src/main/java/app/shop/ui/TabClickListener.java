/*
 * Switches the selected navigation tab when an unselected one is tapped. It clears the first
 * selected tab it finds, marks this one selected, scrolls the tab list to it and gives its
 * classification tabs to the navigation view model. Both changed rows are then refreshed with
 * payload 101, which TabAdapter handles by redrawing only their look. Tapping the tab that is
 * already selected does nothing.
 */
package app.shop.ui;

import android.view.View;

import java.util.List;

import app.navigation.NavigationFragment;
import app.navigation.NavigationViewModel;
import app.navigation.SideMenuAdapterListener;
import tw.com.dordalor.app.books_shop_android.DataBean.NavigationClassificationTabData;
import tw.com.dordalor.app.books_shop_android.DataBean.NavigationTabData;

public final class TabClickListener implements View.OnClickListener {
    public final TabAdapter adapter;
    public final int position;

    public TabClickListener(TabAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        if (!adapter.tabs.get(position).isSelected()) {
            // If no tab was selected, oldIndex stays 0, so row 0 is redrawn with its unchanged
            // state.
            int oldIndex = 0;
            for (NavigationTabData tab: adapter.tabs) {
                if (tab.isSelected()) {
                    tab.setSelected(false);
                    oldIndex = adapter.tabs.indexOf(tab);
                    break;
                }
            }
                adapter.tabs.get(position).setSelected(true);
                
                if (adapter.listener != null) {
                    NavigationTabData navigationTabData = adapter.tabs.get(position);
                    // The listener must be a SideMenuAdapterListener, whose fragment gives access
                    // to the tab list and the view model.
                    SideMenuAdapterListener tabListener = (SideMenuAdapterListener) adapter.listener;
                    if (position != -1) {
                        NavigationFragment fragment = tabListener.fragment;
                        fragment.tabRecyclerView.smoothScrollToPosition(position);
                        NavigationViewModel viewModel = fragment.viewModel5;
                        List<NavigationClassificationTabData> classificationTabData = navigationTabData.getClassificationTabData();
                        // setValue updates the LiveData at once on the calling main thread, unlike
                        // postValue.
                        viewModel.classificationTabs.setValue(classificationTabData);
                    }
                }
                // The notifications come after the selection flags change, so the redrawn rows
                // read the new state.
                adapter.notifyItemChanged(oldIndex, 101);
                adapter.notifyItemChanged(position, 101);
        }
    }
}
