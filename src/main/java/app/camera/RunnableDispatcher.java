/*
 * Runs one deferred action per instance, chosen by `kind`, against a single captured target. The
 * actions cover cancelling a camera callback, quitting a handler thread, cancelling a future,
 * recreating an activity, calling `c()` on a `b_2` object, and applying foreground or background
 * rates to a trace limiter. On API levels below 28, activity recreation goes through reflective
 * hooks held by `RecreateHelper` and falls back to a plain `recreate()` when they are absent or
 * fail.
 */
package app.camera;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import java.lang.reflect.Method;

import concurrent.FutureResult;
import pipeline.CameraCallback;
import ratelimit.TraceRateLimiter;
import ratelimit.TransportHandler;
import recreate.ActivityCompatHelper;
import recreate.RecreateHelper;
import recreate.TokenRunnable;
import recreate.UnregisterRunnable;

// Runs one of several deferred calls, chosen by kind, on the captured target.
public final class RunnableDispatcher implements Runnable {

    public final int kind;
    public final Object target;

    public RunnableDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kind 2 has no case of its own, so it falls through to the default rate-limiter branch
        // together with kinds above 5.
        switch (kind) {
            case 0:
                ((CameraCallback) target).onCancelled();
                break;
            case 1: {
                HandlerThread carrier = (HandlerThread) target;
                // `quitSafely()` lets messages already due run before the looper stops.
                carrier.quitSafely();
                break;
            }
            case 3: {
                FutureResult carrier = (FutureResult) target;
                carrier.cancel(true);
                break;
            }
            case 4: {
                Activity carrier = (Activity) target;
                int contentViewId = ActivityCompatHelper.INIT_FLAG;
                // A finishing activity is left alone, so no recreate is started for it.
                if (!carrier.isFinishing()) {
                    int sdk = Build.VERSION.SDK_INT;
                    boolean success;
                    if (sdk >= 28) {
                        Class<?> threadClass = RecreateHelper.activityThreadClass;
                        carrier.recreate();
                        success = true;
                    } else {
                        Class<?> threadClass = RecreateHelper.activityThreadClass;
                        // On API 26 and 27, the relaunch method is invoked directly instead of
                        // calling `recreate()`.
                        boolean orientationEx = (sdk == 26 || sdk == 27);
                        Method relaunch = RecreateHelper.relaunchMethod;
                        success = false;
                        // The reflective path needs a stop method in every case, and on API 26/27
                        // it also needs the relaunch method; otherwise `success` stays false.
                        if ((!orientationEx || relaunch != null)
                                && (RecreateHelper.stopMethod != null || RecreateHelper.stopMethodLegacy != null)) {
                            // Any failure below falls back to a plain recreate
                            try {
                                Object contextThemeWrapper = RecreateHelper.tokenField.get(carrier);
                                if (contextThemeWrapper != null) {
                                    Object activityThread = RecreateHelper.mainThreadField.get(carrier);
                                    if (activityThread != null) {
                                        Application application = carrier.getApplication();
                                        RecreateHelper.LifecycleCallbacks callbacks = new RecreateHelper.LifecycleCallbacks(carrier);
                                        // The lifecycle callbacks are registered before the
                                        // relaunch, and the `TokenRunnable` is posted to the main
                                        // handler, so they can observe the activity instance tied
                                        // to this token.
                                        application.registerActivityLifecycleCallbacks(callbacks);
                                        Handler handler = RecreateHelper.mainHandler;
                                        handler.post(new TokenRunnable(callbacks, contextThemeWrapper));
                                        try {
                                            if (orientationEx) {
                                                Boolean fp = Boolean.FALSE;
                                                // The relaunch method is called with the token as
                                                // its first argument, nulls for the other object
                                                // parameters, 0 for the integer parameter and false
                                                // for each boolean flag.
                                                relaunch.invoke(activityThread, contextThemeWrapper, null, null, 0, fp, null, null, fp, fp);
                                            } else {
                                                carrier.recreate();
                                            }
                                        } finally {
                                            // Posted in `finally`, so the callbacks are
                                            // unregistered even when the relaunch throws.
                                            handler.post(new UnregisterRunnable(application, callbacks));
                                        }
                                        success = true;
                                    }
                                }
                            } catch (Throwable e) {
                                success = false;
                            }
                        }
                    }
                    // This covers a missing token or thread, missing reflective methods and any
                    // thrown error.
                    if (!success) {
                        carrier.recreate();
                    }
                }
                break;
            }
            case 5: {
                androidx.emoji2.text.j_2.b_2 carrier = (androidx.emoji2.text.j_2.b_2) target;
                carrier.c();
                break;
            }
            // Switches both limiter buckets to foreground or background settings, depending on the
            // handler's `foreground` flag.
            default: {
                TransportHandler carrier = (TransportHandler) target;
                TraceRateLimiter optionsManager = carrier.rateLimiter;
                boolean boosted = carrier.foreground;
                TraceRateLimiter.Bucket state = optionsManager.traceBucket;
                // Rate and capacity are swapped under the bucket's lock, so readers holding that
                // lock never see one updated without the other.
                synchronized (state) {
                    state.rate = boosted ? state.foregroundRate : state.backgroundRate;
                    state.capacity = boosted ? state.foregroundCapacity : state.backgroundCapacity;
                }
                optionsManager.networkBucket.setForeground(boosted);
                break;
            }
        }
    }
}
