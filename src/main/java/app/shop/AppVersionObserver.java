/*
 * Receives the app version result for MainViewModel, stores it, re-runs the version check and
 * clears the loading flag that was set on subscribe.
 */
package app.shop;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;
import tw.com.dordalor.app.books_shop_android.DataBean.AppVersionData;

public final class AppVersionObserver implements Observer {
    public final MainViewModel viewModel;

    public AppVersionObserver(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // Registering the disposable lets onCleared cancel the request.
        viewModel.disposables4.add(d);
        viewModel.setLoading(true);
    }

    @Override
    public final void onNext(Object o) {
        AppVersionData data = (AppVersionData) o;
        viewModel.appVersion.setValue(data);
        viewModel.setLoading(false);
        // appVersion is non-null now, so this call takes the comparison branch.
        viewModel.checkAppVersion();
    }

    @Override
    public final void onError(Throwable e) {
        viewModel.setLoading(false);
        boolean finish = true;
        if (e instanceof HttpException) {
            // HTTP 412 ends silently; every other error posts the fixed message.
            if (((HttpException) e).code() == 412) {
                finish = false;
            }
        }
        if (finish) {
            viewModel.postMessage("資料存取錯誤");
        }
    }

    @Override
    public final void onComplete() {
    }
}
