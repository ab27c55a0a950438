/*
 * Runs on the main thread after a photo is saved: Glide loads the saved output file into the
 * view's photo button, the button is shown, the capture layout shows its mode buttons, and enabled
 * is set back to true. It reaches the view through CameraErrorHandler and then CameraViewBinder.
 */
package camera;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;

public final class LoadImageTask implements Runnable {
    public final CameraErrorHandler owner;

    @Override
    public final void run() {
        synchronized (this) {
            RequestManager requestManager = Glide.with(owner.owner.view.context);
            File outputFile = owner.owner.view.outputFile;

            RequestBuilder<Drawable> apply = requestManager.asDrawable().load(outputFile);
            apply.into(owner.owner.view.photoButton);

            owner.owner.view.photoButton.setVisibility(0);
            owner.owner.view.captureLayout.showModeButtons();
            owner.owner.view.enabled = true;
            return;
        }
    }

    public LoadImageTask(final CameraErrorHandler owner) {
        this.owner = owner;
    }
}
