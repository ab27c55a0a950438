/*
 * When run, reloads the WebView of the SearchWebFragment reached through its RefreshListener2.
 */
package app.fragment;

public final class ReloadRunnable implements Runnable {
    public final RefreshListener2 host;

    public ReloadRunnable(RefreshListener2 listener) {
        this.host = listener;
    }

    @Override
    public final void run() {
        host.fragment.webView.reload();
    }
}
