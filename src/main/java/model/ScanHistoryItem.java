package model;

/**
 * One row of the ScanHistory table as ScanHistoryFragment reads it.
 */
public final class ScanHistoryItem {
    public String itemId;
    public String title;
    public int status;
    public int count;
    public String url;
    public String imageUrl;
    public String updateTime;
}
