package rx.disposables;

/**
 * Releases what the implementation holds; the implementations here release each item at most once.
 */
public interface Disposable {
   void dispose();
}
