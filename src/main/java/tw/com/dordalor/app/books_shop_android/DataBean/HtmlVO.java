package tw.com.dordalor.app.books_shop_android.DataBean;

/**
 * An HTML fragment with the URL it is shown under (the base for its relative links).
 */
public class HtmlVO {
    private final String url;
    private final String content;

    public HtmlVO(String url, String content) {
        this.url = url;
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}
