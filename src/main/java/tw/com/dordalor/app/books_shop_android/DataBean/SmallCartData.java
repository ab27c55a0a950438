package tw.com.dordalor.app.books_shop_android.DataBean;

/**
 * Small cart: {"num": items in the cart}.
 */
public class SmallCartData {
    private int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
