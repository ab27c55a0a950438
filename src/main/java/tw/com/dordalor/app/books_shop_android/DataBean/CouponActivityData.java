/*
 * Wraps a coupon activity response: a status code and a status message, both strings, beside one
 * nested CouponActivityInfoData holding the activity details. The getters return the stored
 * objects as they are, with no null checks.
 */
package tw.com.dordalor.app.books_shop_android.DataBean;

public class CouponActivityData {
    private String status_code;
    private CouponActivityInfoData activity_info;
    private String status_message;

    public CouponActivityInfoData getActivityInfo() {
        return activity_info;
    }

    public String getStatusCode() {
        return status_code;
    }

    public String getStatusMessage() {
        return status_message;
    }

    public void setActivityInfo(CouponActivityInfoData activity_info) {
        this.activity_info = activity_info;
    }

    public void setStatusCode(String status_code) {
        this.status_code = status_code;
    }

    public void setStatusMessage(String status_message) {
        this.status_message = status_message;
    }
}
