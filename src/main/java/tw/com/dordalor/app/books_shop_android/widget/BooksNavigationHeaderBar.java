/*
 * Navigation header bar that inflates its layout, sizes a top spacer to the system status bar
 * height and looks up a left button plus csServiceButton, overseaButton and languageButton. The
 * language button is hidden at creation. The bar starts as the left button's click listener, and
 * setHeaderLeftBtnClick swaps in the caller's listener. getTitleBar exposes the title bar
 * container so callers can style or measure it.
 */
package tw.com.dordalor.app.books_shop_android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import tw.com.dordalor.android.plus.R;

public class BooksNavigationHeaderBar extends LinearLayout implements View.OnClickListener {

    public final Context context;
    public RelativeLayout titleBarContent;
    public ImageSizeButton headerLeftButton, csServiceButton, overseaButton, languageButton;

    public BooksNavigationHeaderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.widget_books_navigation_header_bar, this, true);

        // Looks up the platform's status_bar_height dimension by name. An id of 0 means it is
        // absent, and the spacer then keeps its layout height.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            int height = getResources().getDimensionPixelSize(resourceId);
            RelativeLayout statusBar = (RelativeLayout) view.findViewById(R.id.status_bar);
            ViewGroup.LayoutParams layoutParam = statusBar.getLayoutParams();
            layoutParam.height = height;
            statusBar.setLayoutParams(layoutParam);
        }

        titleBarContent = view.findViewById(R.id.title_bar_content);
        headerLeftButton = (ImageSizeButton) view.findViewById(R.id.imgbtn_header_left);
        LinearLayout headerRightBtnContent = (LinearLayout) view.findViewById(R.id.layout_header_right);
        csServiceButton = (ImageSizeButton) view.findViewById(R.id.imgbtn_header_csservice);
        overseaButton = (ImageSizeButton) view.findViewById(R.id.imgbtn_header_oversea);
        languageButton = (ImageSizeButton) view.findViewById(R.id.imgbtn_header_language);

        // This bar is only the default listener; setHeaderLeftBtnClick replaces it.
        headerLeftButton.setOnClickListener(this);

        languageButton.setVisibility(View.GONE);
    }

    public View getTitleBar() {
        return titleBarContent;
    }


    public void setHeaderLeftBtnClick(OnClickListener listener) {
        headerLeftButton.setOnClickListener(listener);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_header_left:

                break;
        }
    }
}
