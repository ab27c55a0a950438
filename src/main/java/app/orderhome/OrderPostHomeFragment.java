/*
 * Shows the order-notification list screen. onViewCreated builds the header, the edit-mode bar,
 * the adapter and pull-to-refresh. initData starts the first list load, resets the unread
 * counters, clears matching status-bar notifications and registers observers on the view model's
 * four LiveData streams. Results flow from the repository through the observer classes into those
 * LiveData, and the registered observer objects react to them. setEditMode keeps the edit text,
 * edit bar, refresh gesture and adapter in step.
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

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Objects;

import app.callback.DailyLoadCallback;
import app.camera.ActionCallback;
import app.fragment.SwitchObserver;
import app.livedata.BaseViewModel;
import app.livedata.BaseViewModelFragment;
import app.observer.StateObserver;
import app.shop.MainViewModel;
import app.util2.UserStore;
import listeners.CompositeClickListener;

import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.widget.booksheader.BooksHeaderBar;

public class OrderPostHomeFragment extends BaseViewModelFragment<OrderPostHomeViewModel> {
	public MainViewModel mainViewModel;
	public ProgressDialog progressDialog;
	public BooksHeaderBar headerBar;
	public TextView editModeText;
	public LinearLayout editModeLayout;
	public Button editCancelButton;
	public Button editConfirmButton;
	public RecyclerView recyclerView;
	public OrderPostHomeAdapter adapter;
	public RefreshLayout refreshLayout;
	public static final int DEFAULT_CODE;

	/**
	 * One shared listener serves the edit-mode text and both edit-bar buttons.
	 */
	public final CompositeClickListener clickListener = new CompositeClickListener(6, this);

	@Override
	public final BaseViewModel createViewModel() {
		Application application = requireActivity().getApplication();
		ViewModelProvider provider = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(application));
		return provider.get(OrderPostHomeViewModel.class);
	}

	/**
	 * Entering edit mode disables the edit text, shows the edit bar and blocks pull-to-refresh;
	 * leaving does the reverse and also empties selectedItems. All rows are then rebound so their
	 * checkboxes appear, hide or reset.
	 */
	public final void setEditMode(boolean enabled) {
		if (enabled) {
			editModeText.setEnabled(false);
			editModeLayout.setVisibility(0);
			refreshLayout.setEnableRefresh(false);
		} else {
			editModeText.setEnabled(true);
			editModeLayout.setVisibility(8);
			refreshLayout.setEnableRefresh(true);
		}
		adapter.editMode = enabled;
		if (!enabled) {
			adapter.selectedItems.clear();
		}
		adapter.notifyItemRangeChanged(0, adapter.getItemCount());
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentActivity activity = requireActivity();
		// Fetched through MainViewModel.getInstance with the application and activity, before any
		// view exists.
		MainViewModel instance = MainViewModel.getInstance(requireActivity().getApplication(), activity);
		mainViewModel = instance;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_notification_order_post, container, false);
	}

	@Override
	public final void onViewCreated(View view) {
		// A clickable root consumes touches, so they do not fall through to the views beneath this
		// fragment.
		view.setClickable(true);

		BooksHeaderBar headerBar = view.findViewById(R.id.headerbar);
		this.headerBar = headerBar;
		headerBar.setHeaderBarMode(1);
		headerBar.setHeaderTitle(getString(R.string.order_post_home_title));
		headerBar.setHeaderLeftBtn(R.drawable.ic_navigate_before_gray);
		headerBar.setHeaderLeftBtnClick(new BackClickListener(this));

		editModeText = view.findViewById(R.id.tv_edit_mode);
		editModeLayout = view.findViewById(R.id.ly_edit_mode);
		editCancelButton = view.findViewById(R.id.btn_edit_cancel);
		editConfirmButton = view.findViewById(R.id.btn_edit_confirm);

		editModeText.setOnClickListener(clickListener);
		editCancelButton.setOnClickListener(clickListener);
		editConfirmButton.setOnClickListener(clickListener);

		recyclerView = view.findViewById(R.id.rlist_notification);

		// The adapter starts with an empty list, so no rows show until data is put into it.
		ArrayList emptyList = new ArrayList();
		AdapterCallback callback = new AdapterCallback(this);
		OrderPostHomeAdapter adapter = new OrderPostHomeAdapter(emptyList, callback);
		this.adapter = adapter;
		recyclerView.setAdapter(adapter);

		RefreshLayout refreshLayout = (RefreshLayout) view.findViewById(R.id.swipe_refresh);
		this.refreshLayout = refreshLayout;
		// Only pull-to-refresh is enabled, and RefreshListener reloads the list when it fires.
		refreshLayout.setEnableLoadMore(false);
		refreshLayout.setOnRefreshListener(new RefreshListener(this));
	}

	@Override
	public final void initData() {
		OrderPostHomeViewModel viewModel = getViewModel();

		// Cancels any running list load, whether it came from here or from a refresh, since both
		// store into loadDisposable.
		Disposable disposable = viewModel.loadDisposable;
		if (disposable != null) {
			disposable.dispose();
		}
		viewModel.loadDisposable = null;

		OrderPostHomeRepository repository = viewModel.repository;
		Observable loadItems = repository.loadItems();

		LoadHomeMessagesTask homeMessagesTask = new LoadHomeMessagesTask(repository);
		// loadItems runs first, and LoadHomeMessagesTask is subscribed only if loadItems completes
		// without emitting. take(1) keeps only the first list, so when loadItems emits, the task
		// never starts.
		Observable loadExtras = Observable.concat(loadItems, Observable.create(homeMessagesTask));

		loadExtras.take(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ListLoadObserver(viewModel));

		// postValue may be called from any thread; it resets the shared wishCount to 0.
		mainViewModel.wishCount.postValue(0);

		// Remove the order notifications still shown in the status bar
		NotificationManager notificationManager = (NotificationManager) requireActivity().getSystemService(Context.NOTIFICATION_SERVICE);
		for (StatusBarNotification statusNotification : notificationManager.getActiveNotifications()) {
			int id = statusNotification.getId();
			Notification notification = statusNotification.getNotification();
			// Channel ids exist only from API 26, so older versions cancel nothing. On newer
			// versions only notifications on the books_order_home channel are removed.
			if (Build.VERSION.SDK_INT >= 26 && Objects.equals(notification.getChannelId(), "books_order_home")) {
				notificationManager.cancel(id);
			}
		}

		Application application = requireActivity().getApplication();
		UserStore.setOrderHomeUnreadCount(application, 0);

		// The observers are tied to the view lifecycle owner, so they are removed when the view is
		// destroyed and do not pile up across view recreations.
		getViewModel().itemsLiveData.observe(getViewLifecycleOwner(), new ActionCallback(6, this));
		getViewModel().extraItemsLiveData.observe(getViewLifecycleOwner(), new SwitchObserver(5, this));
		getViewModel().itemLiveData.observe(getViewLifecycleOwner(), new StateObserver(2, this));
		getViewModel().detailLiveData.observe(getViewLifecycleOwner(), new DailyLoadCallback(4, this));
	}

	@Override
	public final void onDestroy() {
		// Dismisses any progress dialog that is still showing before the fragment goes away.
		dismissProgress();
		super.onDestroy();
	}

	public final void showProgress() {
		ProgressDialog dialog = progressDialog;
		// The dialog is created lazily and cannot be cancelled by the user. After dismissProgress
		// clears the field, the next call builds a new one.
		if (dialog == null) {
			ProgressDialog progressDialog2 = new ProgressDialog(getActivity());
			progressDialog = progressDialog2;
			progressDialog2.setCancelable(false);
			progressDialog.setMessage("Loading ...");
		}
		progressDialog.show();
	}

	public final void dismissProgress() {
		ProgressDialog dialog = progressDialog;
		if (dialog != null) {
			dialog.dismiss();
		}
		progressDialog = null;
	}

	static {
		DEFAULT_CODE = 0;
	}
}
