/*
 * Delivers the rank page to DailyViewModel. onNext wraps the HTML with the fixed rank address in
 * an HtmlVO, sets it on rankPage, then clears the loading flag. onError posts a fixed message and
 * also clears the flag.
 */
package daily;

import io.reactivex.observers.DisposableObserver;
import tw.com.dordalor.app.books_shop_android.DataBean.HtmlVO;

public final class RankSubscriber extends DisposableObserver {
    public final DailyViewModel viewModel;

    @Override
    public final void onNext(Object value) {
        this.viewModel.rankPage.setValue(new HtmlVO("https://shop.retailer.example/shopapp/rank", (String) value));
        this.viewModel.setLoading(false);
    }

    public RankSubscriber(DailyViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public final void onComplete() {

    }

    @Override
    public final void onError(Throwable e) {
        this.viewModel.postMessage("\u8cc7\u6599\u5b58\u53d6\u932f\u8aa4");
        this.viewModel.setLoading(false);
    }
}
