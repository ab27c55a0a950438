/*
 * Holds a list of discount notifications and a response time. Each DataBean entry carries a title,
 * content, a link, a date, a picture link, a delete mark and a numeric source id, all exposed
 * through plain getters and setters.
 */
package tw.com.dordalor.app.books_shop_android.DataBean;

import java.util.List;

public class DiscountNotificationListData {

    private String response_time;
    /**
     * Read and written through getData and setData even though the field is named list. The getter
     * hands back this same list, so changes made through it show up here.
     */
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

    public static class DataBean {

        private String title;
        private String content;
        private String url;
        private String op_date;
        private String pic_url;
        /**
         * Stored as a raw string; nothing here interprets its value.
         */
        private String delmark;
        /**
         * Boxed Integer, so an unset source id reads as null instead of 0, and unboxing it without
         * a check throws NullPointerException.
         */
        private Integer source_id;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public String getOp_date() {
            return op_date;
        }

        public String getPicUrl() {
            return pic_url;
        }

        public String getDelmark() {
            return delmark;
        }

        public Integer getSourceId() {
            return source_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setOp_date(String op_date) {
            this.op_date = op_date;
        }

        public void setPicUrl(String pic_url) {
            this.pic_url = pic_url;
        }

        public void setDelmark(String delmark) {
            this.delmark = delmark;
        }

        public void setSourceId(Integer source_id) {
            this.source_id = source_id;
        }
    }
}
