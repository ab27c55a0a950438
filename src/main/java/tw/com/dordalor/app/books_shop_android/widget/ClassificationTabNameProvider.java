/*
 * Supplies LabelView with the text for each classification entry, taken from the entry's tab name.
 */
package tw.com.dordalor.app.books_shop_android.widget;

import tw.com.dordalor.app.books_shop_android.DataBean.ClassificationContentData;

public final class ClassificationTabNameProvider implements LabelView.LabelNameProvider<ClassificationContentData>{
    @Override
    public String getLabelName(ClassificationContentData data) {
        return data.getTabName();
    }
}
