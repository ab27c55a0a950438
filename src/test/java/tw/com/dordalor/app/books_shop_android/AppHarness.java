package tw.com.dordalor.app.books_shop_android;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.lang.reflect.Method;
import java.time.Duration;

import server.ShopServer;

/**
 * Runs the app under Robolectric as a device would: shows each activity's window (Robolectric
 * leaves it GONE, so the splash animation would never play), lets the main looper run while
 * background work ends, and follows the activity that one screen starts.
 */
public final class AppHarness {
    private static ShopServer server;
    /** The application whose manifest providers have been created (one per test). */
    private static Application providersCreatedFor;

    private AppHarness() {}

    /**
     * The shop server stand-in on loopback, started once: the API layer keeps its first base URL
     * for the whole run, so every test of the run shares one server.
     */
    public static synchronized ShopServer server() {
        if (server == null) {
            server = new ShopServer();
            try {
                server.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("shop.base.url", server.baseUrl());
        }
        return server;
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        server();
        createProviders();
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Object root = activity.getWindow().getDecorView().getParent();
        try {
            Method visibility = root.getClass().getDeclaredMethod("dispatchAppVisibility", boolean.class);
            visibility.setAccessible(true);
            visibility.invoke(root, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        settle();
        return activity;
    }

    /**
     * Creates the content providers the manifest declares (Facebook's init provider), as the OS
     * does before the app's first activity.
     */
    private static void createProviders() {
        Application application = RuntimeEnvironment.getApplication();
        if (providersCreatedFor == application) {
            return;
        }
        providersCreatedFor = application;
        try {
            ProviderInfo[] providers = application.getPackageManager().getPackageInfo(
                    application.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
                Robolectric.buildContentProvider(
                        Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs what the main looper has due, giving background threads time to post their results.
     * Each round runs a bounded number of due tasks, so a view that keeps animating (a list's
     * scrollbar fade) can't keep it from returning.
     */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            pause();
            runDue();
        }
    }

    /** Lets time pass on the main looper (animations and delayed posts run). */
    public static void advance(long millis) {
        for (long t = 0; t < millis; t += 100) {
            pause();
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            runDue();
        }
    }

    private static void runDue() {
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        for (int n = 0; n < 1000 && !looper.isIdle(); n++) {
            looper.runOneTask();
        }
    }

    private static void pause() {
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The activity that {@code from} started, launched; waits up to a few seconds for it. */
    public static Activity follow(Activity from) {
        Intent next = null;
        for (int i = 0; i < 10 && next == null; i++) {
            next = Shadows.shadowOf(from).getNextStartedActivity();
            if (next == null) {
                advance(500);
            }
        }
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        try {
            return launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the app from its launcher and returns the screen the splash leads to. A start is a new
     * process: the repository singleton that keeps the first Application it saw is dropped.
     */
    public static Activity start() {
        app.shop.ShopRepository.instance = null;
        app.shop.AuthRepository.instance = null;
        return follow(launch(LauncherActivity.class, new Intent(Intent.ACTION_MAIN)));
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        settle();
    }
}
