/*
 * Click handler for a grid-style tab view. It hands its fixed tab data to the owning adapter's tab
 * select listener, cast to NavigationFragment, through onNavigationTabSelected.
 */
package tw.com.dordalor.app.books_shop_android.widget;

import android.view.View;

import app.navigation.NavigationFragment;

import tw.com.dordalor.app.books_shop_android.DataBean.NavigationClassificationTabData;

public final class TabSelectClickListener implements View.OnClickListener{
    public final ClassificationTabAdapter.GridTabViewHolder owner;
    public final NavigationClassificationTabData tabData;

    public TabSelectClickListener(ClassificationTabAdapter.GridTabViewHolder owner, NavigationClassificationTabData tabData) {
        this.owner = owner;
        this.tabData = tabData;
    }

    @Override
    public void onClick(View v) {
        // Read on each click rather than stored, so changes to the adapter's listener after
        // construction still apply; when it is null nothing happens.
        final ClassificationTabAdapter.TabSelectListener tabSelectListener = owner.adapter.tabSelectListener;
        if (null != tabSelectListener){
            final NavigationClassificationTabData data = tabData;
            ((NavigationFragment) tabSelectListener).onNavigationTabSelected(data);
        }
    }
}
