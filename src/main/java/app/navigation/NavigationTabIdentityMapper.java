/*
 * Value function for the level-1 toMap in buildMenuTabs: each tab maps to itself.
 */
package app.navigation;

import java.util.function.Function;

import tw.com.dordalor.app.books_shop_android.DataBean.NavigationTabData;

public final class NavigationTabIdentityMapper implements Function {
    @Override
    public final Object apply(Object value) {
        return (NavigationTabData) value;
    }
}
