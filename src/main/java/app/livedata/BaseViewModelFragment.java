package app.livedata;

import android.content.Context;

import app.fragment.WebViewListener;
import app.fragment.BaseFragment;

public abstract class BaseViewModelFragment<ViewModel extends BaseViewModel> extends BaseFragment<ViewModel> {

    public WebViewListener handler;

    /**
     * The host context must implement WebViewListener, or attaching throws ClassCastException.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            handler = (WebViewListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Must Implements ActivityHandler !");
        }
    }
}
