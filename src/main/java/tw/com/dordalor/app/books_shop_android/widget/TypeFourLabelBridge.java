/*
 * Connects a label tap in a type-four row to navigation. It goes from the row's adapter to its
 * label listener, then from that bridge to the owning ClassificationTabAdapter. It then passes the
 * tapped entry to that adapter's bannerAdapter as a NavigationFragment.
 */
package tw.com.dordalor.app.books_shop_android.widget;

import app.navigation.NavigationFragment;

import tw.com.dordalor.app.books_shop_android.DataBean.ClassificationContentData;

public final class TypeFourLabelBridge implements ClassificationLabelAdapter.OnLabelClickListener {

    public final TypeFourListAdapter.TypeFourViewHolder holder;

    public TypeFourLabelBridge(TypeFourListAdapter.TypeFourViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLabelClick(ClassificationContentData data, int pos) {
        final TypeFourListAdapter.TypeFourLabelListener labelListener = holder.adapter.labelListener;
        if (null != labelListener) {
            // Requires labelListener to be a PlainTabViewHolder.LabelClickBridge; a null at either
            // link ends the call without action.
            ClassificationTabAdapter adapter = ((ClassificationTabAdapter.PlainTabViewHolder.LabelClickBridge) labelListener).owner.adapter;
            final ClassificationTabAdapter.SectionListener sectionListener = adapter.bannerAdapter;
            if (null != sectionListener) {
                final ClassificationContentData contentData = data;
                ((NavigationFragment) sectionListener).onClassificationSelected(contentData);
            }
        }
    }
}
