/*
 * Reloads the search result fragment's web view, reached through the refresh listener that posts
 * this runnable after a delay.
 */
package search2;

public final class ReloadRunnable implements Runnable {
    public final SearchRefreshListener listener;

    @Override
    public final void run() {
        this.listener.fragment.webView.reload();
    }

    public ReloadRunnable(SearchRefreshListener searchRefreshListener) {
        this.listener = searchRefreshListener;
    }
}
