/*
 * Reloads the result page's web view, reached through the refresh listener that posts this
 * runnable.
 */
package app.search.ui;

public final class ReloadRunnable implements Runnable
{
    public final SearchRefreshListener owner; //包含SearchResultFragment

    public ReloadRunnable(SearchRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.fragment.webView.reload();
    }
}
