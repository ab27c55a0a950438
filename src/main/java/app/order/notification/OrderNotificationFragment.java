/*
 * Screen that lists order notifications and is wired to OrderViewModel through LiveData. View
 * clicks set trigger events on the view model, and the observers registered in onActivityCreated
 * react to them: they switch edit mode, show progress, reload or start deletions. A long press
 * opens a dialog that deletes one message. In edit mode the confirm button sends all selected
 * messages to the repository in one call. Creating the view also starts a server load, zeroes the
 * session counter, cancels status-bar notifications on the order channel and resets the stored
 * badge number.
 */
package app.order.notification;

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

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.fragment.BaseFragment;
import app.livedata.Resource;
import app.notification4.NotificationMessage;
import app.shop.AppViewModel;
import app.shop.MainViewModel;
import app.util2.UserStore;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.widget.booksheader.BooksHeaderBar;

public class OrderNotificationFragment extends BaseFragment {

    public OrderViewModel viewModel;
    public static final int DEFAULT_POSITION = 0;

    public MainViewModel navigator;

    public BooksHeaderBar headerBar;
    public TextView editModeText;
    public LinearLayout editModeLayout;
    public Button cancelButton;
    public Button confirmButton;
    public OrderListAdapter adapter;
    public RecyclerView orderList;
    public RefreshLayout refreshLayout;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The view model is created in onCreate, which runs before onCreateView, so the adapter,
        // refresh and dialog listeners built later can reach it through this field.
        viewModel = (OrderViewModel) AppViewModel.createViewModel(
                getApp(),
                OrderNotificationFragment.this,
                OrderViewModel.class,
                null);

