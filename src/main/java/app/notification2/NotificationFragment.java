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

import androidx.fragment.app.q_2;
import androidx.lifecycle.t_2;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import app.enums.EnumOrdinals;
import app.fragment.BaseFragment;
import app.livedata.Resource;
import app.notification4.NotificationMessage;
import app.shop.AppViewModel;
import app.shop.MainViewModel;
import app.util2.UserStore;

import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.widget.booksheader.BooksHeaderBar;

/**
 * Shows saved notification messages, lets the user select and delete them in edit mode, and
 * cancels active notifications on the books_transaction channel when the view is created.
 */
public class NotificationFragment extends BaseFragment {

	public static final int NO_ID = 0;
	public final t_2 editModeObserver;
	public final t_2 ordersObserver;
	public final t_2 itemClickObserver;
	public final t_2 itemLongClickObserver;
	public final t_2 refreshResultObserver;
	public final t_2 deleteResultObserver;
	public final t_2 enterEditModeObserver;
	public final t_2 exitEditModeObserver;
	public final t_2 deleteSelectedObserver;
	public RecyclerView recyclerView;
	public NotificationViewModel viewModel;
	public MainViewModel loadingHost;
	public NotificationAdapter adapter;
	public lc.d refreshLayout;
	public BooksHeaderBar headerBar;
	public TextView editModeText;
	public LinearLayout editModeLayout;
	public Button cancelButton;
	public Button confirmButton;

