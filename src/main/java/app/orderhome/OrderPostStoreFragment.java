/*
 * Shows the store order messages held in OrderPostStoreViewModel. onCreate fetches the shared
 * MainViewModel, and onViewCreated binds the header, the edit-mode controls, the refresh layout
 * and an empty adapter. observeViewModel starts the first list load and attaches observers to the
 * view model's four ResourceLiveData fields. Loads write their state into the view model through
 * observer classes such as LoadStoreListObserver. setEditMode switches the adapter's selection
 * mode and the refresh gesture together, and the progress helpers share one dialog.
 */
package app.orderhome;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Objects;

import app.camera.ActionCallback;
import app.livedata.BaseViewModelFragment;
import camera.SwitchClickListener;
import daily.DailyObserver;
import app.fragment.SwitchObserver;
import observer.StoreActionObserver;
import app.shop.MainViewModel;
import app.util2.UserStore;
import app.livedata.BaseViewModel;

import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.widget.booksheader.BooksHeaderBar;

public class OrderPostStoreFragment extends BaseViewModelFragment<OrderPostStoreViewModel> {

    public TextView editModeText;
    public LinearLayout editModeLayout;
    public Button cancelButton, confirmButton;

    public RefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public OrderPostAdapter adapter;
    public ProgressDialog progressDialog;
    public MainViewModel dataBinding;

    public static final int DEFAULT_MODE = 0;

    public BooksHeaderBar headerBar;

    /**
     * One SwitchClickListener instance serves the edit-mode text and both edit buttons wired in
     * onViewCreated.
     */
    public final SwitchClickListener clickListener = new SwitchClickListener(2, this);

    @Override
    public final void onStop() {
        // Any dialog from showProgress is dismissed and dropped here, so none stays showing once
        // the fragment stops.
        hideProgress();
        super.onStop();
    }

    @Override
    public final void onViewCreated(View view) {
        view.setClickable(true);
        headerBar = view.findViewById(R.id.headerbar);
        headerBar.setHeaderBarMode(1);
        headerBar.setHeaderTitle(getString(R.string.order_post_store_title));
        headerBar.setHeaderLeftBtn(R.drawable.ic_navigate_before_gray);
        headerBar.setHeaderLeftBtnClick(new HeaderBackClickListener(this));
        editModeText = view.findViewById(R.id.tv_edit_mode);
        editModeLayout = view.findViewById(R.id.ly_edit_mode);
        cancelButton = view.findViewById(R.id.btn_edit_cancel);
        confirmButton = view.findViewById(R.id.btn_edit_confirm);
        editModeText.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        swipeRefresh.setEnableLoadMore(false);
        swipeRefresh.setOnRefreshListener(new StoreRefreshListener(this));
        recyclerView = view.findViewById(R.id.rlist_notification);
        adapter = new OrderPostAdapter(new ArrayList<>(), new MessageItemListener(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void observeViewModel() {
        OrderPostStoreViewModel viewModel = getViewModel();
        // Any earlier list load is disposed first, so two subscriptions never write storeList at
        // once.
        Disposable storeListTask = viewModel.storeListTask;
        if (storeListTask != null) {
            storeListTask.dispose();
        }
        viewModel.storeListTask = null;
        OrderPostHomeRepository repository = viewModel.repository;
        Observable details = repository.loadDetails();
        LoadStoreMessagesTask loadTask = new LoadStoreMessagesTask(repository);
        // concat subscribes to the local table read only after loadDetails completes, and take(1)
        // passes just the first item and then disposes the chain. If loadDetails emits a list,
        // that list is shown and LoadStoreMessagesTask never runs. If it completes empty, the
        // cached rows are emitted instead. If it errors, the error reaches onError and the cache
        // is not read.
        Observable combined = Observable.concat(details, Observable.create(loadTask));
        combined.take(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadStoreListObserver(viewModel));
        dataBinding.memberCount.setValue(0);

        NotificationManager manager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification status : (manager.getActiveNotifications())) {
            final int notificationId = status.getId();
            final Notification notification = status.getNotification();

            // getChannelId exists only from Android O, so older versions cancel nothing here;
            // newer versions cancel every active notification on the books_order_store channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (Objects.equals(notification.getChannelId(), "books_order_store")) {
                    manager.cancel(notificationId);
                }
            }
        }

        UserStore.setBadgeOrderStore(getActivity().getApplication(), 0);
        // Each observer is bound to the view lifecycle owner, so it stops receiving updates when
        // the view is destroyed.
        getViewModel().storeList.observe(this.getViewLifecycleOwner(), new ActionCallback(7, this));
        getViewModel().homeList.observe(this.getViewLifecycleOwner(), new SwitchObserver(6, this));
        getViewModel().storeItem.observe(this.getViewLifecycleOwner(), new DailyObserver(3, this));
        getViewModel().storeReadItem.observe(this.getViewLifecycleOwner(), new StoreActionObserver(5, this));
    }

    @Override
    public final BaseViewModel createViewModel() {
        Application app = getActivity().getApplication();
        return new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(app)).get(OrderPostStoreViewModel.class);
    }

    /**
     * Entering edit mode disables the edit-mode text, shows the cancel/confirm bar and blocks
     * pull-to-refresh; leaving edit mode reverses all three.
     */
    public final void setEditMode(final boolean editMode) {
        if (editMode) {
            editModeText.setEnabled(false);
            editModeLayout.setVisibility(View.VISIBLE);
            swipeRefresh.setEnableRefresh(false);
        } else {
            editModeText.setEnabled(true);
            editModeLayout.setVisibility(View.GONE);
            swipeRefresh.setEnableRefresh(true);
        }
        adapter.selectionMode = editMode;
        // Selections are cleared only on leaving edit mode, so the next edit session starts with
        // nothing selected.
        if (!editMode) {
            adapter.selectedIds.clear();
        }
        // Every row is rebound so that each one redraws for the new selection mode.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // observeViewModel writes dataBinding.memberCount, so it relies on this assignment having
        // run first.
        dataBinding = MainViewModel.getInstance(getActivity().getApplication(),
                getActivity());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notification_order_post, container, false);
    }

    public final void hideProgress() {
        // Null-safe; setting the field to null afterwards makes showProgress build a fresh dialog
        // next time.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public final void showProgress() {
        // An existing dialog is reused; a new dialog cannot be cancelled by the user, so only
        // hideProgress closes it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ...");
        }
        progressDialog.show();
    }
}
