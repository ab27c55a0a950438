/*
 * Compound button made of one ImageView inside an inflated layout, with the whole view clickable.
 * The image's width, height and drawable come from the ImageSizeButton styleable attributes in
 * XML. getButtonImage lets callers swap the icon later, as the header bars do.
 */
package tw.com.dordalor.app.books_shop_android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import tw.com.dordalor.android.plus.R;

public class ImageSizeButton extends LinearLayout {

    public ImageView buttonImage;

    public ImageSizeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.image_size_button, this, true);
        setClickable(true);

        buttonImage = ((ImageView) view.findViewById(R.id.imagebtn_iv));
        buttonImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Attributes are read by index within the styleable: 1 as width, 0 as height and 2 as
        // drawable. A size of -1 means absent and keeps the inflated size. The image's layout
        // params are cast to RelativeLayout.LayoutParams, so the inflated layout must give it a
        // RelativeLayout parent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageSizeButton);
        if (a != null) {

            //============================== set layout size ==============================
            int imageLayoutWidth = a.getDimensionPixelSize(1, -1);
            Log.e("devtag", "image_layout_width:" + imageLayoutWidth);
            if (imageLayoutWidth != -1) {
                RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) buttonImage.getLayoutParams();
                layoutParam.width = imageLayoutWidth;
                buttonImage.setLayoutParams(layoutParam);
            }
            int imageLayoutHeight = a.getDimensionPixelSize(0, -1);
            Log.e("devtag", "image_layout_height:" + imageLayoutHeight);
            if (imageLayoutHeight != -1) {
                RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) buttonImage.getLayoutParams();
                layoutParam.height = imageLayoutHeight;
                buttonImage.setLayoutParams(layoutParam);
            }

            //============================== config image ==============================
            Drawable imageSource = a.getDrawable(2);
            if (imageSource != null) {
                buttonImage.setImageDrawable(imageSource);
            }
            // Returns the TypedArray to the system, so it must come after the last attribute read.
            a.recycle();
        }

    }

    public ImageView getButtonImage() {
        return buttonImage;
    }

}
