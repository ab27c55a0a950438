/*
 * Describes a classification tab or label, mapped from JSON by Gson through the @SerializedName
 * keys. Each entry can nest further entries of the same type as child labels. Instances come
 * either from deserialization or from the two constructors, which set only the name and,
 * optionally, the picture.
 */
package tw.com.dordalor.app.books_shop_android.DataBean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ClassificationContentData {
    @SerializedName("highlight")
    private String highlight;
    @SerializedName("parent_id")
    private String parentId;
    /**
     * The JSON key "title" lands in tabName, so changing the key string breaks the mapping while
     * renaming the field does not.
     */
    @SerializedName("title")
    private String tabName;
    @SerializedName("url")
    private String url;
    @SerializedName("pic_url")
    private String classificationPicData;
    /**
     * Set to an empty list only when a constructor runs; setClassificationLabelData can replace it
     * with any list, including null.
     */
    protected List<ClassificationContentData> classificationLabelData = new ArrayList<>();

    public ClassificationContentData(String tabName) {
        this.tabName = tabName;
    }

    public ClassificationContentData(String tabName, String classificationPicData) {
        this.tabName = tabName;
        this.classificationPicData = classificationPicData;
    }

    public List<ClassificationContentData> getClassificationLabelData() {
        return classificationLabelData;
    }

    public String getClassificationPicData() {
        return classificationPicData;
    }

    public String getHighlight() {
        // A missing highlight reads as "N", so this getter never returns null; an entry built with
        // the one-argument constructor, for example, returns "N".
        return highlight == null ? "N" : highlight;
    }

    public String getParentId() {
        return parentId;
    }

    public String getTabName() {
        return tabName;
    }

    public String getUrl() {
        return url;
    }

    public void setClassificationLabelData(List<ClassificationContentData> classificationLabelData) {
        this.classificationLabelData = classificationLabelData;
    }

    public void setClassificationPicData(String classificationPicData) {
        this.classificationPicData = classificationPicData;
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
