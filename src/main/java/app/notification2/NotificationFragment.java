/*
 * Hosts the notification list screen: it builds the header, the edit-mode bar, the list and the
 * pull-to-refresh layout, starts a load and clears matching status-bar notifications. Its nine
 * LiveData observers are created in the constructor and registered in onActivityCreated, after
 * onCreateView has built the adapter and the views they touch. Clicks only post events to
 * NotificationViewModel, and the observers turn those events and the load, refresh and delete
 * Resources into UI changes and further view model calls. Resource status 2 shows the progress
 * indicator and status 3 dismisses it and applies the result.
 */
package app.notification2;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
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
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.fragment.BaseFragment;
import app.livedata.Resource;
import app.notification4.NotificationMessage;
import app.shop.AppViewModel;
import app.shop.MainViewModel;
import app.util2.UserStore;

import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.widget.booksheader.BooksHeaderBar;

public class NotificationFragment extends BaseFragment {

	public static final int NO_ID = 0;
	public final Observer editModeObserver;
	public final Observer ordersObserver;
	public final Observer itemClickObserver;
	public final Observer itemLongClickObserver;
	public final Observer refreshResultObserver;
	public final Observer deleteResultObserver;
	public final Observer enterEditModeObserver;
	public final Observer exitEditModeObserver;
	public final Observer deleteSelectedObserver;
	public RecyclerView recyclerView;
	public NotificationViewModel viewModel;
	public MainViewModel loadingHost;
	public NotificationAdapter adapter;
	public RefreshLayout refreshLayout;
	public BooksHeaderBar headerBar;
	public TextView editModeText;
	public LinearLayout editModeLayout;
	public Button cancelButton;
	public Button confirmButton;

