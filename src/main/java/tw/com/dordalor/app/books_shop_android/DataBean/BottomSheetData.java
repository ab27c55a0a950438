package tw.com.dordalor.app.books_shop_android.DataBean;

/**
 * One row of a bottom sheet: an icon resource and its label.
 */
public class BottomSheetData {
    private final int icon;
    private final String text;

    public BottomSheetData(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }

    public int getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }
}
