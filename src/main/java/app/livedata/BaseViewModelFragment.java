package app.livedata;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.fragment.WebViewListener;

public abstract class BaseViewModelFragment<ViewModel extends BaseViewModel> extends Fragment {

    public WebViewListener handler;

    private ViewModel viewModel;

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

    /** Builds the fragment's view model; called once, on the first getViewModel(). */
    public abstract BaseViewModel createViewModel();

    @SuppressWarnings("unchecked")
    public final ViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = (ViewModel) createViewModel();
        }
        return viewModel;
    }

    /** Finds and sets up the views of the created layout. */
    public void onViewCreated(View view) {
    }

    /** Starts loading the page's data. */
    public void initData() {
    }

    /** Binds the view model's live data to the views. */
    public void observeViewModel() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
        initData();
        observeViewModel();
    }
}
