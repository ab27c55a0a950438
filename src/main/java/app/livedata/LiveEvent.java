/*
 * Delivers each set value at most once by pairing a pending flag with a wrapping observer:
 * setValue raises the flag, and the first wrapper to clear it forwards the value. The Resource
 * constructor starts with the flag raised, so the initial value reaches the first observer.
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
public final class LiveEvent<T> extends MutableLiveData<T> {

    public final AtomicBoolean pending = new AtomicBoolean(false);

    public LiveEvent() {
    }

    @SuppressWarnings("unchecked")
    public LiveEvent(Resource value) {
        super((T) value);
        pending.set(true);
    }

    @Override
    public final void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        if (hasActiveObservers()) {
            Log.w("LiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }

        super.observe(owner, new Observer<T>() {
            @Override
            public final void onChanged(T t) {
                // An observer that re-attaches receives the latest value again from LiveData, but
                // the flag is already cleared, so nothing is forwarded.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    public final void setValue(T value) {
        // The flag is raised before dispatch so that wrappers see it during delivery.
        pending.set(true);
        super.setValue(value);
    }
}
