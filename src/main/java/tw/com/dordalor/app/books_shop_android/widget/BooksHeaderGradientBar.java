/*
 * Header bar drawn under the system status bar, with a back button, title, search field, badge,
 * and barcode, search, share and home buttons. The constructor inflates the layout, sizes a spacer
 * to the status bar height and looks up the child views. setHeaderBarMode must run before search,
 * share and home respond to clicks and before setEditSearchInputMode has any effect. Barcode
 * clicks log an analytics event and add a barcode fragment, while search, share and home open a
 * search fragment on the hosting activity. Through HeaderGradient, scroll levels fade the title
 * and background in when gradient mode is on.
 */
package tw.com.dordalor.app.books_shop_android.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;

import barcode.BarcodeFragment;

import gradient.HeaderGradient;

import app.shop.ClickDispatcher;

import app.shop.ui.SearchEditorActionListener;

import app.shop.ui.SearchFieldTouchListener;

import app.search.ui.SearchFragment;

import tw.com.dordalor.android.plus.R;

import tw.com.dordalor.app.books_shop_android.MainApplication;

public class BooksHeaderGradientBar extends LinearLayout implements View.OnClickListener, HeaderGradient {

    public final Context context;
    public String shareUrl;
    /**
     * Starts at 1 and becomes SOLID only through setHeaderBarMode. setEditSearchInputMode acts
     * only in SOLID mode.
     */
    public int headerBarMode = 1;

    /**
     * Assigned only when the platform status_bar_height dimension exists; otherwise it stays null.
     */
    public RelativeLayout statusBar;

    public RelativeLayout titleLayout;
    public TextView titleText;

    public RelativeLayout titleBarContent;
    public TextView headerRightBadge;
    public ImageSizeButton headerRightButton, searchButton, shareButton, homeButton;
    public FrameLayout headerLeftLayout, headerRightLayout;
    public ImageButton headerLeftButton;

    public RelativeLayout searchLayout;
    public EditText searchInput;

    /**
     * While false, setBackGround ignores scroll levels.
     */
    public boolean needGradient = false;

    public static final int defaultMode = 0;

    private static final int SOLID = 2;

    /**
     * Shared instance taken from MainApplication, used here only for the barcode-button event.
     */
    public final FirebaseAnalytics analytics;


