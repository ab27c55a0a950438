/*
 * Fixed-size bottom bar of the camera screen holding a centred shutter button and two side buttons
 * that start hidden. Its size is computed once from the screen width in the constructor and forced
 * in onMeasure. showModeButtons swaps the shutter for the side buttons with a slide animation. The
 * two listener fields are only stored by their setters, for other code to read.
 */
package tw.com.dordalor.app.books_shop_android.fragment.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import listeners.CompositeClickListener;
import listeners.SearchBarClickListener;

import app.shop.ClickDispatcher;

import camera.CameraIconView;

import camera.listener.CaptureListener;
import camera.listener.TypeListener;

import tw.com.dordalor.android.plus.R;

public class CaptureLayout extends FrameLayout {

    public final int layoutWidth;
    public final int layoutHeight;
    public CaptureListener captureListener;
    public TypeListener typeListener;

    public ImageView captureButton;
    public CameraIconView leftButton;
    public CameraIconView rightButton;

    public CaptureLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);

        // In portrait the bar spans the full screen width; in landscape it spans half of it.
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutWidth = displayMetrics.widthPixels;
        } else {
            layoutWidth = displayMetrics.widthPixels / 2;
        }

        // Height is one button size plus two fifths of it plus 100 pixels, with integer truncation
        // at each step: for a 1080 px width, 1080/7 gives 154, 154/5*2 gives 60, so the height is
        // 314.
        layoutHeight = (int) (layoutWidth / 7f) + (int) (layoutWidth / 7f) / 5 * 2 + 100;

        // FrameLayout skips onDraw by default; this turns drawing back on.
        setWillNotDraw(false);

        int layoutOffset = (int) (layoutWidth / 7f);

        captureButton = new ImageView(getContext());
        FrameLayout.LayoutParams lpCapture = new FrameLayout.LayoutParams(
                layoutOffset, layoutOffset);
        lpCapture.gravity = Gravity.CENTER;
        captureButton.setLayoutParams(lpCapture);
        captureButton.setImageResource(R.drawable.take_phot_button);
        captureButton.setOnClickListener(new ClickDispatcher(2, this));

        leftButton = new CameraIconView(getContext(), 1, layoutOffset);
        FrameLayout.LayoutParams lpCancel = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lpCancel.gravity = Gravity.CENTER_VERTICAL;
        // The margin places the button relative to a quarter of the width: with width 1080 and
        // offset 154 it is 270 - 77 = 193 px from the left edge, mirrored on the right below.
        lpCancel.setMargins(layoutWidth / 4 - layoutOffset / 2, 0, 0, 0);
        leftButton.setLayoutParams(lpCancel);
        leftButton.setOnClickListener(new SearchBarClickListener(this, 1));

        rightButton = new CameraIconView(getContext(), 2, layoutOffset);
        FrameLayout.LayoutParams lpConfirm = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lpConfirm.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        lpConfirm.setMargins(0, 0, layoutWidth / 4 - layoutOffset / 2, 0);
        rightButton.setLayoutParams(lpConfirm);
        rightButton.setOnClickListener(new CompositeClickListener(4, this));

        this.addView(captureButton);
        this.addView(leftButton);
        this.addView(rightButton);

        // Both side buttons start hidden, so only the shutter shows until showModeButtons runs.
        leftButton.setVisibility(GONE);
        rightButton.setVisibility(GONE);
    }

    public void showModeButtons() {
        captureButton.setVisibility(GONE);
        leftButton.setVisibility(VISIBLE);
        rightButton.setVisibility(VISIBLE);

        // Clicks are blocked while the buttons slide, and the end listener re-enables them, so
        // taps during the animation do nothing.
        leftButton.setClickable(false);
        rightButton.setClickable(false);

        ObjectAnimator iconLeftAnimator;
        ObjectAnimator iconRightAnimator;

        // Each side button starts a quarter of the width toward the centre and slides outward to
        // its laid-out position, for example from 270 px in on a 1080 px bar.
        iconLeftAnimator = ObjectAnimator.ofFloat(leftButton, "translationX", layoutWidth / 4, 0f);
        iconRightAnimator = ObjectAnimator.ofFloat(rightButton, "translationX", -layoutWidth / 4, 0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(iconLeftAnimator, iconRightAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                leftButton.setClickable(true);
                rightButton.setClickable(true);
            }
        });
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's measure specs are overridden with the fixed size; super still runs first so
        // the children are measured.
        setMeasuredDimension(layoutWidth, layoutHeight);
    }

    public void setCaptureListener(CaptureListener captureListener) {
        this.captureListener = captureListener;
    }

    public void setTypeListener(TypeListener typeListener) {
        this.typeListener = typeListener;
    }
}
