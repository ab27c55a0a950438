package tw.com.dordalor.app.books_shop_android.DataBean;

/**
 * Token holder. expires is a plain int that reads 0 until set. Accessors are camelCase while the
 * fields keep snake_case.
 */
public class UserTokenData {
    private String access_token;
    private int expires;
    private String refresh_token;

    public String getAccessToken() {
        return access_token;
    }

    public int getExpires() {
        return expires;
    }

    public String getRefreshToken() {
        return refresh_token;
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