    public BooksHeaderGradientBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        analytics = MainApplication.analytics;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.widget_books_header_gradient_bar, this, true);

        // Looks up the platform's own dimension by name. An id of 0 means it was not found, and
        // the spacer keeps its layout height.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            int height = getResources().getDimensionPixelSize(resourceId);
            statusBar = view.findViewById(R.id.status_bar);
            ViewGroup.LayoutParams layoutParam = statusBar.getLayoutParams();
            layoutParam.height = height;
            statusBar.setLayoutParams(layoutParam);
        }

        titleBarContent = view.findViewById(R.id.title_bar_cotent);

        headerLeftLayout = view.findViewById(R.id.layout_header_left);
        headerLeftButton = (ImageButton) view.findViewById(R.id.imgbtn_header_left);

        headerRightLayout = view.findViewById(R.id.layout_header_right);
        headerRightButton = (ImageSizeButton) view.findViewById(R.id.imgbtn_header_right);
        headerRightBadge = (TextView) view.findViewById(R.id.txt_header_right_badge);

        FrameLayout searchContentLayout = view.findViewById(R.id.layout_header_center);
        searchLayout = view.findViewById(R.id.layout_header_search); // Search Input
        searchInput = (EditText) view.findViewById(R.id.edit_header_search); // Search Input
        // Keyboard editor actions on the search field go to SearchEditorActionListener, which is
        // given this bar.
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(((BooksHeaderGradientBar) this)));

        LinearLayout headerRightBtnContent = (LinearLayout) view.findViewById(R.id.layout_header_right_content);
        //header_right btns
        ImageButton barcodeButton = (ImageButton) view.findViewById(R.id.imgbtn_header_barcode);
        // Only the barcode button is wired here. Search, share and home get this bar as their
        // listener in setHeaderBarMode.
        barcodeButton.setOnClickListener(this);

        titleLayout = view.findViewById(R.id.layout_header_title);
        titleText = (TextView) view.findViewById(R.id.txt_header_title);

        searchButton = (ImageSizeButton) view.findViewById(R.id.imgbtn_header_search);
        shareButton = (ImageSizeButton) view.findViewById(R.id.imgbtn_header_share);
        homeButton = (ImageSizeButton) view.findViewById(R.id.imgbtn_header_home);
    }

    /**
     * Needs the context to be an AppCompatActivity; any other context is logged and nothing opens.
     * The SearchFragment is added rather than replaced into container_panel under tag "k", with
     * slide animations for both entering and popping. It goes on the back stack, so Back removes
     * it.
     */
    public final void showSearchPage() {
        FragmentManager manager = null;
        try {
            manager = ((AppCompatActivity) context).getSupportFragmentManager();
        }catch (ClassCastException e){
            Log.e("BooksHeaderSearchBar", "Can't get fragment manager");
        }
        if (manager != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.setCustomAnimations(R.anim.page_slide_right_in, R.anim.page_slide_right_out, R.anim.page_slide_right_in, R.anim.page_slide_right_out);
            transaction.add(R.id.container_panel, new SearchFragment(), "k");
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    @Override
    public final void onClick(View view) {
        // Ids other than the four handled buttons are ignored. Share and home reach the search
        // page here only until setHeaderRightShareBtn or setHeaderRightHomeBtn replaces their
        // listener.
        switch (view.getId()) {
            case R.id.imgbtn_header_barcode: {
                FragmentManager manager = null;
                try {
                    manager = ((AppCompatActivity) context).getSupportFragmentManager();
                }catch (ClassCastException e){
                    Log.e("BooksHeaderBar", "Can't get fragment manager");
                }
                // The analytics event is logged only when a fragment manager is available, right
                // before the barcode fragment is added under tag "e" and pushed on the back stack.
                if (manager != null) {
                    Bundle eventItems = new Bundle();
                    eventItems.putString("content_type", "code_header");
                    analytics.logEvent("select_content", eventItems);

                    FragmentTransaction transaction = manager.beginTransaction();
                    BarcodeFragment fragment = new BarcodeFragment();
                    transaction.add(R.id.container_panel, fragment, "e");
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
                break;
            }
            case R.id.imgbtn_header_search:
            case R.id.imgbtn_header_share:
            case R.id.imgbtn_header_home:
                showSearchPage();
                break;
        }
    }

    /**
     * ctx must be an Activity, or the cast throws ClassCastException. The search field is made
     * focusable and focused before the keyboard call. toggleSoftInput(2, 1) passes
     * InputMethodManager's SHOW_FORCED and HIDE_IMPLICIT_ONLY values.
     */
    public void setAutoShowKeyBoard(Context ctx) {
        Activity targetActivity = (Activity)ctx;
        final EditText edit = searchInput;
        InputMethodManager inputManager = (InputMethodManager) targetActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        edit.setCursorVisible(true);
        edit.setFocusable(true);
        edit.setFocusableInTouchMode(true);
        edit.requestFocus();
        inputManager.toggleSoftInput(2, 1);
    }

    /**
     * Switches to SOLID. It shows the back button, title, and the search, share and home buttons,
     * hides the right layout and the search field, sets their icons, makes this bar their click
     * listener, and paints the status bar and title bar white. Call it before
     * setHeaderRightShareBtn or setHeaderRightHomeBtn, since it replaces their listeners with this
     * bar.
     */
    public void setHeaderBarMode(int mode) {
        headerBarMode = SOLID;

        headerLeftLayout.setVisibility(View.VISIBLE);
        headerRightLayout.setVisibility(View.GONE);
        titleLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        searchButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);
        homeButton.setVisibility(View.VISIBLE);

        headerLeftButton.setImageResource(R.drawable.btn_arrow_left_gradient);
        searchButton.getButtonImage().setImageResource(R.drawable.btn_search_header);
        shareButton.getButtonImage().setImageResource(R.drawable.icon_share);
        homeButton.getButtonImage().setImageResource(R.drawable.icon_home);

        searchButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        statusBar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
        titleBarContent.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
    }

    public void setFixedIcon(int level){
    }

    public void setHeaderTitle(String title) {
        titleText.setText(title);
    }

    public void setOnSearchActionListener(SearchActionListener listener) {
    }

    /**
     * Turning gradient on makes the background white and sets both title text and background to
     * alpha 0, so setBackGround can fade them in. Turning it off restores full background opacity
     * but leaves the title text alpha unchanged. mutate gives this view its own drawable state, so
     * the alpha does not spread to other users of the same drawable.
     */
    public void setNeedGradient(boolean needGradientParam){
        needGradient = needGradientParam;
        if(needGradientParam) {
            titleBarContent.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
            titleText.setTextColor(titleText.getTextColors().withAlpha(0));
            titleBarContent.getBackground().mutate().setAlpha(0);
        }else{
            titleBarContent.getBackground().mutate().setAlpha(255);
        }
    }

    @Override
    public void setBackGround(float level){
        if(!needGradient){
            return;
        }
        int alpha = (int) (level*255);
        if(titleText!=null){
            titleText.setTextColor(titleText.getTextColors().withAlpha(alpha));
        }
        if(titleBarContent.getBackground() != null){
            titleBarContent.getBackground().setAlpha(alpha);
        }
    }

    /**
     * In edit mode the field takes focus and its touch and click handlers are cleared. Otherwise
     * it cannot take focus, and touches and clicks go to a SearchFieldTouchListener and a
     * ClickDispatcher built with 4, both given this bar.
     */
    public void setEditSearchInputMode(boolean isEdit) {
        if (headerBarMode != SOLID)
            return;

        if (isEdit) {
            searchInput.setFocusable(true);
            searchInput.setFocusableInTouchMode(true);
            searchInput.requestFocus();
            searchInput.setOnTouchListener(null);
            searchInput.setOnClickListener(null);
        } else {
            searchInput.setFocusable(false);
            searchInput.setFocusableInTouchMode(false);
            searchInput.setOnTouchListener(new SearchFieldTouchListener(this));
            searchInput.setOnClickListener(new ClickDispatcher(4, this));
        }
    }

    public int getHeaderBarMode() {
        return headerBarMode;
    }

    public String getSearchInputText() {
        return searchInput.getText().toString();
    }

    public void setSearchInputText(String text) {
        searchInput.setText(text);
    }

    public TextView getTitleText() {
        return titleText;
    }

    /**
     * Replaces the listener that setHeaderBarMode assigns, so call it after that method;
     * setHeaderRightHomeBtn works the same way.
     */
    public void setHeaderRightShareBtn(final OnClickListener onClickListener) {
        shareButton.setOnClickListener(onClickListener);
    }

    public void setHeaderRightHomeBtn(final OnClickListener onClickListener) {
        homeButton.setOnClickListener(onClickListener);
    }

    public void setShareUrl(String url) {
        shareUrl = url;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * 設定Badge
     *
     * @param count Badge數量
     */
    @SuppressLint("SetTextI18n")
    public void setHeaderRightDadgeCount(int count) {

        // Zero or negative hides the badge. Counts from 1 to 99 show the number, and 100 or more
        // show "99+", so 250 gives "99+".
        if (count <= 0) {
            headerRightBadge.setText("");
            headerRightBadge.setVisibility(View.GONE);

        } else {
            if (count < 100) {
                headerRightBadge.setText(count + "");
            } else {
                headerRightBadge.setText("99+");
            }
            headerRightBadge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Click on the search field outside edit mode: opens the search page.
     */
    public final void onHeaderClick() {
        showSearchPage();
    }

    /**
     * The left layout also becomes visible in setHeaderBarMode; this method adds the arrow icon
     * and the caller's listener.
     */
    public final void showBackButton(OnClickListener listener) {
        headerLeftButton.setImageResource(R.drawable.btn_arrow_left_gradient);
        headerLeftButton.setOnClickListener(listener);
        headerLeftLayout.setVisibility(View.VISIBLE);
    }

    public interface SearchActionListener {
    }
}
