/*
 * Holds a value in an AtomicReference and treats null as disposed. dispose swaps the value to null
 * atomically and runs it as a Runnable only for the caller that got it back, so the action runs at
 * most once.
 */
package rx.disposables;

import java.util.concurrent.atomic.AtomicReference;

public abstract class RunnableDisposable<T> extends AtomicReference<T> implements Disposable {
   private static final long serialVersionUID = 6537757548749041217L;

   public RunnableDisposable(T value) {
      super(value);
   }

   public final boolean isDisposed() {
      return this.get() == null;
   }

   @Override
   public final void dispose() {
      if (this.get() != null) {
         Object andSet = this.getAndSet(null);
         if (andSet != null) {
            ((Runnable)andSet).run();
         }
      }
   }
}
