/*
 * Delayed step of the product page refresh; it reloads ProductFragment's WebView through the
 * listener that scheduled it.
 */
package app.fragment;

public final class ShopReloadTask implements Runnable {
    public final ShopRefreshListener listener;

    public ShopReloadTask(ShopRefreshListener refreshListener) {
        this.listener = refreshListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ProductFragment productFragment = this.listener.fragment;
        productFragment.webView.reload();
    }
}
