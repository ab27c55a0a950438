/*
 * Value function for the API 24+ Collectors.toMap in buildMenuTabs: each level-2 tab is stored as
 * its own map value.
 */
package app.navigation;

import java.util.function.Function;

import tw.com.dordalor.app.books_shop_android.DataBean.NavigationClassificationTabData;

public final class ClassificationTabIdentityMapper implements Function {
    @Override
    public final Object apply(Object value) {
        return (NavigationClassificationTabData) value;
    }
}
