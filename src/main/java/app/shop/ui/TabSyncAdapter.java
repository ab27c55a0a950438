package app.shop.ui;

import java.util.List;

/**
 * The position table of a TabSyncHelper: tab i stands for list position positions.get(i), in
 * ascending order.
 */
public final class TabSyncAdapter {
    public final List<Integer> positions;

    public TabSyncAdapter(List<Integer> positions) {
        this.positions = positions;
    }
}
