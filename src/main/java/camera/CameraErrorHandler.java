package camera;

import java.util.Objects;

import w.m0_2;

public final class CameraErrorHandler implements m0_2.m_2 {
    public final CameraViewBinder owner;

    /**
     * After any error the view is enabled again, whether or not a listener is set.
     */
    public final void a(j6.e_2 error) {
        if (owner.view.customCameraListener != null) {
            Objects.requireNonNull(error.getMessage());
            error.getCause();
        }

        owner.view.enabled = true;
    }

    public CameraErrorHandler(final CameraViewBinder owner) {
        this.owner = owner;
    }
}
