/*
 * Observer for the account-menu chain started in MemberViewModel.loadMyaccountMenu; it writes into
 * menuVersionLiveData and reuses the Resource already held there. Subscribing registers the
 * Disposable and sets status 2. Each value sets status 3 with the data, and a failure sets status
 * 3 with null data and a mapped error.
 */
package app.myaccount;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.error.AuthException;
import app.error.ServerException;
import app.livedata.Resource;
import retrofit2.HttpException;

public final class MenuVersionObserver implements Observer {
    public final MemberViewModel viewModel;

    public MenuVersionObserver(MemberViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // getValue is not null here because the view model seeds this LiveData in its constructor.
        viewModel.disposables.add(disposable);
        Resource<String> res = viewModel.menuVersionLiveData.getValue();
        res.status = 2;
        viewModel.menuVersionLiveData.postValue(res);
    }

    @Override
    public final void onNext(Object o) {
        String menuVer = (String) o;
        Resource<String> res = viewModel.menuVersionLiveData.getValue();
        res.status = 3;
        res.data = menuVer;
        res.error = null;
        viewModel.menuVersionLiveData.postValue(res);
    }

    @Override
    public final void onError(Throwable e) {
        Resource<String> res = viewModel.menuVersionLiveData.getValue();
        res.status = 3;
        res.data = null;
        // 401 and 403 map to AuthException, other HTTP codes to ServerException, and any other
        // failure to Exception.
        if (e instanceof HttpException) {
            int statusCode = ((HttpException) e).code();
            if(statusCode == 401 || statusCode == 403) {
                res.error = new AuthException(e);
            } else {
                res.error = new ServerException(e);
            }
        } else {
            res.error = new Exception(e);
        }
        viewModel.menuVersionLiveData.postValue(res);
    }

    @Override
    public final void onComplete() {
    }
}
