/*
 * Maps the tracking notification list reply for Gson: a request id, a response time and a list of
 * TrackingOrderDTO entries, each a flat record of string fields. The outer fields have getters
 * only, so they are set by parsing, while the entries also have setters for changing them
 * afterwards.
 */
package tw.com.dordalor.app.books_shop_android.DataBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrackingNotificationListData {
    @SerializedName("request_id")
    private String requestId;
    @SerializedName("response_time")
    private String responseTime;
    /**
     * The list is null, not empty, when the list key is missing, so check it before iterating.
     */
    @SerializedName("list")
    private List<TrackingOrderDTO> list;


    public List<TrackingOrderDTO> getList() {
        return list;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getResponseTime() {
        return responseTime;
    }


    /**
     * This class is static nested, so entries can be created with new
     * TrackingNotificationListData.TrackingOrderDTO(). source_id and op_date stay strings, with no
     * number or date parsing.
     */
    public static class TrackingOrderDTO {
        @SerializedName("delmark")
        private String delmark;
        @SerializedName("op_date")
        private String op_date;
        @SerializedName("pic_url")
        private String pic_url;
        @SerializedName("source_id")
        private String source_id;
        @SerializedName("title")
        private String title;
        @SerializedName("url")
        private String url;
        @SerializedName("content")
        private String content;

        public String getContent() {
            return content;
        }

        public String getDelmark() {
            return delmark;
        }

        public String getOp_date() {
            return op_date;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getSource_id() {
            return source_id;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDelmark(String delmark) {
            this.delmark = delmark;
        }

        public void setOp_date(String op_date) {
            this.op_date = op_date;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public void setSource_id(String source_id) {
            this.source_id = source_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
