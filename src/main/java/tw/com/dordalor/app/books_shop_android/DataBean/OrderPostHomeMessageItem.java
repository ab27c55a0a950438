/*
 * Mutable record for one order message whose fields line up by name with OrderPostHome.DataBean:
 * title, type title, transaction id, detail URL, image URL, two dates, receipt amount and pay
 * type. It adds an id, a sequence number, a read flag, an action and a channel id. Every field
 * starts at a non-null default (empty strings, zero amount and sequence, unread), so a freshly
 * built item can be read without null checks.
 */
package tw.com.dordalor.app.books_shop_android.DataBean;

public class OrderPostHomeMessageItem {

    private String messageId = "";
    private String messageTitle = "";
    private String messageDTypeTitle = "";
    private String messageTransactionId = "";
    private String messageDetailUrl = "";
    private String messageImageUrl = "";
    private String messageDDate = "";
    private String messageOPDate = "";
    /**
     * Boxed Integer defaulting to 0; the setter accepts null, after which unboxing the getter's
     * result throws NullPointerException.
     */
    private Integer messageReceiptAmount = 0;
    /**
     * Primitive int, so it can never be null and defaults to 0.
     */
    private int messageSeq = 0;
    /**
     * Boxed Boolean defaulting to false; like the amount, it becomes null only if a caller sets
     * null.
     */
    private Boolean messageIsRead = false;
    private String messageAction = "";
    /**
     * The only field with a non-empty default, so every item carries this channel id unless
     * setMessageChannelId replaces it.
     */
    private String messageChannelId = "books_order_home";
    private String messagePayType = "";

    public String getMessageAction() {
        return messageAction;
    }

    public String getMessageChannelId() {
        return messageChannelId;
    }

    public String getMessageDDate() {
        return messageDDate;
    }

    public String getMessageDTypeTitle() {
        return messageDTypeTitle;
    }

    public String getMessageDetailUrl() {
        return messageDetailUrl;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageImageUrl() {
        return messageImageUrl;
    }

    public Boolean getMessageIsRead() {
        return messageIsRead;
    }

    public String getMessageOPDate() {
        return messageOPDate;
    }

    public String getMessagePayType() {
        return messagePayType;
    }

    public Integer getMessageReceiptAmount() {
        return messageReceiptAmount;
    }

    public int getMessageSeq() {
        return messageSeq;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageTransactionId() {
        return messageTransactionId;
    }

    public void setMessageAction(String messageAction) {
        this.messageAction = messageAction;
    }

    public void setMessageChannelId(String messageChannelId) {
        this.messageChannelId = messageChannelId;
    }

    public void setMessageDDate(String messageDDate) {
        this.messageDDate = messageDDate;
    }

    public void setMessageDTypeTitle(String messageDTypeTitle) {
        this.messageDTypeTitle = messageDTypeTitle;
    }

    public void setMessageDetailUrl(String messageDetailUrl) {
        this.messageDetailUrl = messageDetailUrl;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageImageUrl(String messageImageUrl) {
        this.messageImageUrl = messageImageUrl;
    }

    public void setMessageIsRead(Boolean messageIsRead) {
        this.messageIsRead = messageIsRead;
    }

    public void setMessageOPDate(String messageOPDate) {
        this.messageOPDate = messageOPDate;
    }

    public void setMessagePayType(String messagePayType) {
        this.messagePayType = messagePayType;
    }

    public void setMessageReceiptAmount(Integer messageReceiptAmount) {
        this.messageReceiptAmount = messageReceiptAmount;
    }

    public void setMessageSeq(int messageSeq) {
        this.messageSeq = messageSeq;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public void setMessageTransactionId(String messageTransactionId) {
        this.messageTransactionId = messageTransactionId;
    }
}
