/*
 * Holds one real-time search suggestion: a keyword with two boxed counts, resultNum and total.
 * Each count is null until set, so check it before unboxing.
 */
package tw.com.dordalor.app.books_shop_android.DataBean;

public class RealTimeSearchData {
    private String keyword;
    private Integer resultNum;
    private Integer total;

    public String getKeyword() {
        return keyword;
    }

    public Integer getResultNum() {
        return resultNum;
    }

    public Integer getTotal() {
        return total;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setResultNum(Integer resultNum) {
        this.resultNum = resultNum;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
