/*
 * Shows an intro slideshow of six layouts in a ViewPager, with one radio button per slide as a
 * page indicator. The page-change listener keeps the checked indicator and the visible buttons in
 * step with the current page. The click listener moves the pager one page either way, or opens
 * MainActivity and closes the intro. slideLayouts is the shared source for the slide count, the
 * indicator count and the last-page check.
 */
package tw.com.dordalor.app.books_shop_android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.shop.ui.ColorPagerAdapter;

import tw.com.dordalor.android.plus.R;

public class IntrosActivity extends AppCompatActivity {
    /**
     * Its length sets the number of pages, the number of indicators and the last index used in
     * onPageSelected.
     */
    public final int[] slideLayouts;
    public final pageChangeListener pageChangeListener;
    public final ButtonClickListener buttonClickListener;
    public TextView skipText;
    public ViewPager viewPager;
    public ImageButton prevButton;
    public ImageButton nextButton;
    public Button startButton;
    public Button loginButton;

    public RadioGroup radioGroup;

    public IntrosActivity() {
        slideLayouts = new int[] {
                R.layout.view_intros_slide_1,
                R.layout.view_intros_slide_2,
                R.layout.view_intros_slide_3,
                R.layout.view_intros_slide_4,
                R.layout.view_intros_slide_5,
                R.layout.view_intros_slide_6
        };
        pageChangeListener = new pageChangeListener();
        buttonClickListener = new ButtonClickListener();
    }


    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.activity_intros);

        viewPager = findViewById(R.id.viewpager_intros);
        ColorPagerAdapter pagerAdapter = new ColorPagerAdapter(this, slideLayouts);
        viewPager.setAdapter(pagerAdapter);

        // The listener is appended to the pager's listener list.
        viewPager.addOnPageChangeListener(pageChangeListener);

        radioGroup = findViewById(R.id.radiogroup_intros);
        for (int i = 0; i < slideLayouts.length; ++i) {
            RadioButton radioButton = new RadioButton(this);
            // Each button's id equals its slide index, so radioGroup.check(position) selects the
            // matching indicator directly. Page 3 checks the button with id 3.
            radioButton.setId(i);
            radioButton.setButtonDrawable(R.drawable.selector_intros_radio);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // Margins are given in pixels, 10 on the left and 10 on the right.
            layoutParams.setMargins(10, 0, 10, 0);
            radioGroup.addView(radioButton, layoutParams);
        }

        // The first indicator is checked here because onPageSelected runs only when the page
        // changes.
        radioGroup.check(0);
        skipText = findViewById(R.id.textview_skip);
        prevButton = findViewById(R.id.imgbtn_prev);
        nextButton = findViewById(R.id.imgbtn_next);
        startButton = findViewById(R.id.btn_start);
        loginButton = findViewById(R.id.btn_login);

        skipText.setOnClickListener(buttonClickListener);
        prevButton.setOnClickListener(buttonClickListener);
        nextButton.setOnClickListener(buttonClickListener);
        startButton.setOnClickListener(buttonClickListener);
        loginButton.setOnClickListener(buttonClickListener);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    private final class pageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public final void onPageScrollStateChanged(int state) {}
        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
        @Override
        public final void onPageSelected(int position) {
            radioGroup.check(position);
            // With six slides the last index is 5. There the indicator and both arrows are hidden,
            // and the start and login buttons appear.
            if (position == slideLayouts.length - 1) {
                radioGroup.setVisibility(View.GONE);
                prevButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
                startButton.setVisibility(View.VISIBLE);
                loginButton.setVisibility(View.VISIBLE);
            } else {
                radioGroup.setVisibility(View.VISIBLE);
                prevButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.GONE);
                loginButton.setVisibility(View.GONE);

                // On the first page there is nothing to go back to, so prev is hidden again after
                // being shown above.
                if (position == 0) {
                    prevButton.setVisibility(View.GONE);
                }
            }
        }
    }

    private final class ButtonClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.imgbtn_next:
                    // ViewPager clamps the target to the adapter range, and the arrows are hidden
                    // on the pages where they would step past either end.
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    return;
                case R.id.imgbtn_prev:
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                    return;
                case R.id.btn_start:
                // Start and skip share one path: both open MainActivity and forward the
                // DynamicLink Uri from the intent that opened this activity. If that extra is
                // absent, a null value is put.
                case R.id.textview_skip:
                    intent = new Intent(IntrosActivity.this, MainActivity.class);
                    Intent intent2 = IntrosActivity.this.getIntent();
                    if (intent2 != null) {
                        intent.putExtra(
                            "DynamicLink",
                            (Uri)intent2.getParcelableExtra("DynamicLink")
                        );
                    }
                    break;
                case R.id.btn_login:
                    intent = new Intent(IntrosActivity.this, MainActivity.class);
                    Bundle extras = new Bundle();
                    // The "action" extra set to "login" is the only difference from the start
                    // path.
                    extras.putString("action", "login");
                    intent.putExtras(extras);
                    break;
                default:
                    return;
            }
            // finish follows startActivity, so the intro is not left in the back stack.
            IntrosActivity.this.startActivity(intent);
            IntrosActivity.this.finish();
        }
    }
}
