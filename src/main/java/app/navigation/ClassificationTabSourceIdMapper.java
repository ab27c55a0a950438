/*
 * Key function for the level-2 Collectors.toMap in buildMenuTabs: each classification tab is keyed
 * by its source id.
 */
package app.navigation;

import java.util.function.Function;

import tw.com.dordalor.app.books_shop_android.DataBean.NavigationClassificationTabData;

public final class ClassificationTabSourceIdMapper implements Function {
    @Override
    public final Object apply(Object value) {
        return ((NavigationClassificationTabData) value).getSourceId();
    }
}
