/*
 * Click handler for a label-style tab view. It logs the tab name, then passes its fixed tab data
 * to the owning ClassificationTabAdapter's tab select listener, treated as a NavigationFragment.
 */
package tw.com.dordalor.app.books_shop_android.widget;

import android.util.Log;
import android.view.View;

import app.navigation.NavigationFragment;

import tw.com.dordalor.app.books_shop_android.DataBean.NavigationClassificationTabData;

public final class TabDataClickListener implements View.OnClickListener {
    public final ClassificationTabAdapter.LabelTabViewHolder owner;
    public final NavigationClassificationTabData tabData;

    public TabDataClickListener(ClassificationTabAdapter.LabelTabViewHolder owner, NavigationClassificationTabData tabData) {
        this.owner = owner;
        this.tabData = tabData;
    }

    @Override
    public void onClick(View v) {
        final NavigationClassificationTabData data = tabData;
        Log.e("alex", "mData:"+data.getTabName());
        // The listener is fetched through the owner on every click, so it reflects the adapter's
        // current setting; when it is null the click does nothing.
        final ClassificationTabAdapter.TabSelectListener tabSelectListener = owner.adapter.tabSelectListener;
        if (null != tabSelectListener){
            ((NavigationFragment) tabSelectListener).onNavigationTabSelected(data);
        }
    }
}
