/*
 * Screen listing tracked product notifications, with a selection mode for removing several at once
 * and a long-press dialog for a single item. Button taps and adapter gestures only fire one-shot
 * events on NotificationOrderViewModel. The observers registered in onActivityCreated turn those
 * events into editMode changes, navigation, dialogs and repository calls. Results come back as
 * Resource values whose status drives the progress indicator and, on success, a reload. Creating
 * the view also loads along the refresh path, cancels this app's product-channel notifications and
 * resets sessionCount and the stored badge value to zero.
 */
package app.notification3;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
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
import java.util.List;
import java.util.Objects;

import app.livedata.Resource;

import app.notification4.NotificationMessage;

import app.shop.AppViewModel;
import app.shop.MainViewModel;

import app.fragment.BaseFragment;

import app.util2.UserStore;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.widget.booksheader.BooksHeaderBar;

public class NotificationOrderFragment extends BaseFragment {

  public NotificationOrderViewModel viewModel;
  public MainViewModel activityState;

  public BooksHeaderBar headerBar;
  public TextView editModeText;
  public LinearLayout editModeLayout;
  public Button cancelButton;
  public Button confirmButton;
  public RecyclerView recyclerView;
  public NotificationTrackAdapter adapter;
  public RefreshLayout swipeRefresh;

  @Override public final void loadUrl(boolean show) {
  }

  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created in onCreate rather than in onCreateView, because onCreateView already calls
    // loadOrders on it and the click listeners use it.
    viewModel = (NotificationOrderViewModel) AppViewModel.createViewModel(getApp(), this, NotificationOrderViewModel.class, null);
    FragmentActivity hostActivity = getActivity();
    // Activity-scoped state shared with the host activity; only its sessionCount is touched here.
    activityState = MainViewModel.getInstance(getApp(), hostActivity);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View rootView = inflater.inflate(R.layout.fragment_notification_order, container, false);

    rootView.setClickable(true);
    headerBar = rootView.findViewById(R.id.headerbar);
    headerBar.setHeaderBarMode(1);
    headerBar.setHeaderTitle(getString(R.string.notification_books_tracking));
    headerBar.setBooksHeaderClickListener(listener);
    headerBar.setHeaderLeftBtn(R.drawable.ic_navigate_before_gray);

    editModeText = rootView.findViewById(R.id.tv_edit_mode);
    editModeLayout = rootView.findViewById(R.id.ly_edit_mode);
    cancelButton = rootView.findViewById(R.id.btn_edit_cancel);
    confirmButton = rootView.findViewById(R.id.btn_edit_confirm);

    editModeText.setOnClickListener(editButtonListener);
    cancelButton.setOnClickListener(editButtonListener);
    confirmButton.setOnClickListener(editButtonListener);

    recyclerView = rootView.findViewById(R.id.rlist_notification);
    // The adapter starts with an empty list; orderListObserver swaps in loaded data once a load
    // finishes.
    adapter = new NotificationTrackAdapter(new ArrayList(), new AdapterListener(this));
    recyclerView.setAdapter(adapter);

    swipeRefresh = (RefreshLayout) rootView.findViewById(R.id.swipe_refresh);
    swipeRefresh.setEnableRefresh(true);
    swipeRefresh.setOnRefreshListener(new RefreshListener(this));

    // The first load uses the refresh path (true); reloads after a delete or update pass false and
    // read only the product source.
    viewModel.loadOrders(true);

    // Zeroes the activity-level sessionCount each time the view is created.
    activityState.sessionCount.postValue(DEFAULT_INDEX);

    // "notification" is the value of Context.NOTIFICATION_SERVICE. getActiveNotifications returns
    // only notifications posted by this app.
    NotificationManager manager = (NotificationManager) getActivity().getSystemService("notification");
    //清除目前通知列表中屬於商品通知頻道的通知
    StatusBarNotification[] notifications = manager.getActiveNotifications();

