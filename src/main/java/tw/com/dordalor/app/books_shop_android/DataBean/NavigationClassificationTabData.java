/*
 * Holds one classification tab that Gson fills from the JSON keys named in @SerializedName, plus
 * client-side state: a selection flag, two label lists and a list of child tabs. Call
 * distributeSpecialLis after list is set: it splits list into highlighted and plain labels, which
 * the two label getters then return. getItemType turns the layout_type string into an int and
 * returns 0 when it is absent.
 */
package tw.com.dordalor.app.books_shop_android.DataBean;

import android.annotation.SuppressLint;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NavigationClassificationTabData {

    @SerializedName("title") private String tabName;
    @SerializedName("url") private String url;
    @SerializedName("layout_type") private String itemType;
    @SerializedName("list") private List<ClassificationContentData> list;
    @SerializedName("source_id") private String sourceId;
    @SerializedName("parent_id") private String parentId;
    /**
     * Client-side selection state with no JSON key; the constructor sets it to false.
     */
    protected boolean isSelected;
    protected List<ClassificationContentData> classificationSpecialLabelData;
    protected List<ClassificationContentData> classificationLabelData;
    protected List<NavigationClassificationTabData> level3Data;

    /**
     * Starts unselected with three empty, mutable lists; the JSON-mapped fields stay null until
     * Gson or the setters fill them.
     */
    public NavigationClassificationTabData(String tabName){
        isSelected = false;
        classificationSpecialLabelData = new ArrayList<>();
        classificationLabelData = new ArrayList<>();
        this.tabName = tabName;
        level3Data = new ArrayList<>();
    }

    /**
     * Replaces both label lists with new ones, so anything held earlier or passed to the setters
     * is dropped. Needs list to be non-null and every item's highlight to be non-null. The "Y"
     * test is exact and case-sensitive: highlights Y, N, y put item 1 in the special list and
     * items 2 and 3 in the plain list.
     */
    public void distributeSpecialLis(){
        classificationSpecialLabelData = new ArrayList<>();
        classificationLabelData = new ArrayList<>();
        for(ClassificationContentData item : list){
            if(item.getHighlight().equals("Y")){
                classificationSpecialLabelData.add(item);
            }else if(classificationLabelData != null){
                classificationLabelData.add(item);
            }
        }
    }

    public List<ClassificationContentData> getClassificationLabelData() { return this.classificationLabelData;}
    public List<ClassificationContentData> getClassificationSpecialLabelData() { return this.classificationSpecialLabelData;}

    @SuppressLint("SuspiciousIndentation")
    public int getItemType() {
        if (itemType != null)
            return Integer.parseInt(itemType);
        return 0;
    }

    /**
     * Creates the list on first access when it is null, so callers can always add to the returned
     * list and the additions stay in this object.
     */
    public List<NavigationClassificationTabData> getLevel3Data() {
        if (level3Data == null)
            level3Data = new ArrayList<>();
        return level3Data;
    }

    public List<ClassificationContentData> getList() {
        return list;
    }

    public String getParentId() {
        return parentId;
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

    public void setClassificationLabelData(List<ClassificationContentData> classificationLabelData) {
        this.classificationLabelData = classificationLabelData;
    }

    public void setClassificationSpecialLabelData(List<ClassificationContentData> classificationSpecialLabelData) {
        this.classificationSpecialLabelData = classificationSpecialLabelData;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setLevel3Data(List<NavigationClassificationTabData> level3Data) {
        this.level3Data = level3Data;
    }

    public void setList(List<ClassificationContentData> list) {
        this.list = list;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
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
