package web;

/**
 * A fragment that shows the total of the notification counters; MainActivity pushes it to every
 * attached fragment implementing this.
 */
public interface BadgeHolder {
    void setBadgeCount(int total);
}
