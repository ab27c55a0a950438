/*
 * Holds an access token string and an integer expiry value as a plain mutable bean. Each getter
 * returns exactly what its setter last stored.
 */
package tw.com.dordalor.app.books_shop_android.DataBean;

public class AppTokenData {
    private String access_token;
    private int expires;

    public String getAccessToken() {
        return access_token;
    }

    public int getExpires() {
        return expires;
    }

    public void setAccessToken(String access_token) {
        this.access_token = access_token;
    }

    public void setExpires(int expires) {
        this.expires = expires;
    }
}
