/*
 * Click handler that hides the navigation fragment and then asks the fragment's callback to open
 * the URL of entry 1 in the icon list it was given.
 */
package app.navigation;

import android.util.Log;
import android.view.View;

import java.util.List;

import tw.com.dordalor.app.books_shop_android.DataBean.SideMenuData;

public final class ServiceButtonListener implements View.OnClickListener {
    public final NavigationFragment fragment;
    public final List items;

    public ServiceButtonListener(NavigationFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void onClick(final View v) {
        fragment.hideWithAnimation();
        // The list needs at least two entries; for example, a one-icon list makes get(1) throw
        // IndexOutOfBoundsException.
        Log.e("quinn", "ServiceBtn:" + ((SideMenuData.SideMenuContentData.TitleBarIconData) items.get(1)).getPicUrl());
        fragment.callback.openUrl((((SideMenuData.SideMenuContentData.TitleBarIconData) items.get(1)).getUrl()));
    }
}
