/*
 * Delivers the daily discount page to DailyViewModel. onNext wraps the HTML with the fixed daily
 * discount address in an HtmlVO, sets it on dailyPage, then clears the loading flag. onError posts
 * a fixed message and also clears the flag.
 */
package daily;

import io.reactivex.observers.DisposableObserver;
import tw.com.dordalor.app.books_shop_android.DataBean.HtmlVO;

public final class DailySubscriber extends DisposableObserver {
    public final DailyViewModel viewModel;

    @Override
    public final void onNext(Object value) {
        viewModel.dailyPage.setValue(new HtmlVO("https://shop.retailer.example/shopapp/dailydiscount", (String) value));
        viewModel.setLoading(false);
    }

    public DailySubscriber(DailyViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable e) {
        viewModel.postMessage("\u8cc7\u6599\u5b58\u53d6\u932f\u8aa4");
        viewModel.setLoading(false);
    }
}
