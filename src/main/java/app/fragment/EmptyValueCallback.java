/*
 * Receives a JavaScript evaluation result, casts it to String and discards it.
 */
package app.fragment;

import android.webkit.ValueCallback;

public final class EmptyValueCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object result) {
        String text = (String) result;
    }
}
