/*
 * Maps a keyword response from JSON through Gson's @SerializedName keys into a list of WordData
 * entries plus a response time string.
 */
package tw.com.dordalor.app.books_shop_android.DataBean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DefaultKeyWordData {
    @SerializedName("request_id")
    private String requestId;
    @SerializedName("mask")
    private String mask;
    @SerializedName("list")
    private List<WordData> list;
    @SerializedName("response_time")
    private String responseTime;

    public List<WordData> getList() {
        return list;
    }

    public String getResponseTime() {
        return responseTime;
    }

    /**
     * A non-static inner class, so each WordData holds a reference to an enclosing
     * DefaultKeyWordData. Its fields have getters but no setters, so only deserialization or
     * reflection fills them.
     */
    public class WordData implements Serializable {
        @SerializedName("url")
        private String url;
        @SerializedName("source_id")
        private String sourceId;
        @SerializedName("keyword")
        private String keyword;

        public String getKeyword() {
            return keyword;
        }

        public String getSourceId() {
            return sourceId;
        }

        public String getUrl() {
            return url;
        }
    }
}
