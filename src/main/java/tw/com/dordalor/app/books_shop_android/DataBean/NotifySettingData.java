/*
 * Gson model of the notification-settings response: mask, request id, response time, and one
 * SettingsDTO per channel holding a channel id and a push flag string. Only the push flag has a
 * setter, so a caller can change a channel's flag in place while every other value comes from
 * parsing.
 */
package tw.com.dordalor.app.books_shop_android.DataBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotifySettingData {
    @SerializedName("mask") private String mask;
    @SerializedName("request_id") private String requestId;
    @SerializedName("response_time") private String responseTime;
    /**
     * Null when the settings key is missing; an empty JSON array gives an empty list.
     */
    @SerializedName("settings") private List<SettingsDTO> settings;

    public String getMask() {
        return mask;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getResponseTime() {
        return responseTime;
    }

    public List<SettingsDTO> getSettings() {
        return settings;
    }

    public static class SettingsDTO {
        @SerializedName("channel_id") private String channelId;
        @SerializedName("push_flag") private String pushFlag;

        public String getChannelId() {
            return channelId;
        }

        public String getPushFlag() {
            return pushFlag;
        }

        public void setPushFlag(String value) {
            pushFlag = value;
        }
    }
}
