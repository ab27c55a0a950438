/*
 * Shows the user's notification messages in a pull-to-refresh list with an edit mode for batch
 * deletion. onCreate obtains the view models. onCreateView builds the views, the adapter and the
 * refresh listener, starts the first load, and cancels this app's status-bar notifications on the
 * "books_activity" channel. onActivityCreated then subscribes each observer to a LiveData in
 * viewModel6, so buttons and adapter callbacks only post values and the observers do the UI work.
 * Edit mode follows viewModel6.loading: true shows the edit bar and the row checkboxes, and false
 * hides them and clears the selection.
 */
package app.notification;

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

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.camera.ResultTypes;
import app.fragment.BaseFragment;
import app.livedata.Resource;
import app.shop.AppViewModel;
import app.shop.MainViewModel;
import app.util2.UserStore;
import app.notification4.NotificationMessage;
import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.widget.booksheader.BooksHeaderBar;

/**
 * 訊息主畫面
 */
public class NotificationFragment extends BaseFragment
{
	public static final int DEFAULT_FLAG = 0;

	/**
	 * 編輯(刪除)模式Layout
	 */
	public LinearLayout editModeLayout;

	/**
	 * 開啟編輯(刪除)模式的按鈕
	 */
	public TextView editModeView;

	/**
	 * 取消編輯(刪除)模式的按鈕
	 */
	public Button cancelButton;

	/**
	 * 確認編輯(刪除)模式的按鈕
	 */
	public Button confirmButton;

	/**
	 * Headbar
	 */
	public BooksHeaderBar headerBar;

	/**
	 * 訊息列表
	 */
	public RecyclerView recyclerView;

	/**
	 * 列表Adapter
	 */
	public NotificationAdapter adapter;

	/**
	 * 下拉重載Layout
	 */
	public RefreshLayout refreshLayout;

	/**
	 * 主畫面的ViewModel
	 */
	public MainViewModel loadingController;

	/**
	 * App訊息的ViewModel
	 */
	public NotificationViewModel viewModel6;

