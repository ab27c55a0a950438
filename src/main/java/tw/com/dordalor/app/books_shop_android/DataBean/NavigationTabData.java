/*
 * Top-level navigation tab that Gson fills from the title, url and source_id keys. It also carries
 * a client-side selected flag and a list of NavigationClassificationTabData children. The child
 * list starts empty and can be replaced through its setter.
 */
package tw.com.dordalor.app.books_shop_android.DataBean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NavigationTabData {

    @SerializedName("title") private String tabName;
    @SerializedName("url") private String url;
    @SerializedName("source_id") private String sourceId;
    private boolean isSelected;
    protected List<NavigationClassificationTabData> classificationTabData ;


    /**
     * Gson uses this no-arg constructor when it is present, so parsed tabs also start unselected
     * with an empty child list.
     */
    public NavigationTabData(){
        isSelected = false;
        classificationTabData = new ArrayList<>();
    }

    /**
     * Returns the stored list itself, so adding to it changes this tab's children.
     */
    public List<NavigationClassificationTabData> getClassificationTabData() {
        return this.classificationTabData;
    }


    public String getSourceId() {
        return sourceId;
    }

    public String getTabName() {
        return tabName;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setClassificationTabData(List<NavigationClassificationTabData> classificationTabData) {
        this.classificationTabData = classificationTabData;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
