/*
 * Holds the price-cut notification list, whose entries are DataBean records. Unlike the other
 * notification list classes it has no @SerializedName annotations, so a reflective mapper matches
 * JSON keys to the snake_case field names themselves. The accessors only rename the fields; for
 * example, getData and setData use the field named list.
 */
package tw.com.dordalor.app.books_shop_android.DataBean;

import java.util.List;

/** 已加入書單降價通知列表 */

public class PricecutNotificationListData {

    private String response_time;
    private String mask;
    private List<DataBean> list;

    public String getResponseTime() {
        return response_time;
    }

    public List<DataBean> getData() {
        return list;
    }

    public void setData(List<DataBean> list) {
        this.list = list;
    }

    /**
     * pic_url and source_id each have both a snake_case and a camelCase accessor pair that read
     * and write the same field. For example, setPicUrl("a") makes getPic_url() return "a".
     */
    public static class DataBean {
        private String op_date;
        /**
         * items is an array of strings while items_total is a single string, so a count has to be
         * parsed by the caller, and the two are not checked against each other.
         */
        private String[] items;
        private String url;
        /**
         * source_id is an int here, whereas the other notification entries keep it as a String. A
         * missing key leaves it at 0.
         */
        private int source_id;
        private String title;
        private String pic_url;
        private String items_total;
        private String delmark;


        public String getDelmark() {
            return delmark;
        }

        public String[] getItems() {
            return items;
        }

        public String getItems_total() {
            return items_total;
        }

        public String getOp_date() {
            return op_date;
        }

        public String getPicUrl() {
            return pic_url;
        }

        public String getPic_url() {
            return pic_url;
        }

        public int getSourceId() {
            return source_id;
        }

        public int getSource_id() {
            return source_id;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setDelmark(String delmark) {
            this.delmark = delmark;
        }

        public void setItems(String[] items) {
            this.items = items;
        }

        public void setItems_total(String items_total) {
            this.items_total = items_total;
        }

        public void setOp_date(String op_date) {
            this.op_date = op_date;
        }

        public void setPicUrl(String picUrl) {
            this.pic_url = picUrl;
        }

        public void setPic_url(String picUrl) {
            this.pic_url = picUrl;
        }

        public void setSourceId(int sourceId) {
            this.source_id = sourceId;
        }

        public void setSource_id(int sourceId) {
            this.source_id = sourceId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
