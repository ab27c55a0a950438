/*
 * Reloads the fragment's web view through its RefreshListener; that listener's onRefresh posts it
 * with a delay.
 */
package sollevel;

public final class ReloadRunnable implements Runnable {
    public final RefreshListener owner;

    public ReloadRunnable(RefreshListener refreshListener) {
        this.owner = refreshListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.fragment.webView.reload();
    }
}
