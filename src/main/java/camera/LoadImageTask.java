package camera;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.l_2;
import com.bumptech.glide.m_2;

import java.io.File;

/**
 * Updates views, so it must run on the main thread. It shows the saved photo on the photo button,
 * resets the capture layout and re-enables the view.
 */
public final class LoadImageTask implements Runnable {
    public final CameraErrorHandler owner;

    @Override
    public final void run() {
        synchronized (this) {
            m_2 requestManager = com.bumptech.glide.b_2.f(owner.owner.view.context);
            File outputFile = owner.owner.view.outputFile;

            l_2<Drawable> apply = (new l_2<>(requestManager.P, requestManager, Drawable.class, requestManager.Q)).x(outputFile);
            apply.v(owner.owner.view.photoButton);

            // 0 is View.VISIBLE. The button appears once the image load into it has been started.
            owner.owner.view.photoButton.setVisibility(0);
            owner.owner.view.captureLayout.onCaptureFinished();
            owner.owner.view.enabled = true;
            return;
        }
    }

    public LoadImageTask(final CameraErrorHandler owner) {
        this.owner = owner;
    }
}