	/**
	 * One listener serves the three edit-mode views; each posts a true event, which the matching
	 * observer turns into an editMode change or a delete.
	 */
	public final View.OnClickListener editModeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
				case R.id.btn_edit_confirm:
					viewModel.confirmEditEvent.setValue(true);
					break;
				case R.id.btn_edit_cancel:
					viewModel.cancelEditEvent.setValue(true);
					break;
				case R.id.tv_edit_mode:
					viewModel.toggleEditEvent.setValue(true);
					break;
				default:
					break;
			}
		}
	};

	public NotificationFragment() {
		// Edit mode disables the edit text and shows the cancel/confirm bar, and leaving it also
		// empties the selection. Every row is then rebound so the checkboxes appear or disappear.
		// Because editMode starts as false, this observer runs once on registration and sets up
		// the non-edit state.
		editModeObserver = new Observer() {
			@Override
			public void onChanged(Object data) {
				boolean isEditMode = (boolean) data;

				if(isEditMode) {
					editModeText.setEnabled(false);
					editModeLayout.setVisibility(View.VISIBLE);
				} else {
					editModeText.setEnabled(true);
					editModeLayout.setVisibility(View.GONE);
				}

				adapter.selectionMode = isEditMode;
				if(!isEditMode) {
					adapter.selectedItems.clear();
				}
				adapter.notifyItemRangeChanged(0, adapter.getItemCount());
			}
		};

		ordersObserver = new Observer<Resource<List<NotificationMessage>>>() {
			@Override
			public void onChanged(Resource<List<NotificationMessage>> resource) {
				// Subtracting 1 maps status 2 (loading) to case 1 and status 3 (finished) to case
				// 2; any other status is ignored.
				switch(resource.status - 1) {
					case 1:
						showProgress();
						break;

					case 2:
						dismissProgress();
						// A null list keeps the current rows. After a 412 the view model sets both
						// data and error to null, so the progress closes with no change and no
						// toast.
						if(resource.data != null) {
							NotificationFragment.this.adapter.items = resource.data;
							NotificationFragment.this.adapter.notifyDataSetChanged();
						}

						if(resource.error != null) {
							Toast.makeText(getActivity(), "資料存取錯誤", Toast.LENGTH_SHORT).show();
						}
						break;
				}
			}
		};

		itemClickObserver = new Observer<NotificationMessage>() {
			@Override
			public void onChanged(NotificationMessage order) {
				// Passes the message's channelId, title and url to the base fragment's callback.
				callback.openOrder(order.channelId, order.title, order.url);
			}
		};

		itemLongClickObserver = new Observer<NotificationMessage>() {
			@Override
			public void onChanged(NotificationMessage order) {
				showDialog(order);
			}
		};

		refreshResultObserver = new Observer<Resource<Boolean>>() {
			@Override
			public void onChanged(Resource<Boolean> resource) {
				switch(resource.status - 1) {
					case 1:
						showProgress();
						break;

					case 2:
						dismissProgress();
						// Only a true result reloads, and only from the saved messages
						// (loadOrders(false)); false or null just closes the progress.
						if(resource.data != null) {
							Boolean success = resource.data;
							if(success) {
								viewModel.loadOrders(false);
							}
						}

						if(resource.error != null) {
							Toast.makeText(getActivity(), "資料存取錯誤", Toast.LENGTH_SHORT).show();
						}
						break;
				}
			}
		};

		deleteResultObserver = new Observer<Resource<Boolean>>() {
			@Override
			public void onChanged(Resource<Boolean> resource) {
				switch(resource.status - 1) {
					case 1:
						showProgress();
						break;

					case 2:
						dismissProgress();
						if(resource.data != null) {
							Boolean success = resource.data;
							// Leaving edit mode before reloading clears the selection and hides
							// the checkboxes, and the reload then rebinds the updated saved
							// messages.
							if(success) {
								viewModel.editMode.setValue(false);
								viewModel.loadOrders(false);
							}
						}

						if(resource.error != null) {
							Toast.makeText(getActivity(), "資料存取錯誤", Toast.LENGTH_SHORT).show();
						}
						break;
				}
			}
		};

		enterEditModeObserver = new Observer<Boolean>() {
			@Override
			public void onChanged(Boolean shallEnterMode) {
				// toggleEditEvent only enters edit mode. Leaving it goes through cancel or a
				// successful delete, and the edit text is disabled while edit mode is on.
				if(shallEnterMode) {
					viewModel.editMode.setValue(true);
				}
			}
		};

		exitEditModeObserver = new Observer<Boolean>() {
			@Override
			public void onChanged(Boolean shallExitMode) {
				if(shallExitMode) {
					viewModel.editMode.setValue(false);
				}
			}
		};

		deleteSelectedObserver = new Observer<Boolean>() {
			@Override
			public void onChanged(Boolean shallDelete) {
				if(shallDelete) {
					// The selected messages are copied out of selectedItems into a list for
					// saveMessages, whose Boolean result DeleteObserver posts on deleteEvent.
					ArrayList<NotificationMessage> selectedItems = new ArrayList<>();
					for(NotificationMessage item : (Collection<NotificationMessage>) adapter.selectedItems.values()) {
						selectedItems.add(item);
					}
					NotificationViewModel model = viewModel;
					model.repository.saveMessages(selectedItems).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DeleteObserver(model));
				}
			}
		};
	}

	@Override
	public final void loadUrl(boolean b) {
	}

	private void showDialog(final NotificationMessage order) {
		// The same array goes to ItemDialogClickListener, which reads the picked label by index,
		// so this order decides which index means which action.
		final String[] items = {"刪除","取消"};
		AlertDialog.Builder dialog_list = new AlertDialog.Builder(hostActivity);
		// Cancelable, so back or a touch outside closes the dialog without calling the listener.
		dialog_list.setCancelable(true);
		dialog_list.setItems(items, new ItemDialogClickListener(this, items, order));
		dialog_list.show();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		viewModel = (NotificationViewModel) AppViewModel.createViewModel(getApp(), this, NotificationViewModel.class, null);
		FragmentActivity activity = getActivity();
		loadingHost = MainViewModel.getInstance(getApp(), activity);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_notification_order, container, false);
		// A clickable root consumes touches so they do not fall through to views beneath this
		// fragment.
		view.setClickable(true);
		headerBar = (BooksHeaderBar) view.findViewById(R.id.headerbar);
		headerBar.setHeaderBarMode(1);
		headerBar.setHeaderTitle("可訂購通知");
		headerBar.setBooksHeaderClickListener(listener);
		headerBar.setHeaderLeftBtn(R.drawable.ic_navigate_before_gray);

		editModeText = view.findViewById(R.id.tv_edit_mode);
		editModeLayout = view.findViewById(R.id.ly_edit_mode);
		cancelButton = view.findViewById(R.id.btn_edit_cancel);
		confirmButton = view.findViewById(R.id.btn_edit_confirm);
		editModeText.setOnClickListener(editModeClickListener);
		cancelButton.setOnClickListener(editModeClickListener);
		confirmButton.setOnClickListener(editModeClickListener);

		recyclerView = (RecyclerView) view.findViewById(R.id.rlist_notification);
		// The adapter starts with an empty list; ordersObserver fills it when a load finishes.
		adapter = new NotificationAdapter(new ArrayList(), new FragmentItemActionListener(this));
		recyclerView.setAdapter(adapter);

		refreshLayout = (RefreshLayout) view.findViewById(R.id.swipe_refresh);
		refreshLayout.setEnableLoadMore(true);
		refreshLayout.setOnRefreshListener(new SwipeRefreshHandler(this));

		// Every view creation runs a full refresh. Its loading and finished states still reach
		// ordersObserver, registered later, because orders keeps its latest value.
		viewModel.loadOrders(true);

		loadingHost.sessionCount.postValue(0);

		NotificationManager manager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);

		for(StatusBarNotification notification : manager.getActiveNotifications()) {

			int id = notification.getId();
			Notification data = notification.getNotification();

			// getChannelId exists only from API 26, so on older versions nothing is cancelled;
			// otherwise each active notification on the books_transaction channel is removed.
			if(Build.VERSION.SDK_INT >= 26 && Objects.equals(data.getChannelId(), "books_transaction")) {
				manager.cancel(id);
			}
		}

		UserStore.setBadgeDiscount(getApp(), 0);

		return view;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registering against the view lifecycle owner removes these observers when the view is
		// destroyed, so a recreated view registers a fresh set without duplicates.
		viewModel.editMode.observe(getViewLifecycleOwner(), editModeObserver);
		viewModel.orders.observe(getViewLifecycleOwner(), ordersObserver);
		viewModel.itemClickEvent.observe(getViewLifecycleOwner(), itemClickObserver);
		viewModel.itemLongClickEvent.observe(getViewLifecycleOwner(), itemLongClickObserver);
		viewModel.refreshEvent.observe(getViewLifecycleOwner(), refreshResultObserver);
		viewModel.deleteEvent.observe(getViewLifecycleOwner(), deleteResultObserver);
		viewModel.toggleEditEvent.observe(getViewLifecycleOwner(), enterEditModeObserver);
		viewModel.cancelEditEvent.observe(getViewLifecycleOwner(), exitEditModeObserver);
		viewModel.confirmEditEvent.observe(getViewLifecycleOwner(), deleteSelectedObserver);
	}
}
