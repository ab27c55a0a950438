/*
 * Bottom navigation bar that extends BadgeTabLayout with a fixed set of five tabs built in its
 * constructor. It sets the background, removes the selection indicator and stretches the tabs
 * equally. Then it fills each tab's custom view with a label and a selector icon.
 */
package tw.com.dordalor.app.books_shop_android.refactoring.ui_support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import tw.com.dordalor.android.plus.R;

import app.ui.BadgeTabLayout;

public class MainBottomNavgiationTabLayout extends BadgeTabLayout {

    public MainBottomNavgiationTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setBackgroundResource(R.drawable.bg_books_bottom_navgiation_tablayout);
        // Passing null leaves no indicator line under the selected tab.
        this.setSelectedTabIndicator(null);
        // Fill gravity together with fixed mode gives all five tabs equal width and no scrolling.
        this.setTabGravity(TabLayout.GRAVITY_FILL);
        this.setTabMode(TabLayout.MODE_FIXED);

        // Tabs are added in this order: home 0, instant list 1, sollevel 2, cart 3, member 4.
        TabLayout.Tab tabItem1 = this.newTab();
        ((TextView) tabItem1.getCustomView().findViewById(R.id.itemText)).setText(R.string.footer_tab_home);
        ((ImageView) tabItem1.getCustomView().findViewById(R.id.itemIcon)).setImageResource(R.drawable.selector_footer_home);
        // Passing false adds the tab without selecting it, so this constructor leaves no tab
        // selected. The lookups above need the custom view to contain itemText and itemIcon, or
        // the casts fail.
        this.addTab(tabItem1, false);

        TabLayout.Tab tabItem2 = this.newTab();
        ((TextView) tabItem2.getCustomView().findViewById(R.id.itemText)).setText(R.string.footer_tab_instant_list);
        ((ImageView) tabItem2.getCustomView().findViewById(R.id.itemIcon)).setImageResource(R.drawable.selector_footer_instant_list);
        this.addTab(tabItem2, false);

        TabLayout.Tab tabItem3 = this.newTab();
        ((TextView) tabItem3.getCustomView().findViewById(R.id.itemText)).setText(R.string.footer_tab_sollevel);
        ((ImageView) tabItem3.getCustomView().findViewById(R.id.itemIcon)).setImageResource(R.drawable.selector_footer_sollevel);
        this.addTab(tabItem3, false);

        TabLayout.Tab tabItem4 = this.newTab();
        ((TextView) tabItem4.getCustomView().findViewById(R.id.itemText)).setText(R.string.footer_tab_cart);
        ((ImageView) tabItem4.getCustomView().findViewById(R.id.itemIcon)).setImageResource(R.drawable.selector_footer_shopping_cart);
        this.addTab(tabItem4, false);

        TabLayout.Tab tabItem5 = this.newTab();
        ((TextView) tabItem5.getCustomView().findViewById(R.id.itemText)).setText(R.string.footer_tab_member);
        ((ImageView) tabItem5.getCustomView().findViewById(R.id.itemIcon)).setImageResource(R.drawable.selector_footer_member);
        this.addTab(tabItem5, false);
    }
}
