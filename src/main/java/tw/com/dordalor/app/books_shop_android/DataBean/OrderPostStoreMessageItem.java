/*
 * Holds one store order message as a mutable bean in which every field has a private value with a
 * matching getter and setter, and nothing validates, converts or links the fields. The initial
 * values let a new item be read without null checks: the strings start empty, the amount and
 * sequence start at 0, the read flag is false and the channel id has a fixed non-empty value.
 */
package tw.com.dordalor.app.books_shop_android.DataBean;

public class OrderPostStoreMessageItem {
    /**
     * Each empty-string default lasts only until a setter is called. The setters store whatever
     * they receive, null included, so a null check is needed again after that.
     */
    private String messageId = "";
    private String messageImageUrl = "";
    private String messageTransactionId = "";
    private String messageRetailName ="";
    private String messagePayType ="";
    private String messagePayArea ="";
    /**
     * This is a boxed Integer, unlike the primitive messageSeq, so it can be set to null. Unboxing
     * such a value, for example assigning getMessageReceiptAmount() to an int, throws
     * NullPointerException.
     */
    private Integer messageReceiptAmount = 0;
    private String messageGDate = "";
    private String messageOPDate = "";
    private String messageDetailUrl = "";
    private String messageAction = "";
    private int messageSeq = 0;
    /**
     * This is boxed like the amount, so a condition such as if (item.getMessageIsRead()) throws
     * NullPointerException once null has been stored. A new item returns false.
     */
    private Boolean messageIsRead = false;
    /**
     * This is the only field whose default is neither empty nor zero, so every item built without
     * setMessageChannelId shares this id.
     */
    private String messageChannelId = "books_order_store";
    private String messageTitle = "";

    public String getMessageAction() {
        return messageAction;
    }

    public String getMessageChannelId() {
        return messageChannelId;
    }

    public String getMessageDetailUrl() {
        return messageDetailUrl;
    }

    public String getMessageGDate() {
        return messageGDate;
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

    public String getMessagePayArea() {
        return messagePayArea;
    }

    public String getMessagePayType() {
        return messagePayType;
    }

    public Integer getMessageReceiptAmount() {
        return messageReceiptAmount;
    }

    public String getMessageRetailName() {
        return messageRetailName;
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

    public void setMessageDetailUrl(String messageDetailUrl) {
        this.messageDetailUrl = messageDetailUrl;
    }

    public void setMessageGDate(String messageGDate) {
        this.messageGDate = messageGDate;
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

    public void setMessagePayArea(String messagePayArea) {
        this.messagePayArea = messagePayArea;
    }

    public void setMessagePayType(String messagePayType) {
        this.messagePayType = messagePayType;
    }

    public void setMessageReceiptAmount(Integer messageReceiptAmount) {
        this.messageReceiptAmount = messageReceiptAmount;
    }

    public void setMessageRetailName(String messageRetailName) {
        this.messageRetailName = messageRetailName;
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
