/*
 * Runs one deferred call per instance, chosen by `kind`, using two captured objects. The calls
 * are: report a capture failure to a camera callback, deliver an available image to a reader
 * listener, supply a preview surface request, or lazily open performance preferences. The casts
 * fix which types each kind expects in `first` and `second`.
 */
package app.camera;

import android.content.Context;

import androidx.camera.view.PreviewView$a;

import imaging.PreviewSurfaceRequest;
import imaging.TaggedImageReader;
import perfprefs.PerfPreferences;
import pipeline.CameraCallback;
import pipeline.ImageReaderSource;

// Runs one of several deferred calls, chosen by kind, on the two captured objects.
public final class TaskRunnable implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    public TaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                CameraCallback cb = (CameraCallback) first;
                androidx.camera.view.b_2 result = (androidx.camera.view.b_2) second;
                cb.onFailed(result);
                break;
            }
            case 1: {
                TaggedImageReader carrier = (TaggedImageReader) first;
                ImageReaderSource.ImageListener handler = (ImageReaderSource.ImageListener) second;
                // The reader itself is passed as the source of the available image.
                handler.onImageAvailable(carrier);
                break;
            }
            case 2: {
                PreviewView$a outer = (PreviewView$a) first;
                PreviewSurfaceRequest cb = (PreviewSurfaceRequest) second;
                // Passes the request to the `W` member of the enclosing preview view.
                outer.this$0.W.provideSurface(cb);
                break;
            }
            // Kinds 3 and up land here.
            default: {
                PerfPreferences carrier = (PerfPreferences) first;
                Context context = (Context) second;
                // The preferences are opened only on first use; a null context leaves them unset
                // until a later call supplies one.
                if (carrier.preferences == null && context != null) {
                    // Mode 0 is `Context.MODE_PRIVATE`.
                    carrier.preferences = context.getSharedPreferences("FirebasePerfSharedPrefs", 0);
                }
                break;
            }
        }
    }
}
