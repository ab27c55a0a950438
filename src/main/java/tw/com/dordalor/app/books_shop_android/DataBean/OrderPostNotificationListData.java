/*
 * Gson model with no @SerializedName, so each JSON key must equal the snake_case field name. The
 * response holds a list of DataBean rows and a total_row count. Each DataBean row holds summary
 * strings and one nested DetailBean. DetailBean holds fuller order data with three nested list
 * types: DNosBean number and URL pairs, ItemsBean item and title pairs, and TransactionidsBean
 * single ids. Nothing here converts or checks values: strings stay as received, and missing
 * objects or lists stay null.
 */
package tw.com.dordalor.app.books_shop_android.DataBean;

import java.util.List;

public class OrderPostNotificationListData {
    private List<DataBean> data;
    /**
     * Read from the response rather than counted from data, so it can differ from data.size(); it
     * is null when the key is missing.
     */
    private Integer total_row;

    public List<DataBean> getData() {
        return data;
    }

    public Integer getTotal_row() {
        return total_row;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setTotal_row(Integer total_row) {
        this.total_row = total_row;
    }

    /**
     * Item and title strings that Gson fills from an array of objects with item and title keys
     * inside a DetailBean.
     */
    public static class ItemsBean {
        private String item;
        private String title;

        public String getItem() {
            return item;
        }

        public String getTitle() {
            return title;
        }

        public void setItem(String item) {
            this.item = item;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Number and URL strings; the accessors are named DNo and DUrl, but Gson still reads the d_no
     * and d_url keys.
     */
    public static class DNosBean {
        private String d_no;
        private String d_url;

        public String getDNo() {
            return d_no;
        }

        public String getDUrl() {
            return d_url;
        }

        public void setDNo(String d_no) {
            this.d_no = d_no;
        }

        public void setDUrl(String d_url) {
            this.d_url = d_url;
        }
    }

    /**
     * Wraps one string so that a JSON array of objects, each with a transactionid key, maps onto a
     * list.
     */
    public static class TransactionidsBean {
        private String transactionid;

        public String getTransactionid() {
            return transactionid;
        }

        public void setTransactionid(String transactionid) {
            this.transactionid = transactionid;
        }
    }

    /**
     * Nested order detail held by each DataBean row. Besides the three lists, it keeps amounts,
     * dates and flags as raw strings.
     */
    public static class DetailBean {
        private String content;
        private String d_date;
        /**
         * Null when d_nos is missing; an empty array gives an empty list.
         */
        private List<DNosBean> d_nos;
        private String d_type;
        private String d_type_title;
        /**
         * Declared as String, while DataBean.data_id is an int; Gson reads a JSON number into this
         * field as its text, for example 42 becomes "42".
         */
        private String data_id;
        private String g_date;
        private String invio;
        /**
         * A string, so any arithmetic on the invoice amount needs the caller to parse it first.
         */
        private String invoice_amt;
        private List<ItemsBean> items;
        private String payarea;
        private String paykind;
        private String paytype;
        private String retailid;
        private String retailname;
        private String shipping_method;
        private String tran_flag;
        /**
         * Separate from DataBean.transactionids; each list is filled only from its own object's
         * key.
         */
        private List<TransactionidsBean> transactionids;

        public String getContent() {
            return content;
        }

        public String getDDate() {
            return d_date;
        }

        public List<DNosBean> getDNos() {
            return d_nos;
        }

        public String getDType() {
            return d_type;
        }

        public String getDTypeTitle() {
            return d_type_title;
        }

        public String getDataId() {
            return data_id;
        }

        public String getGDate() {
            return g_date;
        }

        public String getInvio() {
            return invio;
        }

        public String getInvoiceAmt() {
            return invoice_amt;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public String getPayarea() {
            return payarea;
        }

        public String getPaykind() {
            return paykind;
        }

        public String getPaytype() {
            return paytype;
        }

        public String getRetailid() {
            return retailid;
        }

        public String getRetailname() {
            return retailname;
        }

        public String getShippingMethod() {
            return shipping_method;
        }

        public String getTranFlag() {
            return tran_flag;
        }

        public List<TransactionidsBean> getTransactionids() {
            return transactionids;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDDate(String d_date) {
            this.d_date = d_date;
        }

        public void setDNos(List<DNosBean> d_nos) {
            this.d_nos = d_nos;
        }

        public void setDType(String d_type) {
            this.d_type = d_type;
        }

        public void setDTypeTitle(String d_type_title) {
            this.d_type_title = d_type_title;
        }

        public void setDataId(String data_id) {
            this.data_id = data_id;
        }

        public void setGDate(String g_date) {
            this.g_date = g_date;
        }

        public void setInvio(String invio) {
            this.invio = invio;
        }

        public void setInvoiceAmt(String invoice_amt) {
            this.invoice_amt = invoice_amt;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public void setPayarea(String payarea) {
            this.payarea = payarea;
        }

        public void setPaykind(String paykind) {
            this.paykind = paykind;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }

        public void setRetailid(String retailid) {
            this.retailid = retailid;
        }

        public void setRetailname(String retailname) {
            this.retailname = retailname;
        }

        public void setShippingMethod(String shipping_method) {
            this.shipping_method = shipping_method;
        }

        public void setTranFlag(String tran_flag) {
            this.tran_flag = tran_flag;
        }

        public void setTransactionids(List<TransactionidsBean> transactionids) {
            this.transactionids = transactionids;
        }
    }

    /**
     * One row of the data list: summary strings, an int id, a boxed sequence number, a nested
     * DetailBean, and transaction ids as both a single string and a list.
     */
    public static class DataBean {
        private String check_flag;
        private String content1;
        private String content2;
        private String d_type_title;
        /**
         * Primitive int, so a missing key leaves 0. Gson also accepts a quoted number such as "12"
         * and reads it as 12, but it throws JsonSyntaxException on non-numeric text.
         */
        private int data_id;
        /**
         * Null when the row has no detail object, so callers of getDetail must check before
         * reading it.
         */
        private DetailBean detail;
        private String invio;
        private String payarea;
        private String paykind;
        private String paytype;
        private String retailname;
        /**
         * Boxed Integer that stays null when absent; unboxing that null into an int throws
         * NullPointerException.
         */
        private Integer seq;
        private String shipping_method;
        /**
         * transactionid and transactionids are filled from separate keys, and this class does not
         * keep the two consistent.
         */
        private String transactionid;
        private List<TransactionidsBean> transactionids;

        public String getCheckFlag() {
            return check_flag;
        }

        public String getContent1() {
            return content1;
        }

        public String getContent2() {
            return content2;
        }

        public String getDTypeTitle() {
            return d_type_title;
        }

        public int getDataId() {
            return data_id;
        }

        public DetailBean getDetail() {
            return detail;
        }

        public String getInvio() {
            return invio;
        }

        public String getPayarea() {
            return payarea;
        }

        public String getPaykind() {
            return paykind;
        }

        public String getPaytype() {
            return paytype;
        }

        public String getRetailname() {
            return retailname;
        }

        public Integer getSeq() {
            return seq;
        }

        public String getShippingMethod() {
            return shipping_method;
        }

        public String getTransactionid() {
            return transactionid;
        }

        public List<TransactionidsBean> getTransactionids() {
            return transactionids;
        }

        public void setCheckFlag(String check_flag) {
            this.check_flag = check_flag;
        }

        public void setContent1(String content1) {
            this.content1 = content1;
        }

        public void setContent2(String content2) {
            this.content2 = content2;
        }

        public void setDTypeTitle(String d_type_title) {
            this.d_type_title = d_type_title;
        }

        public void setDataId(int data_id) {
            this.data_id = data_id;
        }

        public void setDetail(DetailBean detail) {
            this.detail = detail;
        }

        public void setInvio(String invio) {
            this.invio = invio;
        }

        public void setPayarea(String payarea) {
            this.payarea = payarea;
        }

        public void setPaykind(String paykind) {
            this.paykind = paykind;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }

        public void setRetailname(String retailname) {
            this.retailname = retailname;
        }

        public void setSeq(Integer seq) {
            this.seq = seq;
        }

        public void setShippingMethod(String shipping_method) {
            this.shipping_method = shipping_method;
        }

        public void setTransactionid(String transactionid) {
            this.transactionid = transactionid;
        }

        public void setTransactionids(List<TransactionidsBean> transactionids) {
            this.transactionids = transactionids;
        }
    }
}
