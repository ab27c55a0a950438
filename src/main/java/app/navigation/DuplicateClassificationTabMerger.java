/*
 * Merge function for the level-2 Collectors.toMap in buildMenuTabs. It never merges, so two
 * level-2 tabs that share a source id throw IllegalStateException naming the first tab, which
 * aborts the menu build.
 */
package app.navigation;

import java.util.function.BinaryOperator;

import tw.com.dordalor.app.books_shop_android.DataBean.NavigationClassificationTabData;

public final class DuplicateClassificationTabMerger implements BinaryOperator {
    @Override
    public final Object apply(Object existing, Object replacement) {
        NavigationClassificationTabData existingTab = (NavigationClassificationTabData) existing;
        NavigationClassificationTabData replacementTab = (NavigationClassificationTabData) replacement;
        throw new IllegalStateException(String.format("Duplicate key %s", existingTab));
    }
}
