/*
 * Response model with no @SerializedName, so Gson matches JSON keys to the exact field names:
 * mask, response_time, request_id and list. getData and setData expose the list field under a
 * different name, which does not affect parsing because Gson reads fields, not accessors. mask and
 * request_id have no accessors.
 */
package tw.com.dordalor.app.books_shop_android.DataBean;

import java.util.List;

public class OrderPostHome {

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
     * One entry of the list. The snake_case field names are the JSON keys and the accessors use
     * camelCase, so renaming a field changes which key fills it.
     */
    public static class DataBean {

        private String source_id;
        private String delmark;
        private String op_date;
        private String title;
        /**
         * Boxed Integer, so it stays null when the key is absent; unboxing that null into an int
         * throws NullPointerException.
         */
        private Integer receipt_amount;
        private String paytype;
        private String transactionid;
        private String d_type_title;
        private String d_date;
        private String detail_url;
        private String pic_url;

        public String getSourceId() {
            return source_id;
        }

        public void setSourceId(String source_id) {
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

        public String getDTypeTitle() {
            return d_type_title;
        }

        public void setDTypeTitle(String d_type_title) {
            this.d_type_title = d_type_title;
        }

        public String getDDate() {
            return d_date;
        }

        public void setDDate(String d_date) {
            this.d_date = d_date;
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
    }
}
