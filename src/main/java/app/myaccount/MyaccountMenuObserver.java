/*
 * Observer for the menu-version chain started by MemberViewModel.fetchMenuByVersion; it keeps the
 * version string passed in and updates menuLiveData through the Resource already stored there. On
 * each delivered menu it first saves that version under MYACCOUNT_MENU_VERSION, then posts status
 * 3 with the menu. On subscribe it records the Disposable and posts status 2.
 */
package app.myaccount;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Context;

import app.error.AuthException;
import app.error.ServerException;
import app.livedata.Resource;
import retrofit2.HttpException;
import tw.com.dordalor.app.books_shop_android.DataBean.MyaccountMenuData;

public final class MyaccountMenuObserver implements Observer {
    public final MemberViewModel viewModel;
    /**
     * Saved only on a successful value. A failed request leaves the stored version as it was, and
     * the default-asset check in loadMyaccountMenu still compares against the old one.
     */
    public final String menuVersion;

    public MyaccountMenuObserver(MemberViewModel viewModel, String menuVersion) {
        this.viewModel = viewModel;
        this.menuVersion = menuVersion;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        viewModel.disposables.add(disposable);
        // Seeded by the view model constructor, so getValue is not null here; the same object is
        // mutated and posted again.
        Resource<MyaccountMenuData> res = viewModel.menuLiveData.getValue();
        res.status = 2;
        viewModel.menuLiveData.postValue(res);
    }

    @Override
    public final void onNext(Object o) {
        MyaccountMenuData myaccountMenuData = (MyaccountMenuData) o;
        Resource<MyaccountMenuData> res = viewModel.menuLiveData.getValue();
        // commit writes synchronously, so the version is on disk before observers see the new
        // menu.
        viewModel.context.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE)
                .edit()
                .putString("MYACCOUNT_MENU_VERSION", menuVersion)
                .commit();
        res.status = 3;
        res.data = myaccountMenuData;
        res.error = null;
        viewModel.menuLiveData.postValue(res);
    }

    @Override
    public final void onError(Throwable e) {
        // Same error mapping as the member-info observer: 401 and 403 give AuthException, other
        // HttpException statuses ServerException, anything else Exception. Data is cleared in
        // every case.
        Resource<MyaccountMenuData> res = viewModel.menuLiveData.getValue();
        res.status = 3;
        res.data = null;
        if (e instanceof HttpException) {
            int statusCode = ((HttpException) e).code();
            if(statusCode == 401 || statusCode == 403) {
                res.error = new AuthException(e);
            } else {
                res.error = new ServerException(e);
            }
        } else
            res.error = new Exception(e);
        viewModel.menuLiveData.postValue(res);
    }

    @Override
    public final void onComplete() {
    }
}
