package handlers;

import app.shop.ui.BottomSheetFragment;

/**
 * Item listener of the scan options sheet. Kind 9: the target is the MainActivity; the item clicks
 * themselves are handled by BottomSheetItemClickListener, which opens the page for the row.
 */
final public class ScanOptionListener implements BottomSheetFragment.ItemActionListener {
    public final int type;
    public final Object target;
    public ScanOptionListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
