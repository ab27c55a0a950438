/*
 * Map step of the cache path in refreshSideMenu. It publishes the response's title-bar icons to
 * the view model, then flattens the flagship, greenbar and menu sections through buildMenuTabs
 * into one list of level-1 tabs.
 */
package app.navigation;

import java.util.ArrayList;

import io.reactivex.functions.Function;

import tw.com.dordalor.app.books_shop_android.DataBean.SideMenuData;

public final class SideMenuMapper implements Function {
    public final NavigationViewModel viewModel;

    @Override
    public final Object apply(Object item) {
        SideMenuData response = (SideMenuData) item;
        // Icons are posted before the tabs are built, so they still reach the view model even if
        // buildMenuTabs throws on a duplicate id.
        viewModel.sideMenuIcons.postValue(response.getData().getIcon());
        ArrayList menuTabs = new ArrayList();
        SideMenuData.SideMenuContentData.MenuDTO flagship = response.getData().getFlagship();

        ArrayList flagshipTabs = NavigationRepository.buildMenuTabs(flagship);
        ArrayList greenbarTabs = NavigationRepository.buildMenuTabs(response.getData().getGreenbar());
        ArrayList menuTabs2 = NavigationRepository.buildMenuTabs(response.getData().getMenu());
        menuTabs.addAll(flagshipTabs);
        menuTabs.addAll(greenbarTabs);
        menuTabs.addAll(menuTabs2);
        return menuTabs;
    }

    public SideMenuMapper(NavigationViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
