/*
 * Rx observer of the default-keyword reply: on each reply it sets the view model's keyword to the
 * reply's first word, and it logs failures.
 */
package app.shop;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import tw.com.dordalor.app.books_shop_android.DataBean.DefaultKeyWordData;
import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

/**
 * Publishes the first default search keyword on the view model's keyword, which the pages show as
 * the search hint.
 */
public final class KeywordObserver implements Observer<DefaultKeyWordData> {
    public final ShopViewModel viewModel;

    public KeywordObserver(ShopViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(DefaultKeyWordData data) {
        List<DefaultKeyWordData.WordData> list = data.getList();
        // A null or empty list leaves the current keyword unchanged; words after the first are
        // ignored.
        if (list != null && !list.isEmpty()) {
            viewModel.keyword.setValue(list.get(0));
        }
    }

    @Override
    public void onError(Throwable e) {
        // Errors are only logged; the keyword keeps its last value.
        BaseRepository.logError(e);
    }

    @Override
    public void onComplete() {
    }
}
