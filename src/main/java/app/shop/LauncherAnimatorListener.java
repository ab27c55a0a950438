/*
 * Runs when the launcher animation ends and picks the next screen from a first-open flag in the
 * "DEFAULT" preferences. It clears the flag on first launch and emits a navigation action on the
 * view model's navEvent, then sets it back to null. The other animator callbacks do nothing.
 */
package app.shop;

import android.animation.Animator;
import android.content.Context;

import app.livedata.SingleLiveData;
import tw.com.dordalor.app.books_shop_android.LauncherActivity;

final public class LauncherAnimatorListener implements Animator.AnimatorListener {

    public final LauncherActivity launcher;

    public LauncherAnimatorListener(LauncherActivity launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        MainViewModel2 viewModel = launcher.viewModel;
        Context context = viewModel.getApplication();
        // Mode 0 is MODE_PRIVATE. A missing key reads as true, so a fresh install goes to the
        // intro screens.
        boolean isFirstOpen = context.getSharedPreferences("DEFAULT", 0).getBoolean("IS_FIRST_OPEN", true);
        SingleLiveData<String> navEvent = viewModel.navEvent;
        if (isFirstOpen) {
            // commit() writes synchronously, so the flag is stored before navigation starts and
            // later launches go to the main screen.
            context.getSharedPreferences("DEFAULT", 0).edit().putBoolean("IS_FIRST_OPEN", false).commit();
            navEvent.setValue("ACTION_GOTO_NEXT_INTROS");
            navEvent.setValue(null);
        } else {
            navEvent.setValue("ACTION_GOTO_NEXT_MAIN");
            navEvent.setValue(null);
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {}

    @Override
    public void onAnimationCancel(Animator animator) {}

    @Override
    public void onAnimationRepeat(Animator animator) {}
}
