/*
 * Click handler that hides the navigation fragment and then asks the fragment's callback to open
 * the URL of entry 0 in the icon list it was given.
 */
package app.navigation;

import android.util.Log;
import android.view.View;

import java.util.List;

import tw.com.dordalor.app.books_shop_android.DataBean.SideMenuData;

public final class OverSeaButtonListener implements View.OnClickListener {
    public final NavigationFragment fragment;
    public final List items;

    public OverSeaButtonListener(NavigationFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void onClick(final View v) {
        fragment.hideWithAnimation();
        // The list must hold at least one entry, or get(0) throws IndexOutOfBoundsException before
        // any URL is opened.
        Log.e("quinn", "OverSeaBtn:" + ((SideMenuData.SideMenuContentData.TitleBarIconData) items.get(0)).getPicUrl());
        fragment.callback.openUrl((((SideMenuData.SideMenuContentData.TitleBarIconData) items.get(0)).getUrl()));
    }
}
