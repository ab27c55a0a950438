/*
 * Holds the NotificationFragment that the adapter's click handlers reach through a cast.
 */
package notification;

/**
 * 監聽器 連結 目標類別
 */
public final class FragmentMemberListener implements NotificationMemberAdapter.MemberActionListener {
	
	public final NotificationFragment fragment;
	
	public FragmentMemberListener(NotificationFragment notificationFragment) {
		this.fragment = notificationFragment;
	}
}
