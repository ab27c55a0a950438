/*
 * Shows member notifications in a list, with an edit mode for selecting several messages and
 * confirming them together. onCreate gets viewModel9 and dataHelper. onCreateView builds the
 * header, the edit-mode controls, the RecyclerView with NotificationMemberAdapter and
 * pull-to-refresh, then requests loading, resets sessionCount and clears matching status-bar
 * notifications and the badge. onActivityCreated then attaches observers to viewModel9's LiveData.
 * Buttons, row taps and refresh only write those LiveData values, so each action takes effect in
 * an observer, and edit mode itself is the value of messageEvent.
 */
package notification;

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
import java.util.Objects;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.fragment.BaseFragment;

import app.livedata.Resource;

import app.notification4.NotificationMessage;

import app.shop.MainViewModel;
import app.shop.AppViewModel;

import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.widget.booksheader.BooksHeaderBar;

import app.util2.UserStore;

/**
 * 訊息通知
 */
public class NotificationFragment extends BaseFragment {
	
	/**
	 * Created in onCreateView; the observers that use it are attached only afterwards, in
	 * onActivityCreated.
	 */
	public NotificationMemberAdapter adapter;
	
	///UI Controls
	/**
	 * utility widget, header-bar for this fragment
	 */
	public BooksHeaderBar headerBar;
	
	/**
	 * 編輯模式按鈕
	 */
	public TextView editModeText;
	
	/**
	 * 按鈕區域
	 */
	public LinearLayout editModeLayout;
	
	/**
	 * 放棄變更 按鈕
	 */
	public Button cancelButton;
	
	/**
	 * 確認變更 按鈕
	 */
	public Button confirmButton;
	
	/**
	 * Refreshing gesture layout
	 */
	public RefreshLayout refreshLayout;
	
	public RecyclerView recyclerView;
	
	public static final int defaultIndex = 0;
	
	//Referenced objects
	public MainViewModel dataHelper;
	
	/**
	 * Shared with the adapter and RefreshListener, which reach it through their fragment
	 * reference.
	 */
	public ShopViewModel viewModel9;
	
	@Override
	public final void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		
		// Built in onCreate so it exists before onCreateView calls setLoading.
		viewModel9 = (ShopViewModel) AppViewModel.createViewModel(getApp(), this, ShopViewModel.class, null);
		
