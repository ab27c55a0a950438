/*
 * Key function for the level-1 toMap in buildMenuTabs: each navigation tab is keyed by its source
 * id.
 */
package app.navigation;

import java.util.function.Function;

import tw.com.dordalor.app.books_shop_android.DataBean.NavigationTabData;

public final class NavigationTabSourceIdMapper implements Function {
    @Override
    public final Object apply(Object value) {
        return ((NavigationTabData) value).getSourceId();
    }
}
