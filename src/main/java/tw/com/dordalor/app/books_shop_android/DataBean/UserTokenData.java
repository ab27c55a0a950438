/*
 * Holds the token reply of a login: access and refresh tokens, their expiry value and member
 * details.
 */
package tw.com.dordalor.app.books_shop_android.DataBean;

public class UserTokenData {
    private String access_token;
    /**
     * expires is a plain int, and no unit is set here. A value of 0 means either an explicit 0 or
     * a missing value.
     */
    private int expires;
    private String refresh_token;
    // The signed-in member, sent with the tokens of a login: customer id, name and cart pass.
    private String cid;
    private String name;
    private String pd;

    public String getAccessToken() {
        return access_token;
    }

    public int getExpires() {
        return expires;
    }

    public String getRefreshToken() {
        return refresh_token;
    }

    /**
     * cid, name and pd have getters but no setters, unlike the token fields. They are therefore
     * filled only by reflection, such as JSON parsing, and stay null in an object built with new
     * and the setters.
     */
    public String getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public String getPd() {
        return pd;
    }

    public void setAccessToken(String value) {
        access_token = value;
    }

    public void setExpires(int value) {
        expires = value;
    }

    public void setRefreshToken(String value) {
        refresh_token = value;
    }
}
