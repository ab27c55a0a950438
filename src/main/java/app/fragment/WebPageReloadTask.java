/*
 * Delayed step of the web page refresh; it reloads WebPageFragment's WebView through the listener
 * that scheduled it.
 */
package app.fragment;

public final class WebPageReloadTask implements Runnable {
    public final WebPageRefreshListener listener;

    public WebPageReloadTask(WebPageRefreshListener refreshListener) {
        this.listener = refreshListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.listener.fragment.webView.reload();
    }
}
