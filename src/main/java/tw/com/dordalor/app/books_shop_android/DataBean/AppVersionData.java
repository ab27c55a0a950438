/*
 * Carries a version record as a mutable bean: a title, a content text, a version string and an
 * integer force-update flag. The getters return the stored fields unchanged.
 */
package tw.com.dordalor.app.books_shop_android.DataBean;

public class AppVersionData {
    private String title;
    private String content;
    private String app_version;
    /**
     * Kept as an int rather than a boolean, so callers compare it to a value themselves; it reads
     * 0 until set.
     */
    private int is_force_update;

    public String getAppVersion() {
        return app_version;
    }

    public String getContent() {
        return content;
    }

    public int getIsForceUpdate() {
        return is_force_update;
    }

    public String getTitle() {
        return title;
    }

    public void setAppVersion(String app_version) {
        this.app_version = app_version;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsForceUpdate(int is_force_update) {
        this.is_force_update = is_force_update;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
