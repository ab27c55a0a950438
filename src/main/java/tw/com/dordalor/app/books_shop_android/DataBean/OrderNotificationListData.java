/*
 * Gson model of an order-notification list response: a list of OrderDTO entries plus a request id
 * and a response time. Each OrderDTO keeps its JSON values as raw strings, with each field mapped
 * by @SerializedName to a key of the same name. The outer class has no setters, so only parsing
 * fills it, while OrderDTO fields can be changed after parsing.
 */
package tw.com.dordalor.app.books_shop_android.DataBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderNotificationListData {
    /**
     * Null when the list key is missing; an empty JSON array gives an empty list.
     */
    @SerializedName("list") private List<OrderDTO> list;
    @SerializedName("request_id") private String requestId;
    @SerializedName("response_time") private String responseTime;

    public List<OrderDTO> getList() {
        return list;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getResponseTime() {
        return responseTime;
    }

    public static class OrderDTO {
        @SerializedName("content") private String content;
        @SerializedName("delmark") private String delmark;
        /**
         * Stored as a plain string with no parsing, so its format is whatever the response
         * carries.
         */
        @SerializedName("op_date") private String op_date;
        @SerializedName("pic_url") private String pic_url;
        @SerializedName("source_id") private String source_id;
        @SerializedName("title") private String title;
        @SerializedName("url") private String url;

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
