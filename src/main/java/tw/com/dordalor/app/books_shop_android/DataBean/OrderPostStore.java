/*
 * Response model with the same outer shape as OrderPostHome: mask, response_time, request_id and a
 * list field exposed through getData and setData. There is no @SerializedName, so Gson matches
 * keys to field names. Its entries have retailname, g_date and payarea where OrderPostHome's have
 * d_type_title and d_date. mask and request_id have no accessors.
 */
package tw.com.dordalor.app.books_shop_android.DataBean;

import java.util.List;

public class OrderPostStore {

    private String mask;
    private String response_time;

    private String request_id;
    private List<DataBean> list;

    /**
     * Returns the field named list; null when the response has no list key.
     */
    public List<DataBean> getData() {
        return list;
    }

    public void setData(List<DataBean> list) {
        this.list = list;
    }

    public String getResponseTime() {
        return response_time;
    }

    /**
     * One store order entry; snake_case field names are the JSON keys, and the camelCase accessors
     * have no effect on parsing.
     */
    public static class DataBean {

        private String source_id;
        private String delmark;
        private String op_date;
        private String title;
        /**
         * Boxed Integer, so it is null when absent; unboxing it into an int then throws
         * NullPointerException.
         */
        private Integer receipt_amount;
        private String paytype;
        private String transactionid;
        private String retailname;
        private String g_date;
        private String detail_url;
        private String pic_url;
        private String payarea;

        /**
         * Despite its name, this reads and the matching setter writes the source_id field, and
         * Gson still fills that field from the source_id key.
         */
        public String getDataId() {
            return source_id;
        }

        public void setDataId(String source_id) {
            this.source_id = source_id;
        }

        public String getDelMark() {
            return delmark;
        }

        public void setDelMark(String delmark) {
            this.delmark = delmark;
        }

        public String getOpDate() {
            return op_date;
        }

        public void setOpDate(String op_date) {
            this.op_date = op_date;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Integer getReceiptAmount() {
            return receipt_amount;
        }

        public void setReceiptAmount(Integer receipt_amount) {
            this.receipt_amount = receipt_amount;
        }

        public String getPayType() {
            return paytype;
        }

        public void setPayType(String paytype) {
            this.paytype = paytype;
        }

        public String getTransactionId() {
            return transactionid;
        }

        public void setTransactionId(String transactionid) {
            this.transactionid = transactionid;
        }

        public String getRetailName() {
            return retailname;
        }

        public void setRetailName(String retailname) {
            this.retailname = retailname;
        }

        public String getGDate() {
            return g_date;
        }

        public void setGDate(String g_date) {
            this.g_date = g_date;
        }

        public String getDetailUrl() {
            return detail_url;
        }

        public void setDetailUrl(String detail_url) {
            this.detail_url = detail_url;
        }

        public String getPicUrl() {
            return pic_url;
        }

        public void setPicUrl(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getPayarea() {
            return payarea;
        }

        public void setPayarea(String payarea) {
            this.payarea = payarea;
        }
    }
}
