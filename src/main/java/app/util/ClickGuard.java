package app.util;

import android.os.SystemClock;

/**
 * Debounce for taps: a click within 500 ms of the previous accepted one counts as too fast.
 */
public final class ClickGuard {
    private static long lastClickTime = -500L;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
