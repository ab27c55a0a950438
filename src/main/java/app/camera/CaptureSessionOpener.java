/*
 * Builds a CaptureSessionOpener whose session implementation depends on device quirks. The Builder
 * collects an executor, a scheduled executor, a handler and a state callback, and records quirk
 * tags from the SDK level and the int argument. build() picks NoQuirksSession when no tag was
 * recorded, otherwise QuirksSession with the tag set. The opener holds that session behind the
 * CaptureSession interface, which issues capture requests for deferrable surfaces, opens a session
 * on a CameraDevice, and stops.
 */
package app.camera;

import android.hardware.camera2.CameraDevice;
import android.os.Build;
import android.os.Handler;
import android.view.Surface;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import camera2params.SessionConfig;
import cameracore.DeferrableSurface;
import executor.CameraExecutor;
import executor.ScheduledHandlerExecutor;
import futures.FutureResult;

public final class CaptureSessionOpener {
    public final CaptureSession sessionFactory;

    public CaptureSessionOpener(NoQuirksSession captureSession) {
        this.sessionFactory = captureSession;
    }

    public interface CaptureSession {
        FutureResult<List<Surface>> issueCaptureRequests(List<DeferrableSurface> list, long j);

        FutureResult<Void> openSession(CameraDevice cameraDevice, SessionConfig sessionConfig);

        boolean stop();
    }

    public static final class Builder {
        public final Executor executor;
        public final Handler handler;
        /**
         * Raw set of string tags; an empty set means no quirk applies and selects the plain
         * session in build().
         */
        public final HashSet quirks = new HashSet<>();
        public final ScheduledExecutorService scheduledExecutor;
        public final CaptureStateCallback stateCallback;

        public Builder(CameraExecutor executor, ScheduledHandlerExecutor scheduledExecutorService, Handler handler, CaptureStateCallback stateCallback, int n) {
            this.executor = executor;
            this.scheduledExecutor = scheduledExecutorService;
            this.handler = handler;
            this.stateCallback = stateCallback;
            int sdk = Build.VERSION.SDK_INT;
            // For example, n = 2 on any SDK adds both tags, n = 1 on SDK 23 adds only the close
            // tag, and n = 1 on SDK 24 adds none, so build() takes the no-quirks path.
            if (n == 2 || sdk <= 23) {
                this.quirks.add("deferrableSurface_close");
            }
            if (n == 2) {
                this.quirks.add("wait_for_request");
            }
        }

        public final CaptureSessionOpener build() {
            HashSet quirks = this.quirks;
            if (quirks.isEmpty()) {
                return new CaptureSessionOpener(new NoQuirksSession(this.stateCallback, this.executor, this.scheduledExecutor, this.handler));
            }
            return new CaptureSessionOpener(new QuirksSession(quirks, this.stateCallback, this.executor, this.scheduledExecutor, this.handler));
        }
    }
}
