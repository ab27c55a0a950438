package nav;

/**
 * Header-bar and navigation callbacks of the host activity (MainActivity). BooksHeaderBar reports
 * its button clicks here with its current header mode.
 */
public interface NavigationListener {
    /** Navigation (side menu) button. */
    void openNavigation();

    /** Right or setting button: notification hub, or the system settings in mode 5. */
    void openNotificationPage(int mode);

    /** Home button. */
    void goToHomeTab();

    /** Search field click. */
    void onTabSearchSelected(int mode);

    /** Barcode / photo-search button. */
    void onCameraTabSelected(int mode);

    /** Left (back) button. */
    void onTabPopRequested(int mode);

    void requestLogout();
}
