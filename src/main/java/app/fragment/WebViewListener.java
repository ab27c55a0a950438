package app.fragment;

import androidx.fragment.app.Fragment;

/**
 * 透過監聽來添加一些跟web相關的功能
 * */
public interface WebViewListener {
    /**
     * BaseFragment requires the host activity to implement this interface; attaching to any other
     * host throws.
     */
    void showProgress();
    void hideLoading();
    void refresh();
    void showMessage(String message);
    void shareContent(String url,String title,String description);
    void replaceFragment(Fragment fragment, boolean addBackStack, boolean isShowSidebar);
    void openUrl(String url);
    void openLink(String url);
    void openPage(String url);
    void close();
    void goBack();
    void onBack();
    void showToast(String toastMessage);

    // The names the pages call; MainActivity implements them under the names above.

    /** Opens CartFragment. */
    default void openCart() { hideLoading(); }

    /** Cart button of ActivityWebFragment. */
    default void onShareClick() { hideLoading(); }

    /** Starts LoginActivity. */
    default void openLogin() { refresh(); }

    /** Re-login after a 401. */
    default void onUnauthorized() { showProgress(); }

    /** Opens ProductFragment. */
    default void openProduct(String url) { showMessage(url); }

    /** Opens MyAccountFragment. */
    default void openMyAccount(String url) { showToast(url); }

    /** Opens ActivityWebFragment. */
    default void openActivityPage(String url) { openLink(url); }

    default void openActivitySite(String url) { openLink(url); }

    /** Opens the titled web page (type, title, url). */
    default void openPage(String type, String title, String url) { shareContent(type, title, url); }

    default void openWebPage(String type, String title, String url) { shareContent(type, title, url); }

    default void navigate(String type, String title, String url) { shareContent(type, title, url); }

    default void open(String type, String title, String url) { shareContent(type, title, url); }

    default void openOrder(String type, String title, String url) { shareContent(type, title, url); }

    default void openAction(String type, String title, String url) { shareContent(type, title, url); }

    default void onMessageClick(String type, String title, String url) { shareContent(type, title, url); }

    /** Leaves the current page. */
    default void closeCurrentPage() { goBack(); }

    default void backPressedFragmentPage() { goBack(); }

    /** Header back button of ActivityWebFragment. */
    default void onHeaderClick() { goBack(); }

    /** Closes the pages over the tabs and reloads home. */
    default void returnToHome() { close(); }

    /** Header home button of ActivityWebFragment. */
    default void onAction() { close(); }
}
