package daily;

import io.reactivex.observers.DisposableObserver;
import tw.com.dordalor.app.books_shop_android.DataBean.HtmlVO;

/**
 * Hands the 66 deals page HTML to books66Page, whose observer shows it in the WebView. It leaves the
 * loading flag alone.
 */
public final class Books66PageSubscriber extends DisposableObserver {
    public final DailyTabFragment fragment;

    public Books66PageSubscriber(DailyTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onNext(Object value) {
        fragment.dailyViewModel.books66Page.setValue(new HtmlVO("https://www.retailer.example/api/shopapp_page/show/deal66page", (String) value));
    }

    @Override
    public final void onError(Throwable e) {
        fragment.dailyViewModel.postMessage("\u8cc7\u6599\u5b58\u53d6\u932f\u8aa4");
    }

    @Override
    public final void onComplete() {
    }
}
