/*
 * Holds the details of one coupon activity as strings only: identifiers and names, start and
 * expiry dates for both the activity and its coupon, amount and quota limits, and display text,
 * link and picture. No field is parsed or checked, so callers convert dates and numbers themselves
 * and handle null for any field never set.
 */
package tw.com.dordalor.app.books_shop_android.DataBean;

public class CouponActivityInfoData {
    private String act_id;
    private String act_name;
    private String coupon;
    private String coupon_startdate;
    /**
     * The activity and the coupon each carry their own start and expiry strings, so the coupon's
     * validity window can differ from the activity's; nothing here compares them.
     */
    private String act_startdate;
    private String coupon_category;
    /**
     * Amount, both quotas and the minimum order price are strings; parsing them to numbers, and
     * handling empty or non-numeric text, is left to the caller.
     */
    private String coupon_amount;
    private String limit_quota;
    private String daily_limit_quota;
    private String limit_order_price;
    private String coupon_expiredate;
    private String act_expiredate;
    private String content;
    private String url;
    private String pic_url;
    private String title;

    /**
     * Getter and setter names turn the snake_case fields into camelCase, so act_expiredate is read
     * by getActExpiredate.
     */
    public String getActExpiredate() {
        return act_expiredate;
    }

    public String getActId() {
        return act_id;
    }

    public String getActName() {
        return act_name;
    }

    public String getActStartdate() {
        return act_startdate;
    }

    public String getContent() {
        return content;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getCouponAmount() {
        return coupon_amount;
    }

    public String getCouponCategory() {
        return coupon_category;
    }

    public String getCouponExpiredate() {
        return coupon_expiredate;
    }

    public String getCouponStartdate() {
        return coupon_startdate;
    }

    public String getDailyLimitQuota() {
        return daily_limit_quota;
    }

    public String getLimitOrderPrice() {
        return limit_order_price;
    }

    public String getLimitQuota() {
        return limit_quota;
    }

    public String getPicUrl() {
        return pic_url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setActExpiredate(String act_expiredate) {
        this.act_expiredate = act_expiredate;
    }

    public void setActId(String act_id) {
        this.act_id = act_id;
    }

    public void setActName(String act_name) {
        this.act_name = act_name;
    }

    public void setActStartdate(String act_startdate) {
        this.act_startdate = act_startdate;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setCouponAmount(String coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public void setCouponCategory(String coupon_category) {
        this.coupon_category = coupon_category;
    }

    public void setCouponExpiredate(String coupon_expiredate) {
        this.coupon_expiredate = coupon_expiredate;
    }

    public void setCouponStartdate(String coupon_startdate) {
        this.coupon_startdate = coupon_startdate;
    }

    public void setDailyLimitQuota(String daily_limit_quota) {
        this.daily_limit_quota = daily_limit_quota;
    }

    public void setLimitOrderPrice(String limit_order_price) {
        this.limit_order_price = limit_order_price;
    }

    public void setLimitQuota(String limit_quota) {
        this.limit_quota = limit_quota;
    }

    public void setPicUrl(String pic_url) {
        this.pic_url = pic_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
