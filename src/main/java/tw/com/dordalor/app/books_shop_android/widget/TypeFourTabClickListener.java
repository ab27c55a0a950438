/*
 * Handles taps on a type-four row title. It resolves the row adapter's tabListener as a
 * PlainTabViewHolder.TitleClickBridge and follows its owner to the ClassificationTabAdapter. It
 * then passes the row's tab data to that adapter's tab select listener as a NavigationFragment.
 */
package tw.com.dordalor.app.books_shop_android.widget;

import android.view.View;

import app.navigation.NavigationFragment;

import tw.com.dordalor.app.books_shop_android.DataBean.NavigationClassificationTabData;

public final class TypeFourTabClickListener implements View.OnClickListener {

    public final TypeFourListAdapter.TypeFourViewHolder holder;
    public final NavigationClassificationTabData tabData;

    public TypeFourTabClickListener(TypeFourListAdapter.TypeFourViewHolder holder, NavigationClassificationTabData tabData) {
        this.holder = holder;
        this.tabData = tabData;
    }

    @Override
    public void onClick(View v) {
        // Each link is fetched at tap time, and a null at either step ends the call, so taps
        // before the listeners are wired do nothing.
        final TypeFourListAdapter.TypeFourTabListener tabListener = holder.adapter.tabListener;
        if (null != tabListener) {
            ClassificationTabAdapter adapter = ((ClassificationTabAdapter.PlainTabViewHolder.TitleClickBridge) tabListener).owner.adapter;
            final ClassificationTabAdapter.TabSelectListener tabSelectListener = adapter.tabSelectListener;
            if (null != tabSelectListener) {
                final NavigationClassificationTabData data = tabData;
                ((NavigationFragment) tabSelectListener).onNavigationTabSelected(data);
            }
        }
    }
}
