package app.notification4;

/**
 * One row of the NotificationMessage table (see NotificationDao.fromCursor / insert): a message
 * of one notification channel, synced from the server and kept locally.
 * Server fields: source_id = id, op_date = publishDate, pic_url = imageUrl, delmark = flag
 * ("del"); price-cut items = content, items_total = detail.
 */
public class NotificationMessage {
    /** The server's source_id. */
    public int id;
    public String channelId;
    public String title;
    public String content;
    public String imageUrl;
    public String imageThumbnail;
    /** The server's op_date. */
    public String publishDate;
    /** The server's delmark, or the local state "read" / "del". */
    public String flag = "";
    public String url;
    public String detail;
    public int seq;
    public String sendTarget;

    public NotificationMessage() {
    }
}