	/**
	 * 編輯(刪除)按鈕點擊事件
	 */
	public final View.OnClickListener onEditClick = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// The button names and subjects do not line up. Edit posts to loadFinished, cancel to
			// readFinished and confirm to deleteFinished, and onActivityCreated pairs each with its
			// observer.
			switch (v.getId())
			{
				case R.id.tv_edit_mode:
					//開啟編輯模式
					viewModel6.loadFinished.setValue(Boolean.TRUE);
					break;
				case R.id.btn_edit_cancel:
					//取消編輯模式
					viewModel6.readFinished.setValue(Boolean.TRUE);
					break;
				case R.id.btn_edit_confirm:
					//刪除選擇項目
					viewModel6.deleteFinished.setValue(Boolean.TRUE);
					break;
			}
		}
	};

	/**
	 * 編輯(刪除)按鈕狀態改變事件
	 */
	public final androidx.lifecycle.Observer<Boolean> editModeObserver = new androidx.lifecycle.Observer<Boolean>()
	{
		@Override
		public void onChanged(Boolean b)
		{
			// Turning edit mode on disables the edit button, so it cannot be pressed again, and
			// shows the cancel and confirm bar.
			if (b)
			{
				editModeView.setEnabled(false);
				editModeLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				editModeView.setEnabled(true);
				editModeLayout.setVisibility(View.GONE);
			}
			// selectionMode has to change before notifyItemRangeChanged, because onBindViewHolder
			// reads it to show or hide each CheckBox.
			adapter.selectionMode = b;
			// Clearing selectedIds on leaving means every row comes back unchecked the next time
			// edit mode starts.
			if (!b)
			{
				//如果不是處於選取模式，則清空刪除集合
				adapter.selectedIds.clear();
			}
			adapter.notifyItemRangeChanged(0, adapter.getItemCount());
		}
	};

	/**
	 * 訊息從Repository取得狀態事件
	 */
	public final androidx.lifecycle.Observer<Resource<List<NotificationMessage>>> listObserver = new androidx.lifecycle.Observer<Resource<List<NotificationMessage>>>()
	{
		@Override
		public void onChanged(Resource<List<NotificationMessage>> listResource)
		{
			// ResultTypes.ordinalOf turns the status into an int. A value of 1 only shows
			// progress; 2 dismisses it, ends the refresh and applies the result; any other value
			// is ignored.
			final int type = ResultTypes.ordinalOf(listResource.status);
			switch (type)
			{
				case 1:
					showProgress();
					break;
				case 2:
					dismissProgress();
					refreshLayout.finishRefresh();
					// data and error are checked separately, so a result carrying both updates the
					// list and still shows the error toast.
					if (listResource.data != null)
					{
						// The adapter list is replaced wholesale and fully rebound. selectedIds is
						// left untouched and is matched to rows again by id.
						adapter.items = listResource.data;
						adapter.notifyDataSetChanged();
					}
					if (listResource.error != null)
					{
						Toast.makeText(getActivity(), "資料存取錯誤", Toast.LENGTH_SHORT).show();
					}
					break;
			}
		}
	};

	/**
	 * Adapter中被點選的項目
	 */
	public final androidx.lifecycle.Observer<NotificationMessage> detailObserver = new androidx.lifecycle.Observer<NotificationMessage>()
	{
		@Override
		public void onChanged(NotificationMessage message)
		{
			// The message arrives through readSubject, which the adapter's row click posts to
			// outside selection mode.
			String uri = message.url;
			callback.openUrl(uri);
		}
	};

	/**
	 * Adapter中被長按的項目
	 */
	public final androidx.lifecycle.Observer<NotificationMessage> deleteObserver = new androidx.lifecycle.Observer<NotificationMessage>()
	{
		@Override
		public void onChanged(NotificationMessage message)
		{
			//跳出刪除確認提醒
			final String[] items = {"刪除", "取消"};
			// The dialog is built on hostActivity. The chosen entry goes to DeleteConfirmListener
			// together with the labels and the long-pressed message.
			AlertDialog.Builder dialog = new AlertDialog.Builder(hostActivity);
			dialog.setCancelable(true);
			dialog.setItems(items, new DeleteConfirmListener(NotificationFragment.this, items, message));
			dialog.show();
		}
	};

	/**
	 * 接收Flag狀態改變結果事件
	 */
	public final androidx.lifecycle.Observer<Resource<Boolean>> deleteResultObserver = new androidx.lifecycle.Observer<Resource<Boolean>>()
	{
		@Override
		public void onChanged(Resource<Boolean> booleanResource)
		{
			// Uses the same status handling as listObserver. A true result reloads the list with
			// loadNotices(false), and a false or null result only dismisses progress.
			final int type = ResultTypes.ordinalOf(booleanResource.status);
			switch (type)
			{
				case 1:
					showProgress();
					break;
				case 2:
					dismissProgress();
					if (booleanResource.data != null && booleanResource.data)
					{
						//更新成功時回傳true讓list更新
						viewModel6.loadNotices(false);
					}
					if (booleanResource.error != null)
					{
						Toast.makeText(getActivity(), "資料存取錯誤", Toast.LENGTH_SHORT).show();
					}
					break;
			}
		}
	};

	/**
	 * 接收Status狀態改變結果的事件
	 */
	public final androidx.lifecycle.Observer<Resource<Boolean>> updateResultObserver = new androidx.lifecycle.Observer<Resource<Boolean>>()
	{
		@Override
		public void onChanged(Resource<Boolean> booleanResource)
		{
			final int type = ResultTypes.ordinalOf(booleanResource.status);
			switch (type)
			{
				case 1:
					showProgress();
					break;
				case 2:
					dismissProgress();
					// Setting loading to false first runs editModeObserver, which leaves edit mode
					// and clears the selection before the reload is requested.
					if (booleanResource.data != null && booleanResource.data)
					{
						//更新成功時回傳true讓list更新
						viewModel6.loading.setValue(Boolean.FALSE);
						viewModel6.loadNotices(false);
					}
					if (booleanResource.error != null)
					{
						Toast.makeText(getActivity(), "資料存取錯誤", Toast.LENGTH_SHORT).show();
					}
					break;
			}
		}
	};

	//列表Adapter控制UI事件開始
	public final androidx.lifecycle.Observer<Boolean> enableEditObserver = new androidx.lifecycle.Observer<Boolean>()
	{
		@Override
		public void onChanged(Boolean b)
		{
			// Reached from the edit button through loadFinished. Refresh is turned off first, then
			// loading true switches the adapter into selection mode; a false value does nothing.
			if (b)
			{
				refreshLayout.setEnableRefresh(false);
				viewModel6.loading.setValue(Boolean.TRUE);
			}
		}
	};

	public final androidx.lifecycle.Observer<Boolean> disableEditObserver = new androidx.lifecycle.Observer<Boolean>()
	{
		@Override
		public void onChanged(Boolean b)
		{
			// Reached from the cancel button through readFinished. It undoes enableEditObserver by
			// turning refresh back on and setting loading to false.
			if (b)
			{
				refreshLayout.setEnableRefresh(true);
				viewModel6.loading.setValue(Boolean.FALSE);
			}
		}
	};

	/**
	 * 批次刪除訊息
	 */
	public final androidx.lifecycle.Observer<Boolean> batchDeleteObserver = new androidx.lifecycle.Observer<Boolean>()
	{
		@Override
		public void onChanged(Boolean b)
		{
			if (b)
			{
				//收集已選取的訊息，交給Repository刪除
				ArrayList<NotificationMessage> list = new ArrayList<>();
				// Reached from the confirm button through deleteFinished. The list follows HashMap
				// order, not display order, and is still sent when nothing is selected, in which
				// case it is empty.
				for (NotificationMessage message : adapter.selectedIds.values())
				{
					list.add(message);
				}
				NotificationViewModel viewModel = viewModel6;
				// Deletion runs on the io scheduler, and its result is delivered on the main
				// thread to StatusUpdateObserver.
				viewModel.repository.saveMessages(list)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new StatusUpdateObserver(viewModel));
			}
		}
	};
	//列表Adapter控制UI事件結束

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// viewModel6 must exist before onCreateView, which starts the first load through it.
		viewModel6 = (NotificationViewModel) AppViewModel.createViewModel(hostActivity.getApplication(), this, NotificationViewModel.class, null);
		loadingController = MainViewModel.getInstance(getApp(), getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_notification_discount, container, false);
		// A clickable root consumes touches that would otherwise reach views behind this fragment.
		v.setClickable(true);
		//初始化控制物件
		headerBar = v.findViewById(R.id.headerbar);
		headerBar.setHeaderBarMode(1);
		headerBar.setHeaderTitle("優惠訊息");
		headerBar.setBooksHeaderClickListener(listener);
		headerBar.setHeaderLeftBtn(R.drawable.ic_navigate_before_gray);
		editModeView = v.findViewById(R.id.tv_edit_mode);
		editModeLayout = v.findViewById(R.id.ly_edit_mode);
		cancelButton = v.findViewById(R.id.btn_edit_cancel);
		confirmButton = v.findViewById(R.id.btn_edit_confirm);
		editModeView.setOnClickListener(onEditClick);
		cancelButton.setOnClickListener(onEditClick);
		confirmButton.setOnClickListener(onEditClick);
		recyclerView = v.findViewById(R.id.rlist_notification);
		//綁定recyclerView與adapter
		adapter = new NotificationAdapter(new ArrayList<NotificationMessage>(), new FragmentSelectionListener(NotificationFragment.this));
		recyclerView.setAdapter(adapter);
		refreshLayout = (RefreshLayout) v.findViewById(R.id.swipe_refresh);
		refreshLayout.setEnableLoadMore(false);
		//載入資料
		refreshLayout.setOnRefreshListener(new RefreshListener(NotificationFragment.this));
		// The first load starts here, before onActivityCreated subscribes listObserver. LiveData
		// hands its latest value to an observer when it subscribes, so a result set in between
		// still reaches the list.
		viewModel6.loadNotices(true);
		loadingController.sessionCount.postValue(0);
		//顯示時，把通知列上屬於活動頻道的系統通知清掉
		NotificationManager manager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
		// getActiveNotifications returns only notifications posted by this app.
		final StatusBarNotification[] activeNotifications = manager.getActiveNotifications();
		for (StatusBarNotification activeNotification : activeNotifications)
		{
			final int id = activeNotification.getId();
			final Notification notification = activeNotification.getNotification();
			// Channels exist only from Android O, so on older versions no notification is
			// cancelled. Objects.equals also covers a notification with no channel id.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			{
				if (Objects.equals(notification.getChannelId(), "books_activity"))
				{
					//屬於活動頻道的通知，把它移除掉
					manager.cancel(id);
				}
			}
		}
		//清除Badge
		UserStore.setBadgeDiscount(getApp(), 0);
		return v;
	}

	/**
	 * The body is empty; this screen's list comes from viewModel6.
	 */
	@Override
	public void loadUrl(boolean init)
	{

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Every observer is tied to the view lifecycle, so it detaches when the view is destroyed,
		// and a recreated view subscribes again without duplicates. On subscribing, each observer
		// receives its LiveData's current value, if there is one.
		viewModel6.loading.observe(getViewLifecycleOwner(), editModeObserver);
		viewModel6.notices.observe(getViewLifecycleOwner(), listObserver);
		viewModel6.readSubject.observe(getViewLifecycleOwner(), detailObserver);
		viewModel6.deleteSubject.observe(getViewLifecycleOwner(), deleteObserver);
		viewModel6.flagState.observe(getViewLifecycleOwner(), deleteResultObserver);
		viewModel6.statusState.observe(getViewLifecycleOwner(), updateResultObserver);
		viewModel6.loadFinished.observe(getViewLifecycleOwner(), enableEditObserver);
		viewModel6.readFinished.observe(getViewLifecycleOwner(), disableEditObserver);
		viewModel6.deleteFinished.observe(getViewLifecycleOwner(), batchDeleteObserver);
	}
}
