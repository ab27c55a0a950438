/*
 * Holds a member's profile as mapped by Gson through @SerializedName keys: personal details, a
 * class level with its forecast text, several ID strings, a link and a quantity for each order
 * stage (shipped, arrived at store, backorder, delivery) and two boolean flags. Only some fields
 * have setters; openpoint_id and the order-stage pairs are filled only by deserialization or
 * reflection.
 */
package tw.com.dordalor.app.books_shop_android.DataBean;

import com.google.gson.annotations.SerializedName;

public class MemberInfoData {
    private String name;
    @SerializedName("gender")
    private String gender;
    /**
     * "class" is a Java keyword, so that JSON key maps to classX, whose only accessors are
     * getClassLevel and setClassLevel.
     */
    @SerializedName("class")
    private String classX;
    @SerializedName("birth")
    private String birth;
    @SerializedName("account")
    private String account;
    @SerializedName("openpoint_id")
    private String openpoint_id;
    @SerializedName("comment_id")
    private String comment_id;
    @SerializedName("customer_comment_id")
    private String customer_comment_id;
    @SerializedName("class_forecast_text")
    private String class_forecast_text;
    @SerializedName("shipped_url")
    private String shipped_url;
    /**
     * Quantities are strings, not numbers; callers parse them and handle null when the key is
     * absent.
     */
    @SerializedName("shipped_quantity")
    private String shipped_quantity;
    @SerializedName("arrivedstore_url")
    private String arrivedstore_url;
    @SerializedName("arrivedstore_quantity")
    private String arrivedstore_quantity;
    @SerializedName("backorder_url")
    private String backorder_url;
    @SerializedName("backorder_quantity")
    private String backorder_quantity;
    @SerializedName("delivery_url")
    private String delivery_url;
    @SerializedName("delivery_quantity")
    private String delivery_quantity;
    /**
     * Primitive booleans stay false when their key is missing from the JSON, so an absent key and
     * an explicit false look the same.
     */
    @SerializedName("staff")
    private boolean staff;
    @SerializedName("has_apple_signin")
    private boolean has_apple_signin;

    public String getAccount() {
        return account;
    }

    public String getArrivedstore_quantity() {
        return arrivedstore_quantity;
    }

    public String getArrivedstore_url() {
        return arrivedstore_url;
    }

    public String getBackorder_quantity() {
        return backorder_quantity;
    }

    public String getBackorder_url() {
        return backorder_url;
    }

    public String getBirth() {
        return birth;
    }

    public String getClassForecastText() {
        return class_forecast_text;
    }

    public String getClassLevel() {
        return classX;
    }

    public String getCommentId() {
        return comment_id;
    }

    public String getCustomerCommentId() {
        return customer_comment_id;
    }

    public String getGender() {
        return gender;
    }

    public String getName() {
        return name;
    }

    public String getOpenpoint_id() {
        return openpoint_id;
    }

    public String getShipped_quantity() {
        return shipped_quantity;
    }

    public String getShipped_url() {
        return shipped_url;
    }

    public String getDelivery_quantity() {
        return delivery_quantity;
    }

    public String getDelivery_url() {
        return delivery_url;
    }

    /**
     * Named getStaff rather than isStaff; it returns the primitive flag, which is false unless
     * set.
     */
    public boolean getStaff() {
        return staff;
    }

    public boolean getHasAppleSignin() {
        return has_apple_signin;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }
    public void setClassForecastText(String class_forecast_text) {
        this.class_forecast_text = class_forecast_text;
    }

    public void setClassLevel(String classX) {
        this.classX = classX;
    }

    public void setCommentId(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setCustomerCommentId(String customer_comment_id) {
        this.customer_comment_id = customer_comment_id;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHasAppleSignin(boolean has_apple_signin) {
        this.has_apple_signin = has_apple_signin;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStaff(boolean staff) {
        this.staff = staff;
    }
}
