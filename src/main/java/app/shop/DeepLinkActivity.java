/*
 * Base activity that draws under a transparent status bar, pins its resources to the default
 * configuration and passes each Firebase dynamic link found in its launch or later intents to the
 * onDynamicLink hook.
 */
package app.shop;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

public abstract class DeepLinkActivity extends AppCompatActivity {

    /**
     * Hook for subclasses; the base version ignores the link. It is called on the main thread.
     */
    public void onDynamicLink(Uri link) {
    }

    @Override
    public final Resources getResources() {
        // Always use the default configuration (e.g. font scale) for resources
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Layout extends behind the status bar, whose background the window then draws in
        // transparent.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handled again here because a running activity receives later links through onNewIntent
        // rather than onCreate.
        handleIntent(intent);
    }

    public final void handleIntent(Intent intent) {
        FirebaseDynamicLinks dynamicLinks;
        synchronized (FirebaseDynamicLinks.class) {
            dynamicLinks = FirebaseDynamicLinks.getInstance();
        }
        Task<PendingDynamicLinkData> task = dynamicLinks.getDynamicLink(intent);
        OnSuccessListener<PendingDynamicLinkData> listener = new OnSuccessListener<PendingDynamicLinkData>() {
            @Override public final void onSuccess(PendingDynamicLinkData data) {
                Uri link = null;
                // Null data means the intent held no dynamic link, so the hook is skipped;
                // otherwise it gets whatever getLink returns.
                if (data != null) {
                    link = data.getLink();
                    onDynamicLink(link);
                }
            }
        };
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
        // Failures go to a listener that does nothing, so a failed lookup leaves the activity as
        // it is.
        task.addOnFailureListener(new DeepLinkFailureListener());
    }
}
