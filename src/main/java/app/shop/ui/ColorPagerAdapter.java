package app.shop.ui;

import android.content.Context;

import app.pager.BasePagerAdapter;

/**
 * Keeps the given color array itself, not a copy.
 */
public final class ColorPagerAdapter extends BasePagerAdapter {
    public final Context context;
    public final int[] colors;


    public ColorPagerAdapter(Context context, int[] colors) {
        this.context = context;
        this.colors = colors;
    }
}
