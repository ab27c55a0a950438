/*
 * Maps a member notification response from JSON through Gson's @SerializedName keys: a request id,
 * a response time and a list of MemberDTO entries. Each entry holds a title, content, a link, a
 * date, a picture link, a source id and a delete mark, all as strings. The outer class has getters
 * only, while MemberDTO has a setter for every field.
 */
package tw.com.dordalor.app.books_shop_android.DataBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MemberNotificationListData {
    @SerializedName("request_id")
    private String requestId;
    /**
     * Null when the response carries no "list" key, since nothing here initializes it; callers
     * check for null before iterating.
     */
    @SerializedName("list")
    private List<MemberDTO> list;
    @SerializedName("response_time")
    private String responseTime;

    public List<MemberDTO> getList() {
        return list;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getResponseTime() {
        return responseTime;
    }

    public static class MemberDTO {
        @SerializedName("title")
        private String title;
        @SerializedName("content")
        private String content;
        @SerializedName("url")
        private String url;
        @SerializedName("op_date")
        private String op_date;
        @SerializedName("pic_url")
        private String pic_url;
        /**
         * Unlike the discount list entries, source_id here is a String, so numeric comparison
         * needs parsing first.
         */
        @SerializedName("source_id")
        private String source_id;
        @SerializedName("delmark")
        private String delmark;

        /**
         * Accessors keep the snake_case field names, for example getPic_url, unlike the camelCase
         * names used in the other beans.
         */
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