		FragmentActivity activity = getActivity();
		dataHelper = MainViewModel.getInstance(getApp(), activity);
	}
	
	/**
	 * android fragment lifecycle: onCreateView
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_notification_order, container, false);
		//keep clicks from passing through to the views below
		view.setClickable(true);
		
		headerBar = (BooksHeaderBar)view.findViewById(R.id.headerbar);
		headerBar.setHeaderBarMode(1);
		headerBar.setHeaderTitle("會員權益通知");
		headerBar.setBooksHeaderClickListener(listener);
		headerBar.setHeaderLeftBtn(R.drawable.ic_navigate_before_gray);
		
		editModeText = (TextView)view.findViewById(R.id.tv_edit_mode);
		editModeLayout = (LinearLayout)view.findViewById(R.id.ly_edit_mode);
		cancelButton = (Button)view.findViewById(R.id.btn_edit_cancel);
		confirmButton = (Button)view.findViewById(R.id.btn_edit_confirm);
		
		editModeText.setOnClickListener(editModeClickListener);
		cancelButton.setOnClickListener(editModeClickListener);
		confirmButton.setOnClickListener(editModeClickListener);
		
		recyclerView = (RecyclerView)view.findViewById(R.id.rlist_notification);
		
		// Starts empty; listObserver later swaps in the loaded list by replacing adapter.items.
		adapter = new NotificationMemberAdapter(new ArrayList<NotificationMessage>(), new FragmentMemberListener(this));
		recyclerView.setAdapter(adapter);
		
		refreshLayout = (RefreshLayout)view.findViewById(R.id.swipe_refresh);
		refreshLayout.setEnableLoadMore(true);
		refreshLayout.setOnRefreshListener(new RefreshListener(this));
		
		// The same call that RefreshListener makes on a pull-down gesture.
		viewModel9.setLoading(true);
		dataHelper.sessionCount.postValue(0);
		//頁面執行，把通知剔除
		final NotificationManager notificationManager = (NotificationManager)getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
		// getActiveNotifications returns only the notifications this app has posted.
		final StatusBarNotification[] notifications = notificationManager.getActiveNotifications();
		for (StatusBarNotification item : notifications) {
			int id = item.getId();
			Notification notification = item.getNotification();
			// Channels exist only from Android O, so on older versions nothing is cancelled here;
			// Objects.equals also copes with a null channel id.
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
				&& Objects.equals(notification.getChannelId(), "books_product"))
				notificationManager.cancel(id);
		}
		//動態清除Badge
		UserStore.setBadgeDiscount(getApp(), 0);
		
		return view;
	}
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//edit mode state
		viewModel9.messageEvent.observe(getViewLifecycleOwner(), editModeObserver);
		//獲取通知項目清單
		viewModel9.isLoggedIn.observe(getViewLifecycleOwner(), listObserver);
		viewModel9.smallCart.observe(getViewLifecycleOwner(), itemClickObserver);
		viewModel9.keyword.observe(getViewLifecycleOwner(), itemLongClickObserver);
		viewModel9.errorMessage.observe(getViewLifecycleOwner(), deleteObserver);
		viewModel9.loadingEvent.observe(getViewLifecycleOwner(), deleteResultObserver);
		//edit mode buttons
		viewModel9.cartCountEvent.observe(getViewLifecycleOwner(), enterEditObserver);
		viewModel9.refreshEvent.observe(getViewLifecycleOwner(), exitEditObserver);
		viewModel9.showEvent.observe(getViewLifecycleOwner(), flagSelectedObserver);
	}
	
	@Override
	public final void loadUrl(boolean hidden) {
	}
	
	public final View.OnClickListener editModeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Each button only writes a LiveData flag. For example, tapping tv_edit_mode sets
			// cartCountEvent, whose enterEditObserver sets messageEvent to true, which
			// editModeObserver turns into the visible button row and checkboxes.
			switch (view.getId()) {
				case R.id.btn_edit_cancel:
					viewModel9.refreshEvent.setValue(true);
					break;
				case R.id.btn_edit_confirm:
					viewModel9.showEvent.setValue(true);
					break;
				case R.id.tv_edit_mode:
					viewModel9.cartCountEvent.setValue(true);
					break;
				default:
			}
		}
	};
	
	public final Observer<Boolean> editModeObserver = new Observer<Boolean>() {
		
		@Override
		public void onChanged(Boolean enabled) {
			// The value is unboxed, so messageEvent must never hold null.
			if (enabled) {
				editModeText.setEnabled(false);
				editModeLayout.setVisibility(View.VISIBLE);
			} else {
				editModeText.setEnabled(true);
				editModeLayout.setVisibility(View.GONE);
			}
			NotificationMemberAdapter memberAdapter = adapter;
			memberAdapter.selectionMode = enabled;
			// Leaving edit mode empties the selection, so the next session starts with nothing
			// ticked.
			if (!enabled) {
				memberAdapter.selectedItems.clear();
			}
			// Rebinds every row so the checkboxes show or hide at once.
			memberAdapter.notifyItemRangeChanged(0, memberAdapter.getItemCount());
		}
	};
	
	public final Observer<Resource<ArrayList<NotificationMessage>>> listObserver = new Observer<Resource<ArrayList<NotificationMessage>>>() {
		
		@Override
		public void onChanged(Resource<ArrayList<NotificationMessage>> resource) {
			// 1: loading, 2: finished
			switch (resource.status - 1) {
				case 1: {
					showProgress();
					break;
				}
				case 2: {
					dismissProgress();
					// A null data keeps the current list. Data and error are checked separately,
					// so one result can both replace the list and show the toast.
					if (resource.data != null) {
						//更換資料列表
						adapter.items = resource.data;
						//資料集合改變，重繪資料清單
						adapter.notifyDataSetChanged();
					}
					if (resource.error != null) {
						Toast.makeText(getActivity(), "資料存取錯誤", Toast.LENGTH_SHORT).show();
					}
					break;
				}
			}
		}
	};
	
	public final Observer<NotificationMessage> itemClickObserver = new Observer<NotificationMessage>() {
		
		@Override
		public void onChanged(NotificationMessage item) {
			
			// Passes the tapped message's channelId, title and url to callback.
			callback.onMessageClick(item.channelId, item.title, item.url);
		}
	};
	
	public final Observer<NotificationMessage> itemLongClickObserver = new Observer<NotificationMessage>() {
		
		@Override
		public void onChanged(NotificationMessage item) {
			final String[] choices = new String[]{"刪除","取消"};
			
			AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
			
			builder.setCancelable(true);
			// The same choices array goes to MessageActionListener together with the long-pressed
			// message.
			builder.setItems(choices, new MessageActionListener(NotificationFragment.this, choices, item));
			builder.show();
		}
	};
	
	public final Observer<Resource<Boolean>> deleteObserver = new Observer<Resource<Boolean>>() {
		@Override
		public void onChanged(Resource<Boolean> resource) {
			// Uses the same status offset as listObserver; a true result only calls
			// setLoading(false).
			switch (resource.status - 1) {
				case 1:
					showProgress();
					break;
				case 2:
					dismissProgress();
					if (resource.data != null) {
						if (resource.data) {//true
							viewModel9.setLoading(false);
						}
					}
					if (resource.error != null) {
						Toast.makeText(getActivity(), "資料存取錯誤", Toast.LENGTH_SHORT).show();
					}
					break;
			}
		}
	};
	
	public final Observer<Resource<Boolean>> deleteResultObserver = new Observer<Resource<Boolean>>() {
		@Override
		public void onChanged(Resource<Boolean> resource) {
			switch (resource.status - 1) {
				case 1: {
					showProgress();
					break;
				}
				case 2: {
					dismissProgress();
					if (resource.data != null) {
						if (resource.data) {//true
							// On success it leaves edit mode first, which clears the selection,
							// and then calls setLoading(false).
							viewModel9.messageEvent.setValue(false);
							viewModel9.setLoading(false);
						}
					}
					if (resource.error != null) {
						Toast.makeText(getActivity(), "資料存取錯誤", Toast.LENGTH_SHORT).show();
					}
					break;
				}
			}
		}
	};
	
	public final Observer<Boolean> enterEditObserver = new Observer<Boolean>() {
		
		@Override
		public void onChanged(Boolean enabled) {
			// Only true acts, so writing false to cartCountEvent does nothing.
			if (enabled) {
				viewModel9.messageEvent.setValue(true);
			}
		}
	};
	
	public final Observer<Boolean> exitEditObserver = new Observer<Boolean>() {
		
		@Override
		public void onChanged(Boolean enabled) {
			if (enabled) {
				// Setting messageEvent to false hides the edit buttons and clears the selection in
				// editModeObserver.
				viewModel9.messageEvent.setValue(false);
			}
		}
	};
	
	/**
	 * 按下 確定 按鈕後，執行的動作
	 */
	public final Observer<Boolean> flagSelectedObserver = new Observer<Boolean>() {
		
		@Override
		public void onChanged(Boolean confirmed) {
			if (confirmed) {
				NotificationMemberAdapter adp = adapter;
				//已選取的通知項目
				ArrayList<NotificationMessage> messages = new ArrayList<>();
				// HashMap values have no fixed order, so this list need not follow screen order;
				// because keys are ids, each message appears once.
				for (NotificationMessage message : adp.selectedItems.values()) {
					messages.add(message);
				}
				ShopViewModel viewModel = viewModel9;
				// saveMessages runs on the io scheduler, and its result is delivered to
				// FlagObserver on the main thread.
				viewModel.flagEvent.saveMessages(messages).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FlagObserver(viewModel));
			}
		}
	};
}
