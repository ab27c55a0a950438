/*
 * Wraps the product list returned for a scanned code. It holds a single data list of
 * ScanProductData, each a flat record of a product's barcode, title, ids, links, prices, discount
 * and expiry date. The fields keep snake_case names while the accessors are camelCase, so a mapper
 * that matches keys to field names reads item_title, not itemTitle, when filling getItemTitle's
 * value.
 */
package tw.com.dordalor.app.books_shop_android.DataBean;

import java.util.List;

public class ScanProductListData {
    /**
     掃碼結果，mgt 商品 json data class
     */


    private List<ScanProductData> data;

    public List<ScanProductData> getData() {
        return data;
    }

    public void setData(List<ScanProductData> data) {
        this.data = data;
    }

    public static class ScanProductData {

        private String barcode;
        /**
         * discount, list_price and retail_price are primitive ints. A missing key leaves 0, so a 0
         * price cannot be told apart from an absent one, and none of these values is derived from
         * the others here.
         */
        private int discount;
        private String item_title;
        private String page_url;
        private String item_id;
        /**
         * The expiry date is kept as the raw string, and this class does no date parsing or expiry
         * check.
         */
        private String expire_date;
        private int list_price;
        private int retail_price;
        private String front_cover_url;

        public String getBarcode() {
            return barcode;
        }

        public int getDiscount() {
            return discount;
        }

        public String getExpireDate() {
            return expire_date;
        }

        public String getFrontCoverUrl() {
            return front_cover_url;
        }

        public String getItemId() {
            return item_id;
        }

        public String getItemTitle() {
            return item_title;
        }

        public int getListPrice() {
            return list_price;
        }

        public String getPageUrl() {
            return page_url;
        }

        public int getRetailPrice() {
            return retail_price;
        }


        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public void setExpireDate(String expire_date) {
            this.expire_date = expire_date;
        }

        public void setFrontCoverUrl(String front_cover_url) {
            this.front_cover_url = front_cover_url;
        }

        public void setItemId(String item_id) {
            this.item_id = item_id;
        }

        public void setItemTitle(String item_title) {
            this.item_title = item_title;
        }

        public void setListPrice(int list_price) {
            this.list_price = list_price;
        }

        public void setPageUrl(String page_url) {
            this.page_url = page_url;
        }

        public void setRetailPrice(int retail_price) {
            this.retail_price = retail_price;
        }
    }
}
