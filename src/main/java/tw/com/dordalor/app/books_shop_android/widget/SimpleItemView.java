/*
 * Compound row view that inflates widget_simple_item_view into itself and shows a text, an
 * optional icon, an optional action icon and an optional badge counter. The constructor reads the
 * four styleable attributes once. It then passes them through the same public setters callers use
 * later, so values from XML and updates from code follow the same visibility rules.
 */
package tw.com.dordalor.app.books_shop_android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.dordalor.android.plus.R;

public class SimpleItemView extends LinearLayout {
    public TextView itemText;
    public ImageView itemIcon;
    public ImageView actionIcon;
    public TextView badgeText;

    public SimpleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot set to true, inflate returns this layout itself, so view is this
        // object and the children are found inside it.
        View view = inflater.inflate(R.layout.widget_simple_item_view, this, true);

        view.setOnClickListener(null);

        itemText = view.findViewById(R.id.item_text);
        itemIcon = view.findViewById(R.id.item_icon);
        actionIcon = view.findViewById(R.id.item_action_icon);
        badgeText = view.findViewById(R.id.item_badge);

        // Styleable attributes of this view: 0 action icon, 1 badge count, 2 icon, 3 text
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.SimpleItemView);
        String text = typedArray.getString(3);
        Drawable iconDrawable = typedArray.getDrawable(2);
        Drawable actionIconDrawable = typedArray.getDrawable(0);
        // A missing badge attribute defaults to 0, which hides the badge.
        Integer badgeCount = typedArray.getInteger(1, 0);
        // Recycled right after reading. Every value has already been read into locals, so nothing
        // uses the TypedArray after this point.
        typedArray.recycle();

        setItemText(text);
        setImgItemIcon(iconDrawable);
        setImgItemActionIcon(actionIconDrawable);
        setTvBadgeCounter(badgeCount);
    }

    /**
     * A null drawable clears the image and sets GONE, so the icon takes no space. A non-null
     * drawable is shown. setImgItemIcon follows the same rule.
     */
    public void setImgItemActionIcon(Drawable actionDrawable) {
        if (actionDrawable != null) {
            actionIcon.setImageDrawable(actionDrawable);
            actionIcon.setVisibility(View.VISIBLE);
        } else {
            actionIcon.setImageDrawable(null);
            actionIcon.setVisibility(View.GONE);
        }
    }

    public void setImgItemIcon(Drawable iconDrawable) {
        if (iconDrawable != null) {
            itemIcon.setImageDrawable(iconDrawable);
            itemIcon.setVisibility(View.VISIBLE);
        } else {
            itemIcon.setImageDrawable(null);
            itemIcon.setVisibility(View.GONE);
        }
    }

    public void setItemText(String text) {
        itemText.setText(text);
    }

    /**
     * Only exactly 0 hides the badge, and any other value shows it. Example: 150 shows the
     * badge_max_text string, 42 shows "42", and a negative value such as -3 shows "-3".
     */
    public void setTvBadgeCounter(int counter) {
        if (counter == 0) {
          badgeText.setVisibility(View.GONE);
        } else {
            badgeText.setVisibility(View.VISIBLE);
            if (counter > 99) {
                badgeText.setText(R.string.badge_max_text);
            } else {
                badgeText.setText(String.valueOf(counter));
            }
        }
    }
}
