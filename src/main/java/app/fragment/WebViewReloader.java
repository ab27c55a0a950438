/*
 * Reloads the WebView of the refresh listener's fragment when run; RefreshListener posts it with a
 * 500 ms delay.
 */
package app.fragment;

public final class WebViewReloader implements Runnable {
    public WebViewReloader(RefreshListener listener) {
        this.owner = listener;
    }

    @Override
    public final void run() {
        this.owner.fragment.webView.reload();
    }

    public final RefreshListener owner;
}
