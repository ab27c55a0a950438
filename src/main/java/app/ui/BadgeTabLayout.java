/*
 * A TabLayout whose tabs each carry an inflated custom view with a badge TextView. The selection
 * indicator is drawn at the top of the tabs. setBadgeCount shows the badge text or hides it,
 * depending on the count.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import tw.com.dordalor.android.plus.R;

public class BadgeTabLayout extends TabLayout {
    public BadgeTabLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // In Material TabLayout, indicator gravity 2 is INDICATOR_GRAVITY_TOP.
        setSelectedTabIndicatorGravity(2);
    }

    /**
     * The tab must have the custom view set in newTab, or getCustomView returns null. Counts 1 to
     * 99 are shown as written, so 7 shows "7". Anything above 99 shows "99+", so 150 shows "99+".
     * Zero or a negative count sets the text to "0" and hides the badge with GONE (8).
     */
    public static void setBadgeCount(TabLayout.Tab tab, int count) {
        TextView badgeView = (TextView) tab.getCustomView().findViewById(R.id.itemBadge);
        int visibility;
        if (count <= 0 || count > 99) {
            if (count > 99) {
                badgeView.setText("99+");
            } else {
                badgeView.setText("0");
                visibility = 8;
                badgeView.setVisibility(visibility);
                return;
            }
            visibility = 0;
            badgeView.setVisibility(visibility);
        } else {
            badgeView.setText(String.valueOf(count));
            visibility = 0;
            badgeView.setVisibility(visibility);
        }
    }

    @Override
    public final TabLayout.Tab newTab() {
        TabLayout.Tab tab = super.newTab();
        // Not attached to the tab view here. The custom view must be set before update() so the
        // tab picks it up.
        // setCustomView also updates the tab view to show it.
        tab.setCustomView(LayoutInflater.from(tab.view.getContext()).inflate(R.layout.widget_bottom_navigation_tablayout_item_view, tab.view, false));
        tab.getCustomView().setSelected(false);
        return tab;
    }

    public void setItemSelected(int index) {
        TabLayout.Tab tab = getTabAt(index);
        if (tab != null) {
            tab.select();
        }
    }

    public void setItemSelected(TabLayout.Tab tab) {
        tab.select();
    }
}