	public final View.OnClickListener editModeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// One listener serves all three edit controls. Any other id is ignored.
			switch(v.getId()) {
				case R.id.btn_edit_confirm:
					viewModel.confirmEditEvent.j(true);
					break;
				case R.id.btn_edit_cancel:
					viewModel.cancelEditEvent.j(true);
					break;
				case R.id.tv_edit_mode:
					viewModel.toggleEditEvent.j(true);
					break;
				default:
					break;
			}
		}
	};

	public NotificationFragment() {
		editModeObserver = new t_2() {
			@Override
			public void j(Object data) {
				boolean isEditMode = (boolean) data;

				// The edit text is disabled while editing, so it cannot request edit mode again.
				if(isEditMode) {
					editModeText.setEnabled(false);
					editModeLayout.setVisibility(View.VISIBLE);
				} else {
					editModeText.setEnabled(true);
					editModeLayout.setVisibility(View.GONE);
				}

				adapter.selectionMode = isEditMode;
				// Leaving edit mode drops the selection, so it does not carry into the next edit
				// session.
				if(!isEditMode) {
					adapter.selectedItems.clear();
				}
				adapter.f(0, adapter.a());
			}
		};

		ordersObserver = new t_2<Resource<List<NotificationMessage>>>() {
			@Override
			public void j(Resource<List<NotificationMessage>> resource) {
				// Only cases 1 and 2 are handled. Any other status leaves the screen unchanged.
				switch(EnumOrdinals.ordinal(resource.status)) {
					case 1:
						showProgress();
						break;

					case 2:
						dismissProgress();
						// Null data keeps the current list, so a failed load leaves the last items
						// on screen.
						if(resource.data != null) {
							NotificationFragment.this.adapter.items = resource.data;
							NotificationFragment.this.adapter.d();
						}

						if(resource.error != null) {
							Toast.makeText(m(), "資料存取錯誤", Toast.LENGTH_SHORT).show();
						}
						break;
				}
			}
		};

		itemClickObserver = new t_2<NotificationMessage>() {
			@Override
			public void j(NotificationMessage order) {
				callback.openOrder(order.orderNo, order.title, order.type);
			}
		};

		itemLongClickObserver = new t_2<NotificationMessage>() {
			@Override
			public void j(NotificationMessage order) {
				showDialog(order);
			}
		};

		refreshResultObserver = new t_2<Resource<Boolean>>() {
			@Override
			public void j(Resource<Boolean> resource) {
				switch(EnumOrdinals.ordinal(resource.status)) {
					case 1:
						showProgress();
						break;

					case 2:
						dismissProgress();
						if(resource.data != null) {
							Boolean success = resource.data;
							if(success) {
								// After a single delete the list is reloaded with false, which
								// reads only the saved messages.
								viewModel.loadOrders(false);
							}
						}

						if(resource.error != null) {
							Toast.makeText(m(), "資料存取錯誤", Toast.LENGTH_SHORT).show();
						}
						break;
				}
			}
		};

		deleteResultObserver = new t_2<Resource<Boolean>>() {
			@Override
			public void j(Resource<Boolean> resource) {
				switch(EnumOrdinals.ordinal(resource.status)) {
					case 1:
						showProgress();
						break;

					case 2:
						dismissProgress();
						if(resource.data != null) {
							Boolean success = resource.data;
							if(success) {
								// Edit mode is switched off before reloading, and that also clears
								// the adapter's selection through editModeObserver.
								viewModel.editMode.j(false);
								viewModel.loadOrders(false);
							}
						}

						if(resource.error != null) {
							Toast.makeText(m(), "資料存取錯誤", Toast.LENGTH_SHORT).show();
						}
						break;
				}
			}
		};

		enterEditModeObserver = new t_2<Boolean>() {
			@Override
			public void j(Boolean shallEnterMode) {
				// A false value is ignored, so each of these events only switches the mode one
				// way.
				if(shallEnterMode) {
					viewModel.editMode.j(true);
				}
			}
		};

		exitEditModeObserver = new t_2<Boolean>() {
			@Override
			public void j(Boolean shallExitMode) {
				if(shallExitMode) {
					viewModel.editMode.j(false);
				}
			}
		};

		deleteSelectedObserver = new t_2<Boolean>() {
			@Override
			public void j(Boolean shallDelete) {
				if(shallDelete) {
					// Copies the selection into a new list, so later taps do not change what is
					// passed to saveMessages.
					ArrayList<NotificationMessage> selectedItems = new ArrayList<>();
					for(NotificationMessage item : (Collection<NotificationMessage>) adapter.selectedItems.values()) {
						selectedItems.add(item);
					}
					NotificationViewModel model = viewModel;
					model.repository.saveMessages(selectedItems).k(ld.a_2.a).h(uc.a_2.a()).d(new DeleteObserver(model));
				}
			}
		};
	}

	@Override
	public final void loadUrl(boolean b) {
	}

	private void showDialog(final NotificationMessage order) {
		// ItemDialogClickListener matches on these exact labels, so the texts must stay the same
		// in both places.
		final String[] items = {"刪除","取消"};
		AlertDialog.Builder dialog_list = new AlertDialog.Builder(hostActivity);
		dialog_list.setCancelable(true);
		dialog_list.setItems(items, new ItemDialogClickListener(this, items, order));
		dialog_list.show();
	}

	@Override
	public final void E(Bundle savedInstanceState) {
		super.E(savedInstanceState);
		viewModel = AppViewModel.createViewModel(getApp(), this, NotificationViewModel.class, null);
		q_2 activity = m();
		loadingHost = MainViewModel.getInstance(getApp(), activity);
	}

	@Override
	public final View F(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_notification_order, container, false);
		// A clickable root consumes touches on empty areas instead of passing them to views behind
		// it.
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
		adapter = new NotificationAdapter(new ArrayList(), new FragmentItemActionListener(this));
		recyclerView.setAdapter(adapter);

		refreshLayout = (lc.d) view.findViewById(R.id.swipe_refresh);
		refreshLayout.d(true);
		refreshLayout.f(new SwipeRefreshHandler(this));

		// true loads through the refresh chain, which ends by reading the saved messages.
		viewModel.loadOrders(true);

		loadingHost.sessionCount.k(0);

		NotificationManager manager = (NotificationManager) m().getSystemService(Context.NOTIFICATION_SERVICE);

		for(StatusBarNotification notification : manager.getActiveNotifications()) {

			int id = notification.getId();
			Notification data = notification.getNotification();

			// getChannelId exists only from API 26, so on older devices no notification is
			// cancelled here.
			if(Build.VERSION.SDK_INT >= 26 && Objects.equals(data.getChannelId(), "books_transaction")) {
				manager.cancel(id);
			}
		}

		UserStore.setBadgeDiscount(getApp(), 0);

		return view;
	}

	@Override
	public final void A() {
		t0 = true;
		viewModel.editMode.e(u(), editModeObserver);
		viewModel.orders.e(u(), ordersObserver);
		viewModel.itemClickEvent.e(u(), itemClickObserver);
		viewModel.itemLongClickEvent.e(u(), itemLongClickObserver);
		viewModel.refreshEvent.e(u(), refreshResultObserver);
		viewModel.deleteEvent.e(u(), deleteResultObserver);
		viewModel.toggleEditEvent.e(u(), enterEditModeObserver);
		viewModel.cancelEditEvent.e(u(), exitEditModeObserver);
		viewModel.confirmEditEvent.e(u(), deleteSelectedObserver);
	}
}