        // Only sessionCount is used from navigator in this class; onCreateView resets it to zero.
        navigator = MainViewModel.getInstance(getApp(), requireActivity());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_notification_order, container, false);
        // A clickable root consumes taps on empty areas instead of letting them pass to views
        // beneath the fragment.
        view.setClickable(true);


        // Header
        headerBar = view.findViewById(R.id.headerbar);
        headerBar.setHeaderBarMode(1);
        headerBar.setHeaderTitle("訂單通知");
        headerBar.setBooksHeaderClickListener(listener);
        headerBar.setHeaderLeftBtn(R.drawable.ic_navigate_before_gray);

        // edit mode
        editModeText = view.findViewById(R.id.tv_edit_mode);
        editModeLayout = view.findViewById(R.id.ly_edit_mode);
        cancelButton = view.findViewById(R.id.btn_edit_cancel);
        confirmButton = view.findViewById(R.id.btn_edit_confirm);

        // All three edit controls share editClickListener, which tells them apart by view id.
        editModeText.setOnClickListener(editClickListener);
        cancelButton.setOnClickListener(editClickListener);
        confirmButton.setOnClickListener(editClickListener);

        // orders (list)
        orderList = view.findViewById(R.id.rlist_notification);
        // The adapter starts with an empty list. ordersObserver swaps in the loaded list once a
        // load completes.
        adapter = new OrderListAdapter(
                new ArrayList<NotificationMessage>(),
                new OrderAdapterListener(OrderNotificationFragment.this));
        orderList.setAdapter(adapter);

        // refresh
        refreshLayout = (RefreshLayout) view.findViewById(R.id.swipe_refresh);
        refreshLayout.setEnableRefresh(true);
        // Pulling to refresh reruns loadOrders(true) through SwipeRefreshListener.
        refreshLayout.setOnRefreshListener(new SwipeRefreshListener(OrderNotificationFragment.this));

        // Runs on every view creation, so returning to this screen fetches again rather than
        // relying on the last result.
        viewModel.loadOrders(true);

        // 手動清除session counter
        navigator.sessionCount.postValue(0);

        // cancel order notifications still shown in the status bar
        NotificationManager notificationManager = (NotificationManager) requireActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // getActiveNotifications returns the notifications this app has posted that are still
        // showing.
        for(StatusBarNotification msg : notificationManager.getActiveNotifications()) {
            int id = msg.getId();
            Notification notification = msg.getNotification();
            // Notification channels exist only from API 26, so on older versions nothing is
            // cancelled here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = notification.getChannelId();
                // Objects.equals accepts a null channel id without throwing.
                if (Objects.equals(channelId, "books_transaction")) {
                    notificationManager.cancel(id);
                }
            }
        }
        // 清除badge 訂單number
        UserStore.setBadgeDiscount(getApp(), 0);

        return view;
    }

    // Place Edit Mode
    public final View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            int id = view.getId();
            switch(id) {
                // Each button only sets a view model event. The actual state change happens in the
                // observers registered in onActivityCreated.
                case R.id.tv_edit_mode: {
                    viewModel.enterEditMode.setValue(true);
                    break;
                }
                case R.id.btn_edit_cancel: {
                    viewModel.exitEditMode.setValue(true);
                    break;
                }
                case R.id.btn_edit_confirm: {
                    viewModel.confirmEdit.setValue(true);
                    break;
                }
                default:
                    break;
            }
        }
    };
    public final Observer<Boolean> editModeObserver = new Observer<Boolean>() {
        @Override
        public final void onChanged(Boolean isEditMode) {
            if (isEditMode) {
                editModeText.setEnabled(false);
                editModeLayout.setVisibility(View.VISIBLE);
            }
            else {
                editModeText.setEnabled(true);
                editModeLayout.setVisibility(View.GONE);
            }
            // The adapter's mode follows isEditMode. Leaving edit mode empties the selection so it
            // does not carry into the next session, and every row is rebound so checkboxes appear
            // or disappear.
            adapter.selectionMode = isEditMode;
            if (!isEditMode) {
                adapter.selectedItems.clear();
            }
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
    };

    // Order List Result Data
    public final Observer<Resource<List<NotificationMessage>>> ordersObserver = new Observer<Resource<List<NotificationMessage>>>() {
        @Override
        public final void onChanged(Resource<List<NotificationMessage>> listResource) {
            // status - 1 maps Resource codes onto cases: status 2 (requesting, set on subscribe)
            // lands in case 1 and status 3 (completed) in case 2. Any other status does nothing.
            switch (listResource.status - 1) {
                // requesting
                case 1:
                    showProgress();
                    break;

                // completed
                case 2:
                    dismissProgress();
                    // On failure the view model sets data to null, so the previous list stays on
                    // screen and only the toast appears. For an HTTP 412 error is also null, so
                    // neither happens.
                    if (listResource.data != null) {
                        adapter.items = listResource.data;
                        adapter.notifyDataSetChanged();
                    }
                    if (listResource.error != null) {
                        Toast.makeText(getActivity(), "資料存取錯誤", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public final Observer<NotificationMessage> itemClickObserver = new Observer<NotificationMessage>() {
        @Override
        public final void onChanged(NotificationMessage item) {
            callback.shareContent(item.channelId, item.title, item.url);
        }
    };
    public final Observer<NotificationMessage> itemLongClickObserver = new Observer<NotificationMessage>() {
        @Override
        public final void onChanged(NotificationMessage item) {
            // The same options array goes to setItems and to DeleteOptionListener, which picks the
            // tapped label by index. Both must stay the same array.
            String[] options = {"\u522a\u9664", "取消"};

            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(hostActivity);

            alertBuilder.setCancelable(true);
            alertBuilder.setItems(options, new DeleteOptionListener(OrderNotificationFragment.this, options, item));

            AlertDialog alertDialog = alertBuilder.create();
            alertDialog.show();
        }
    };

    // Result Data
    public final Observer<Resource<Boolean>> cancelResultObserver = new Observer<Resource<Boolean>>() {
        @Override
        public final void onChanged(Resource<Boolean> listResource) {
            // Uses the same status - 1 mapping as ordersObserver: 2 shows progress and 3 finishes.
            switch (listResource.status - 1) {
                // requesting
                case 1:
                    showProgress();
                    break;

                // completed
                case 2:
                    dismissProgress();
                    // Only a true result reloads, and it uses loadOrders(false), which reads
                    // stored messages without the server step. The false posted by onError skips
                    // the reload.
                    if (listResource.data != null && listResource.data) {
                        viewModel.loadOrders(false);
                    }
                    if (listResource.error != null) {
                        Toast.makeText(getActivity(), "資料存取錯誤", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // Result Data
    public final Observer<Resource<Boolean>> deleteResultObserver = new Observer<Resource<Boolean>>() {
        @Override
        public final void onChanged(Resource<Boolean> listResource) {
            switch (listResource.status - 1) {
                // requesting
                case 1:
                    showProgress();
                    break;

                // completed
                case 2:
                    dismissProgress();
                    if (listResource.data != null && listResource.data) {
                        // Switching edit mode off first lets editModeObserver clear the selection
                        // and hide the checkboxes before the stored list is reloaded.
                        viewModel.isEditMode.setValue(false);
                        viewModel.loadOrders(false);
                    }
                    if (listResource.error != null) {
                        Toast.makeText(getActivity(), "資料存取錯誤", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * enterEditMode and exitEditMode only carry triggers. These two observers turn them into the
     * isEditMode value that editModeObserver renders.
     */
    public final Observer<Boolean> enterEditModeObserver = new Observer<Boolean>() {
        @Override
        public final void onChanged(Boolean trigger) {
            if (trigger) {
                viewModel.isEditMode.setValue(true);
            }
        }
    };

    public final Observer<Boolean> exitEditModeObserver = new Observer<Boolean>() {
        @Override
        public final void onChanged(Boolean trigger) {
            if (trigger) {
                viewModel.isEditMode.setValue(false);
            }
        }
    };

    public final Observer<Boolean> deleteSelectedObserver = new Observer<Boolean>() {
        @Override
        public final void onChanged(Boolean trigger) {
            if (trigger) {
                // Copies the selected messages into a list for saveMessages. If nothing is
                // selected, an empty list is still sent.
                ArrayList<NotificationMessage> deleteItems = new ArrayList<>();
                for (NotificationMessage item : adapter.selectedItems.values()) {
                    deleteItems.add(item);
                }
                viewModel.orderRepository.saveMessages(deleteItems)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DeleteOrderCallback(viewModel));
            }
        }
    };

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // common
        viewModel.isEditMode.observe(getViewLifecycleOwner(), editModeObserver);
        viewModel.orders.observe(getViewLifecycleOwner(), ordersObserver);
        viewModel.itemClick.observe(getViewLifecycleOwner(), itemClickObserver);
        viewModel.itemLongClick.observe(getViewLifecycleOwner(), itemLongClickObserver);
        viewModel.deleteResult.observe(getViewLifecycleOwner(), deleteResultObserver);
        viewModel.cancelResult.observe(getViewLifecycleOwner(), cancelResultObserver);
        viewModel.enterEditMode.observe(getViewLifecycleOwner(), enterEditModeObserver);
        viewModel.exitEditMode.observe(getViewLifecycleOwner(), exitEditModeObserver);
        viewModel.confirmEdit.observe(getViewLifecycleOwner(), deleteSelectedObserver);
    }

    @Override
    public final void loadUrl(boolean reset) {

    }
}
