/*
 * Carries a NotificationFragment so NotificationAdapter's click handlers can reach its viewModel6
 * by casting.
 */
package app.notification;

/**
 * 處理 [列表選取事件]
 */
public final class FragmentSelectionListener implements NotificationAdapter.SelectionListener {
    public final NotificationFragment fragment;

    public FragmentSelectionListener(NotificationFragment fragment) {
        this.fragment = fragment;
    }

}
