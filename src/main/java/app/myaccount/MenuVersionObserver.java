package app.myaccount;

import app.error.AuthException;
import app.error.ServerException;
import app.livedata.Resource;

/**
 * Posts a menu version string into viewModel.menuVersionLiveData, moving status from 2 on
 * subscribe to 3 when finished.
 */
public final class MenuVersionObserver implements tc.h_2 {
    public final MemberViewModel viewModel;

    public MenuVersionObserver(MemberViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void c(vc.b_2 disposable) {
        viewModel.disposables.c(disposable);
        Resource<String> res = viewModel.menuVersionLiveData.getValue();
        res.status = 2;
        viewModel.menuVersionLiveData.postValue(res);
    }

    @Override
    public final void b(Object o) {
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
        if (e instanceof lf.j_2) {
            int statusCode = ((lf.j_2) e).P;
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
    public final void a() {
    }
}