    for (StatusBarNotification item : notifications) {
      int id = item.getId();
      Notification notification = item.getNotification();
      // Notification channels and getChannelId exist only from API 26, so on older devices nothing
      // is cancelled here.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        if (Objects.equals(notification.getChannelId(), "books_product")) {
          manager.cancel(id);
        }
      }
    }
    UserStore.setBadgeDiscount(getApp(), DEFAULT_INDEX);

    return rootView;
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Observers are bound to the view lifecycle, so they detach when the view is destroyed even
    // though the view model outlives it. Registering here, after onCreateView, guarantees that the
    // views they touch exist.
    viewModel.editMode.observe(getViewLifecycleOwner(), editModeObserver);
    viewModel.orders.observe(getViewLifecycleOwner(), orderListObserver);
    viewModel.trackEvent.observe(getViewLifecycleOwner(), trackObserver);
    viewModel.deleteEvent.observe(getViewLifecycleOwner(), deleteDialogObserver);
    viewModel.deleteResult.observe(getViewLifecycleOwner(), deleteResultObserver);
    viewModel.updateResult.observe(getViewLifecycleOwner(), updateResultObserver);
    viewModel.editModeEvent.observe(getViewLifecycleOwner(), editStartObserver);
    viewModel.cancelEditEvent.observe(getViewLifecycleOwner(), editStopObserver);
    viewModel.confirmEditEvent.observe(getViewLifecycleOwner(), deleteSelectedObserver);
  }

  /**
   * The buttons never change state directly; each fires a one-shot event, and the matching
   * observer below performs the change.
   */
  public final View.OnClickListener editButtonListener = new View.OnClickListener() {
    @Override
    public final void onClick(final View v) {
      switch (v.getId()) {
        case R.id.tv_edit_mode:
          viewModel.editModeEvent.setValue(true);
          break;
        case R.id.btn_edit_cancel:
          viewModel.cancelEditEvent.setValue(true);
          break;
        case R.id.btn_edit_confirm:
          viewModel.confirmEditEvent.setValue(true);
          break;
      }
    }
  };

  /**
   * While editing, the edit label is disabled and the confirm/cancel bar is shown. Leaving edit
   * mode empties the selection.
   */
  public final Observer<Boolean> editModeObserver = new Observer<Boolean>() {
    @Override
    public final void onChanged(Boolean value) {
      if (value) {
        editModeText.setEnabled(false);
        editModeLayout.setVisibility(View.VISIBLE);
      } else {
        editModeText.setEnabled(true);
        editModeLayout.setVisibility(View.GONE);
      }

      // Set before the rebind below, so every visible row redraws its checkbox for the new mode.
      adapter.selectionMode = value;

      if (!value) {
        adapter.selectedItems.clear();
      }

      // Rebinds every row, because each row's checkbox visibility depends on selectionMode.
      adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }
  };

  public final Observer<Resource<List<NotificationMessage>>> orderListObserver = new Observer<Resource<List<NotificationMessage>>>() {
    @Override
    public final void onChanged(Resource<List<NotificationMessage>> resource) {
      // Status 2 gives case 1 (loading, show progress) and status 3 gives case 2 (finished); any
      // other status falls through with no effect.
      switch (resource.status - 1) {
        case 1:
          showProgress();
          break;

        case 2:
          dismissProgress();

          // Null data keeps the list already shown; the view model sets data to null on error, so
          // a failed reload leaves the previous items visible.
          if (resource.data != null) {
            adapter.items = resource.data;
            adapter.notifyDataSetChanged();
          }

          // Each non-null error shows the toast. An HTTP 412 leaves error null, so it shows no
          // message at all.
          if (resource.error != null) {
            Toast.makeText(getActivity(), "資料存取錯誤", Toast.LENGTH_SHORT).show();
          }
          break;
      }
    }
  };

  public final Observer<NotificationMessage> trackObserver = new Observer<NotificationMessage>() {
    @Override
    public final void onChanged(final NotificationMessage item) {
      // Fires only outside selection mode, because the adapter sends trackEvent only then.
      callback.navigate(item.channelId, item.title, item.url);
    }
  };

  public final Observer<NotificationMessage> deleteDialogObserver = new Observer<NotificationMessage>() {
    @Override
    public final void onChanged(NotificationMessage item) {
      // These labels must match DeleteDialogListener's switch cases exactly, since it selects its
      // action by the tapped text.
      final String[] options = {"刪除", "取消"};
      AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
      builder.setCancelable(true);
      builder.setItems(options, new DeleteDialogListener(NotificationOrderFragment.this, options, item));
      builder.show();
    }
  };

  public final Observer<Resource<Boolean>> deleteResultObserver = new Observer<Resource<Boolean>>() {
    @Override
    public final void onChanged(Resource<Boolean> resource) {
      switch (resource.status - 1) {
        case 1:
          showProgress();
          break;

        case 2:
          dismissProgress();

          // Only a true result reloads the list; false, whether returned or set by the error path,
          // just hides progress.
          if (resource.data != null && resource.data) {
            viewModel.loadOrders(false);
          }

          if (resource.error != null) {
            Toast.makeText(getActivity(), "資料存取錯誤", Toast.LENGTH_SHORT).show();
          }
          break;
      }
    }
  };

  public final Observer<Resource<Boolean>> updateResultObserver = new Observer<Resource<Boolean>>() {
    @Override
    public final void onChanged(Resource<Boolean> resource) {
      switch (resource.status - 1) {
        case 1:
          showProgress();
          break;

        case 2:
          dismissProgress();

          if (resource.data != null && resource.data) {
            // Leaving edit mode first clears the selection through editModeObserver, and then the
            // list is reloaded without the refresh chain.
            viewModel.editMode.setValue(false);
            viewModel.loadOrders(false);
          }

          if (resource.error != null) {
            Toast.makeText(getActivity(), "資料存取錯誤", Toast.LENGTH_SHORT).show();
          }
          break;
      }
    }
  };

  public final Observer<Boolean> editStartObserver = new Observer<Boolean>() {
    @Override
    public final void onChanged(final Boolean event) {
      // Only a true event acts; the edit button always posts true.
      if (event) {
        viewModel.editMode.setValue(true);
      }
    }
  };

  public final Observer<Boolean> editStopObserver = new Observer<Boolean>() {
    @Override
    public final void onChanged(final Boolean event) {
      if (event) {
        viewModel.editMode.setValue(false);
      }
    }
  };

  /**
   * Collects the adapter's selected messages and sends them to the repository in one call. The map
   * holds each message once, under its id string. An empty selection still sends an empty list.
   * UpdateResultObserver reports the result into updateResult, which updateResultObserver handles.
   */
  public final Observer<Boolean> deleteSelectedObserver = new Observer<Boolean>() {
    @Override
    public final void onChanged(final Boolean event) {
      if (event) {
        final NotificationTrackAdapter adapter = NotificationOrderFragment.this.adapter;
        ArrayList<NotificationMessage> selectedList = new ArrayList<>();

        for (Object item : adapter.selectedItems.values()) {
          selectedList.add((NotificationMessage) item);
        }

        viewModel.repository.saveMessages(selectedList)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new UpdateResultObserver(viewModel));
      }
    }
  };

  /**
   * Zero written to sessionCount and to the stored badge value when the view is created.
   */
  public static final int DEFAULT_INDEX = 0;
}
