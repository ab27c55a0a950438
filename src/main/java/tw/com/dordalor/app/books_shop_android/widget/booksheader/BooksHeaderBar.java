/*
 * A top bar view that builds itself from the header layout and sizes a strip to the status bar
 * height. It lays out left, centre and right areas holding buttons, a title and a search field.
 * setHeaderBarMode switches which areas show and records the mode. Clicks on its buttons hide the
 * soft keyboard and are routed to a NavigationListener, several calls passing the current mode.
 * Text typed into the search field reaches BooksHeaderSearchWatcher, which acts only once a text
 * change listener is set.
 */
package tw.com.dordalor.app.books_shop_android.widget.booksheader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nav.NavigationListener;
import header.SearchEditorActionListener;
import header.SearchTouchListener;

import listeners.SearchBarClickListener;

import androidx.core.content.ContextCompat;

import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.DataBean.DefaultKeyWordData;
import tw.com.dordalor.app.books_shop_android.widget.ImageSizeButton;

public class BooksHeaderBar extends LinearLayout implements
        View.OnClickListener {

    public NavigationListener headerClickListener ;
    public BooksHeaderSearchListener searchListener;
    public BooksHeaderTextListener textChangeListener;
    public DefaultKeyWordData.WordData searchHint;
    /**
     * Mode value that setHeaderBarMode treats as a no-op, like any value outside 1 to 5.
     */
    public static final int defaultHeaderMode  = 0;
    /**
     * Starts at 1 without the mode 1 layout being applied; until setHeaderBarMode runs,
     * visibilities come from the XML attributes read in the constructor.
     */
    public int headerBarMode = 1;
    public TextView titleView;
    public TextView badgeView;
    public EditText searchEditText;
    public ImageButton barcodeButton;
    public ImageButton settingButton;
    public LinearLayout leftLayout;
    public LinearLayout rightLayout;
    public RelativeLayout searchLayout;
    public RelativeLayout titleLayout;
    public ImageSizeButton leftButton;
    public ImageSizeButton navigationButton;
    public ImageSizeButton homeButton;
    public ImageSizeButton rightButton;
    public final Context context;
    public boolean autoSearch = false ;
    public BooksHeaderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context ;
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the inflated views become children of this bar, and the returned
        // view is the bar itself, so every lookup below searches the bar.
        View headerView = layoutInflater.inflate(R.layout.widget_books_header_bar,
                this, true);

        // getIdentifier returns 0 when the system dimension is absent, and then the strip keeps
        // its layout height; otherwise the strip's height is set to the status bar height in
        // pixels.
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            int height = getResources().getDimensionPixelSize(resourceId);
            RelativeLayout statusBarLayout = (RelativeLayout)headerView.findViewById(R.id.status_bar);
            ViewGroup.LayoutParams layoutParams = statusBarLayout.getLayoutParams();
            layoutParams.height = height;
            statusBarLayout.setLayoutParams(layoutParams);
        }

        leftLayout = (LinearLayout) headerView.findViewById(R.id.layout_header_left);
        leftButton = (ImageSizeButton) headerView.findViewById(R.id.imgbtn_header_left);
        navigationButton = (ImageSizeButton)headerView.findViewById(R.id.imgbtn_header_navigation);
        homeButton = (ImageSizeButton)headerView.findViewById(R.id.imgbtn_header_home);

        rightLayout = (LinearLayout)headerView.findViewById(R.id.layout_header_right);
        rightButton = (ImageSizeButton)headerView.findViewById(R.id.imgbtn2_header_right);
        badgeView = headerView.findViewById(R.id.txt_header_right_badge);

        settingButton = (ImageButton) headerView.findViewById(R.id.img_btn_setting);

        RelativeLayout headerCenterLayout = (RelativeLayout)headerView.findViewById(R.id.layout_header_center);
        searchLayout = (RelativeLayout)headerView.findViewById(R.id.layout_header_search);

        searchEditText = (EditText) headerView.findViewById(R.id.edit_header_search);
        // Editor actions go to SearchEditorActionListener and every edit goes to
        // BooksHeaderSearchWatcher; both hold this bar.
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEditText.addTextChangedListener(new BooksHeaderSearchWatcher(this));
        barcodeButton= (ImageButton) headerView.findViewById(R.id.imgbtn_header_barcode);
        titleLayout = (RelativeLayout)headerView.findViewById(R.id.layout_header_title);
        titleView = (TextView) headerView.findViewById(R.id.txt_header_title);
        // The bar handles clicks for all six buttons itself; setHeaderLeftBtnClick can later
        // replace the left button's handler.
        leftButton.setOnClickListener(this);
        navigationButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        barcodeButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);

        // Attributes are read by index within the BooksHeaderBar styleable, so the indexes must
        // match the styleable's attribute order.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BooksHeaderBar);
        if (typedArray != null) {
            // -1 serves as the missing-color marker, so the background changes only when the
            // attribute resolves to another value.
            int headerColor = typedArray.getColor(8, -1);
            if (headerColor != -1)
                BooksHeaderBar.this.setBackgroundColor(headerColor);
            // Each stored integer goes straight to setVisibility, so it must be View.VISIBLE,
            // INVISIBLE or GONE; an absent attribute hides the area.
            int titleShow = typedArray.getInt(10,
                    View.GONE);
            titleLayout.setVisibility(titleShow);
            int searchShow = typedArray.getInt(9,
                    View.GONE);
            searchLayout.setVisibility(searchShow);
            int leftShow = typedArray.getInt(1,
                    View.GONE);
            leftLayout.setVisibility(leftShow);
            // recycle hands the TypedArray back to the system, so it must not be read after this
            // line.
            typedArray.recycle();
        }
    }

    public void setBooksHeaderClickListener(
            NavigationListener booksHeaderClickListener) {
        headerClickListener = booksHeaderClickListener;
    }

    /**
     * Forces both the button and its container visible, since a mode or an attribute may have
     * hidden either one.
     */
    public void setHeaderLeftBtn(int drawResid){
        leftButton.setVisibility(View.VISIBLE);
        leftButton.getButtonImage().setImageResource(drawResid);
        leftLayout.setVisibility(View.VISIBLE);
    }

    @SuppressLint("SetTextI18n")
    public void setHeaderBadgeCount(int count) {
        // Positive counts show as text, for example 5 shows "5"; zero or negative counts clear the
        // badge and hide it.
        if(count>0) {
            badgeView.setText("" + count);
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setText("");
            badgeView.setVisibility(View.GONE);
        }
    }

    public void setBarcodeBtn(int drawresid) {
        barcodeButton.setImageResource(drawresid);
        barcodeButton.setVisibility(View.VISIBLE);
    }

    /**
     * Expects the context to be an Activity and does nothing for null. The field is made focusable
     * and focused before the keyboard is toggled, so typing goes to it.
     */
    public void setAutoShowKeyBoard(Context context) {
        if (context != null) {
            Activity activity = (Activity)context;
            final EditText searchEditText = this.searchEditText;
            InputMethodManager inputManger = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            searchEditText.setCursorVisible(true);
            searchEditText.setFocusable(true);
            searchEditText.setFocusableInTouchMode(true);
            searchEditText.requestFocus();
            // toggleSoftInput flips the keyboard's state, so calling this while the keyboard
            // already shows can hide it.
            inputManger.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void setHeaderTitle(String title){
        titleView.setText(title);
    }

    /**
     * Only the first call sets the hint; once searchHint holds a value, later calls are ignored.
     */
    public void setHeaderBarSearch(DefaultKeyWordData.WordData searchData){
        if(searchHint == null){
            searchEditText.setHint(searchData.getKeyword());
            searchHint = searchData;
        }
    }

    public void setSearchInputText(String text) {
        searchEditText.setText(text);
        // Puts the cursor after the last character, for example "abc" gives position 3.
        searchEditText.setSelection(text.length());
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setEditSearchInputMode(boolean isEdit) {
        if (isEdit) {
            searchEditText.setFocusable(true);
            searchEditText.setFocusableInTouchMode(true);
            searchEditText.requestFocus();
            searchEditText.setOnTouchListener(null);
            searchEditText.setOnClickListener(null);
        } else {
            searchEditText.setFocusable(false);
            searchEditText.setFocusableInTouchMode(false);
            searchEditText.setOnTouchListener(new SearchTouchListener(this));
            searchEditText.setOnClickListener(new SearchBarClickListener(this,2));
        }
    }

    public void setEditHeaderSearchOnClick(OnClickListener listener) {
        searchEditText.setOnClickListener(listener);
    }

    /**
     * Modes 1 to 5 each store the mode and apply a visibility pattern, then the header_minor_bg
     * background is set; any other value, including 0, returns before changing anything. Views a
     * mode does not mention keep whatever state earlier calls left: mode 2 after mode 1 leaves
     * rightLayout invisible even though rightButton is set visible.
     */
    public void setHeaderBarMode(int headerMode) {
        final Context context = this.context;
        switch (headerMode){
            default:
            case defaultHeaderMode:
                return;
            case 1:
                headerBarMode = 1;
                // INVISIBLE hides the side areas but keeps the space they take in the layout,
                // unlike GONE.
                leftLayout.setVisibility(View.INVISIBLE);
                rightLayout.setVisibility(View.INVISIBLE);
                titleLayout.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                break;
            case 2:
                headerBarMode = 2;
                leftLayout.setVisibility(View.VISIBLE);
                navigationButton.setVisibility(View.VISIBLE);
                homeButton.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.GONE);
                // Modes 2, 3 and 4 all show the search area and put the photo search icon on the
                // barcode button.
                setBarcodeBtn(R.drawable.photo_search_icon);
                rightButton.setVisibility(View.VISIBLE);
                break;
            case 3:
                headerBarMode = 3;
                leftLayout.setVisibility(View.VISIBLE);
                leftButton.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                setBarcodeBtn(R.drawable.photo_search_icon);
                rightButton.setVisibility(View.VISIBLE);
                break;
            case 4:
                headerBarMode = 4;
                leftLayout.setVisibility(View.VISIBLE);
                leftButton.setVisibility(View.VISIBLE);
                navigationButton.setVisibility(View.VISIBLE);
                homeButton.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                setBarcodeBtn(R.drawable.photo_search_icon);
                rightButton.setVisibility(View.VISIBLE);
                break;
            case 5:
                headerBarMode = 5;
                leftLayout.setVisibility(View.INVISIBLE);
                leftButton.setVisibility(View.INVISIBLE);
                titleLayout.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                rightLayout.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.GONE);
                // Mode 5 hides the right button and shows the settings button; onClick routes both
                // to openNotificationPage.
                settingButton.setVisibility(View.VISIBLE);
                break;

        }
        setBackgroundColor(ContextCompat.getColor(context, R.color.header_minor_bg));
    }

    public int getHeaderBarMode() {
        return headerBarMode;
    }

    @Override
    public void onClick(View v) {
        // Every click first hides the keyboard when the search field is attached to a window; this
        // needs the context to be an Activity.
        Context mContext = getContext();
        if(mContext != null) {
            Activity mActicity = (Activity) mContext;
            EditText mEditText = searchEditText;
            View view = mEditText;
            InputMethodManager manager = ((InputMethodManager)mActicity.getSystemService(Context.INPUT_METHOD_SERVICE));
            if(view.getWindowToken()!= null) {
                manager.hideSoftInputFromWindow((mEditText).getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
            }
        }
        // Each branch acts only when a NavigationListener is set; ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.imgbtn_header_barcode:
                if(headerClickListener != null)
                    headerClickListener.onCameraTabSelected(headerBarMode);
                break;
            // Reached only when this bar is the search field's click listener, for example after
            // setEditHeaderSearchOnClick(this).
            case R.id.edit_header_search:
                if(headerClickListener != null) {
                    headerClickListener.onTabSearchSelected(headerBarMode);
                }
                break;
            case R.id.imgbtn_header_home:
                if(headerClickListener != null) {
                    headerClickListener.goToHomeTab();
                }
                break;
            case R.id.imgbtn_header_navigation:
                if (headerClickListener != null) {
                    headerClickListener.openNavigation();
                }
                break;
            case R.id.imgbtn2_header_right:
            case R.id.img_btn_setting:
                if (headerClickListener != null) {
                    headerClickListener.openNotificationPage(headerBarMode);
                }
                break;
            case R.id.imgbtn_header_left:
                if(headerClickListener != null) {
                    headerClickListener.onTabPopRequested(headerBarMode);
                }
                break;
        }
    }

    public void setOnOnEditTextChangeListener(BooksHeaderTextListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    public void setOnSearchActionListener(BooksHeaderSearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public String getSearchInputText() {
        return searchEditText.getText().toString();
    }

    public void setAutoSearch(boolean isAutoSearch) {
        autoSearch = isAutoSearch;
    }

    public interface BooksHeaderSearchListener{
    }
    public interface BooksHeaderTextListener{
    }

    /**
     * Replaces the bar's own handler, so after this call the left button no longer triggers
     * onTabPopRequested.
     */
    public void setHeaderLeftBtnClick(OnClickListener leftBackClick) {
        leftButton.setOnClickListener(leftBackClick);
        leftLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing outside mode 3. In mode 3 it drops focus from the search field and hides the
     * keyboard when the input method manager is active.
     */
    public void clearSearchFocus() {
        if (headerBarMode != 3)
            return;
        searchEditText.clearFocus();
        InputMethodManager manager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(manager.isActive()){
            manager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
    }
}
