/*
 * Carries the three values of a photo search reply shown in the example below: a success flag, a
 * key and an error text.
 */
package tw.com.dordalor.app.books_shop_android.DataBean;

/**
 * {
    "is_successed":1,
    "key":"...",
    "err":"no error"
  }
*/

public class PhotoSearchData {
    /**
     * This is a primitive int, so it reads 0 when never set, the same as an explicit 0 flag.
     */
    private int is_successed;

    private String key;
    private String err;
    // Getter 方法
    public String getErr() {
        return err;
    }

    public String getKey() {
        return key;
    }

    /**
     * The accessors drop the is_ prefix. A mapper that matches JSON keys to field names still uses
     * is_successed and not this getter name.
     */
    public int getSuccessed() {
        return is_successed;
    }

    // Setter 方法
    public void setErr(String err) {
        this.err = err;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSuccessed(int is_successed) {
        this.is_successed = is_successed;
    }
}
