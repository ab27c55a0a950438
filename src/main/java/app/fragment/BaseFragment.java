/*
 * Base class for the shop fragments. On attach it takes the host context as both the
 * DeepLinkActivity and the WebViewListener, and also as a NavigationListener when it is one. In
 * onCreate it obtains the ShopViewModel through that activity. Subclasses get a lazily created
 * progress dialog and must supply loadUrl.
 */
package app.fragment;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import app.shop.AppViewModel;
import app.shop.DeepLinkActivity;
import app.shop.ShopViewModel;
import nav.NavigationListener;

public abstract class BaseFragment extends Fragment implements BackPressHandler {
    public DeepLinkActivity hostActivity;
    public WebViewListener callback;
    public ShopViewModel viewModel;
    public NavigationListener listener;
    public ProgressDialog progressDialog;

    public abstract void loadUrl(boolean resetEnabled);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.e(this.getClass().toString(), "onAttach");

        // A host that is not a DeepLinkActivity, or not a WebViewListener, makes attach fail with
        // ClassCastException. NavigationListener is optional, and listener stays null without it.
        try {
            this.hostActivity = (DeepLinkActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException();
        }

        try {
            this.callback = (WebViewListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException();
        }

        if (context instanceof NavigationListener)
            listener = (NavigationListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(this.getClass().toString(), "onCreate");
        // Depends on hostActivity from onAttach, which the fragment lifecycle runs before
        // onCreate.
        this.viewModel = (ShopViewModel) AppViewModel.createViewModel(this.getApp(), this.hostActivity, ShopViewModel.class, null);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    public final void showProgress() {
        // The dialog is created once and reused. The user cannot cancel it, so dismissProgress
        // must be called to close it.
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this.hostActivity);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setMessage("Loading ...");
        }

        this.progressDialog.show();
    }

    public final void dismissProgress() {
        Dialog dialog = this.progressDialog;
        // Does nothing if showProgress was never called.
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    public final Application getApp() {
        return this.hostActivity.getApplication();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
