/*
 * Implements y0_2 by forwarding nearly every call to the wrapped v_2 that m() returns. The option
 * set, the lookups and the priorities therefore all come from that one object. Only w is answered
 * differently: it goes through k_2.b with this delegate itself passed in.
 */
package app.camera2;

import androidx.activity.k_2;

import java.util.Set;

import w.a0_2;

import x.p0_2;
import x.q0_2;
import x.v_2;
import x.y0_2;

public class CameraControlDelegate implements y0_2 {
    public final v_2 cameraControl;

    public static final class Factory implements a0_2<app.camera2.CameraControlDelegate> {
        public final q0_2 builder = q0_2.y();

        public final p0_2 c() {
            throw null;
        }
    }

    public CameraControlDelegate(v_2 cameraControl) {
        this.cameraControl = cameraControl;
    }

    public final Set a() {
        return this.m().a();
    }

    public final v_2.b_2 b(v_2.a_2 option) {
        return this.m().b(option);
    }

    public final Object c(v_2.a_2 option) {
        return this.m().c(option);
    }

    public final Object d(v_2.a_2 option, Object value) {
        return this.m().d(option, value);
    }

    public final Object g(v_2.a_2 option, v_2.b_2 priority) {
        return this.m().g(option, priority);
    }

    public final void i(DatabaseEventLoader input) {
        this.m().i(input);
    }

    @Override
    public final v_2 m() {
        return this.cameraControl;
    }

    public final Set o(v_2.a_2 option) {
        return this.m().o(option);
    }

    public final boolean w(v_2.a_2 option) {
        return k_2.b(this, (x.b_2) option);
    }

}
