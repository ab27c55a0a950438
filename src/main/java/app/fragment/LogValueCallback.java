/*
 * Logs a JavaScript evaluation result at error level, after casting it to String and prefixing it
 * with onReceiveValue.
 */
package app.fragment;

import android.util.Log;
import android.webkit.ValueCallback;

public final class LogValueCallback implements ValueCallback {
   @Override
   public final void onReceiveValue(Object value) {
      Log.e("alex", "onReceiveValue:" + (String) value);
   }
}
