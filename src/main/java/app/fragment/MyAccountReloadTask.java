/*
 * Delayed reload step of the account pull-to-refresh; it reloads the fragment's WebView through
 * the listener that posted it.
 */
package app.fragment;

public final class MyAccountReloadTask implements Runnable {
    public final MyAccountRefreshListener listener;

    public MyAccountReloadTask(MyAccountRefreshListener refreshListener) {
        this.listener = refreshListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.listener.fragment.webView.reload();
    }
}
