/*
 * Splash screen that plays a Lottie animation in fullscreen. It gets a MainViewModel2 and observes
 * three of its events (actionEvent, flagEvent, navEvent) with callback objects built around this
 * activity. A deep link received through onDynamicLink is stored in pendingUri.
 */
package tw.com.dordalor.app.books_shop_android;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;

import com.airbnb.lottie.LottieAnimationView;

import app.camera.ActionCallback;
import app.camera.CallbackDispatcher;

import app.shop.AppViewModel;
import app.shop.CaseObserver;
import app.shop.DeepLinkActivity;
import app.shop.LauncherAnimatorListener;
import app.shop.MainViewModel2;

import tw.com.dordalor.android.plus.R;

public class LauncherActivity extends DeepLinkActivity {
    public static final int STATE_INIT = 0;
    public LottieAnimationView lottieView;
    public ProgressDialog progressDialog;
    public MainViewModel2 viewModel;

    // for deep link
    public Uri pendingUri = null;

    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        getWindow().getDecorView().setSystemUiVisibility(0x00000004); // fullscreen
        setContentView(R.layout.activity_launcher);

        viewModel = (MainViewModel2) AppViewModel.createViewModel(getApplication(), this, MainViewModel2.class, null);

        lottieView = findViewById(R.id.lottieAnimationView);
        // The listener is added before playAnimation, so it sees the animation from its start.
        lottieView.addAnimatorListener(new LauncherAnimatorListener(this));
        viewModel.actionEvent.observe(this, new CallbackDispatcher(0, this));
        viewModel.flagEvent.observe(this, new CaseObserver(0, this));
        viewModel.navEvent.observe(this, new ActionCallback(0, this));

        lottieView.playAnimation();
    }

    @Override
    public final void onDestroy() {
        // Dismissing here keeps a showing dialog from leaking its window when the activity goes
        // away; the field is cleared so it is not reused.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDynamicLink(Uri uri) {
        // Each new link replaces the previous one; only the latest is kept.
        pendingUri = uri;
    }
}
