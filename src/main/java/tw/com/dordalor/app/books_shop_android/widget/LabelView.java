/*
 * Lays out text labels left to right and wraps them onto new lines, sizing each from its text.
 * setLabels rebuilds the children, creating one TextView per item with its own click handler.
 * onMeasure and onLayout then walk the children in the same order, skip GONE ones and apply the
 * same wrap test, so the lines measured are the lines placed. Every label's handler reads the one
 * shared onLabelClickListener field when it is tapped.
 */
package tw.com.dordalor.app.books_shop_android.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * A flow of text labels that wraps onto new lines. Each label shows the name its provider gives
 * and reports taps with its index and item to onLabelClickListener.
 */
public class LabelView extends ViewGroup {
    /**
     * Both this public field and setOnLabelClickListener write the listener that every label
     * reads. While it is null, taps do nothing.
     */
    public OnLabelClickListener onLabelClickListener;
    // Gap between labels, horizontally and vertically, in pixels.
    public final int spacing;

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // dp needs the view's resources, so spacing can only be set after super. For example, at a
        // density of 2.0 it is 16 px.
        spacing = dp(8);
    }

    /**
     * Replaces the labels with one per item; a null list only clears them.
     */
    public <T> void setLabels(List<T> labels, LabelNameProvider<T> provider) {
        // The old labels are removed before the null check, so setLabels(null, provider) leaves
        // the view empty rather than unchanged.
        removeAllViews();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            // An anonymous class can only capture effectively final locals, so each handler gets
            // its own copy of the index and the item.
            final int position = i;
            final T item = labels.get(i);
            TextView label = new TextView(getContext());
            label.setText(provider.getLabelName(item));
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            label.setTextColor(Color.parseColor("#333333"));
            label.setGravity(Gravity.CENTER);
            label.setPadding(dp(12), dp(6), dp(12), dp(6));
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(dp(14));
            background.setStroke(dp(1), Color.parseColor("#CCCCCC"));
            label.setBackground(background);
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after setLabels still applies.
                    if (onLabelClickListener != null) {
                        onLabelClickListener.onLabelClick(position, item);
                    }
                }
            });
            // With WRAP_CONTENT, measureChild sizes each label to its text plus padding, which
            // gives the widths the wrap test uses.
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        onLabelClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An unbounded width lays every label out on one line.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // lineWidth is the current line including its inner gaps, usedWidth is the widest line so
        // far, and height holds the lines already closed plus one gap each.
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // For example, with maxWidth 300, spacing 20 and widths 120, 150 and 100:
            // 120+20+150=290 fits, but 290+20+100=410 does not, so the third label starts a second
            // line. A label wider than maxWidth that starts a line is kept there, because the test
            // needs lineWidth > 0.
            if (lineWidth > 0 && lineWidth + spacing + childWidth > maxWidth) {
                // wrap: close the current line
                height += lineHeight + spacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            // A gap is added only before a label that is not first on its line.
            lineWidth += (lineWidth > 0 ? spacing : 0) + childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // The last line is closed without a trailing gap. With no visible children, both sizes
        // come to the padding alone.
        height += lineHeight;
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // x starts at paddingLeft and already includes the gap after the previous label. When the
        // view gets the width it was measured against, x + childWidth > maxRight is the same test
        // as lineWidth + spacing + childWidth > maxWidth in onMeasure.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // x > paddingLeft keeps a too-wide first label on its own line instead of wrapping
            // before it.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth + spacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    private int dp(float value) {
        // The cast truncates. For example, 14 dp at a density of 1.75 is 24.5 and becomes 24 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Gives the text shown for one label.
     */
    public interface LabelNameProvider<T> {
        String getLabelName(T item);
    }

    public interface OnLabelClickListener {
        /**
         * The item arrives as Object, so the listener has to cast it back to the list's element
         * type.
         */
        void onLabelClick(int position, Object item);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position, Object item);
    }
}
