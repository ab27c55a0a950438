/*
 * Delayed task that reloads the cart WebView, reached through the RefreshClearListener that posted
 * it.
 */
package app.fragment;

public final class ReloadRunnable2 implements Runnable {
    public final RefreshClearListener owner;

    public ReloadRunnable2(RefreshClearListener owner2) {
        super();
        owner=owner2;
    }

    @Override
    public void run() {
        owner.owner.webView.reload();
    }
}
