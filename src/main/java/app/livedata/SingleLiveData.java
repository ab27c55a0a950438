/*
 * Passes each value given to setValue to at most one observer, once, using a pending flag that
 * setValue raises and the wrapping observer clears with compareAndSet. An observer that
 * re-attaches does not receive the last value again.
 */
package app.livedata;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Live data that hands each set value to the observer only once.
 */
public final class SingleLiveData<T> extends MutableLiveData<T> {

    public final AtomicBoolean pending;

    public SingleLiveData() {
        super();
        pending = new AtomicBoolean(false);
    }

    @Override
    public final void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        if (hasActiveObservers()) {
            Log.w("SingleLiveData", "Multiple observers registered but only one will be notified of changes.");
        }

        super.observe(owner, new Observer<T>() {
            @Override
            public final void onChanged(T t) {
                // With several observers, only the wrapper that wins compareAndSet forwards the
                // value; the rest drop it.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    public final void setValue(T t) {
        pending.set(true);
        super.setValue(t);
    }
}
