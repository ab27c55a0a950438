/*
 * Merge function for the level-1 Collectors.toMap in buildMenuTabs: a repeated source id throws
 * IllegalStateException with the earlier tab's string form, which aborts the build.
 */
package app.navigation;

import java.util.function.BinaryOperator;

import tw.com.dordalor.app.books_shop_android.DataBean.NavigationTabData;

public final class DuplicateNavigationTabMerger implements BinaryOperator {
    @Override
    public final Object apply(Object existing, Object replacement) {
        NavigationTabData existingTab = (NavigationTabData) existing;
        NavigationTabData replacementTab = (NavigationTabData) replacement;
        throw new IllegalStateException(String.format("Duplicate key %s", existingTab));
    }
}
