/*
 * ViewPager adapter that inflates one page per entry of the given array and adds it to the
 * container. It removes the page again when the pager destroys it. The page view itself is the key
 * object returned from instantiateItem, which is why isViewFromObject compares by identity.
 */
package app.shop.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

public final class ColorPagerAdapter extends PagerAdapter {
    public final Context context;
    public final int[] colors;


    public ColorPagerAdapter(Context context, int[] colors) {
        this.context = context;
        this.colors = colors;
    }

    // One page per entry; each entry is the layout a page shows.
    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflating with false and then calling addView gives the page the container's layout
        // params; PagerAdapter requires instantiateItem to add the page itself.
        View page = LayoutInflater.from(context).inflate(colors[position], container, false);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
