/*
 * Shows the price-cut notification list and lets the user open a message, delete one, or delete a
 * selection in edit mode. Taps and dialog choices raise LiveData events on PriceCutViewModel. The
 * observer fields, bound in onActivityCreated, react by switching the edit-mode UI or by starting
 * repository work on the io scheduler. The result observers of that work post Resources back,
 * which these observers turn into progress, reloads or toasts. onCreate must run before
 * onCreateView, because onCreateView uses the view model to start the first remote load.
 */
package app.notification;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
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

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.fragment.BaseFragment;
import app.shop.AppViewModel;
import app.shop.MainViewModel;
import app.livedata.Resource;
import app.camera.ResultTypes;
import app.util2.UserStore;
import app.notification4.NotificationMessage;
import app.error.UnauthorizedException;

import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.widget.booksheader.BooksHeaderBar;

public class PriceCutFragment extends BaseFragment {
    /**
     * Created in onCreate. The dialog listener, refresh listener and click handlers reach the view
     * model through this field.
     */
    public PriceCutViewModel viewModel7;
    public MainViewModel mainViewModel;
    public RecyclerView messageList;
    public NotificationAdapter2 adapter;
    public BooksHeaderBar headerBar;
    public LinearLayout editModeLayout;
    public Button cancelButton;
    public Button confirmButton;
    public TextView editModeText;
    public RefreshLayout refreshLayout;
    public static final int NO_EXTRA = 0;

    @Override
    public void loadUrl(boolean forceLoad) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Observers are tied to the view lifecycle, so they stop with a destroyed view and are
        // attached again when a new view is created.
        viewModel7.isEditMode.observe(getViewLifecycleOwner(), editModeObserver);
        viewModel7.messages.observe(getViewLifecycleOwner(), listObserver);
        viewModel7.readSignal.observe(getViewLifecycleOwner(), readObserver);
        viewModel7.itemOptionsSignal.observe(getViewLifecycleOwner(), itemOptionsObserver);
        viewModel7.deleteAllResult.observe(getViewLifecycleOwner(), deleteAllObserver);
        viewModel7.setResultSignal.observe(getViewLifecycleOwner(), toggleResultObserver);
        viewModel7.showEditSignal.observe(getViewLifecycleOwner(), editShowObserver);
        viewModel7.hideEditSignal.observe(getViewLifecycleOwner(), editHideObserver);
        viewModel7.deleteSelectedSignal.observe(getViewLifecycleOwner(), deleteSelectedObserver);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must exist before onCreateView, which starts the first load through it.
        viewModel7 = (PriceCutViewModel) AppViewModel.createViewModel(getApp(), this, PriceCutViewModel.class, null);
        mainViewModel = MainViewModel.getInstance(getApp(), getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_notification_pricecut, container, false);
        //    Consume touches so they do not reach the views underneath.
        v.setClickable(true);

        headerBar = v.findViewById(R.id.headerbar);
        headerBar.setHeaderBarMode(1);
        headerBar.setHeaderTitle("降價通知");
        headerBar.setBooksHeaderClickListener(listener);
        headerBar.setHeaderLeftBtn(R.drawable.ic_navigate_before_gray);
        editModeText = v.findViewById(R.id.tv_edit_mode);
        editModeLayout = v.findViewById(R.id.ly_edit_mode);
        cancelButton = v.findViewById(R.id.btn_edit_cancel);
        confirmButton = v.findViewById(R.id.btn_edit_confirm);

        editModeText.setOnClickListener(buttonClickListener);
        cancelButton.setOnClickListener(buttonClickListener);
        confirmButton.setOnClickListener(buttonClickListener);

        messageList = v.findViewById(R.id.rlist_notification);
        // The adapter starts with an empty list; listObserver later assigns each loaded list
        // straight to adapter.items.
        adapter = new NotificationAdapter2(new ArrayList<>(), new AdapterItemClickListener(this));
        messageList.setAdapter(adapter);
        refreshLayout = (RefreshLayout) v.findViewById(R.id.swipe_refresh);
        // Only pull-to-refresh is used. Its listener reruns the remote fetch and then the local
        // read.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new RefreshListener2(this));

        // Passing true makes the remote fetch run before the stored messages are read.
        viewModel7.loadMessages(true);
        // Opening this screen clears the shared unread count, the system notifications of channel
        // books_reduction, and the stored price-cut badge.
        mainViewModel.notifyCount.postValue(0);
        NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification statusBarNotification : notificationManager.getActiveNotifications()) {
            int id = statusBarNotification.getId();
            Notification notification = statusBarNotification.getNotification();
            // Notification channel ids exist only from Android O onward, so on older versions no
            // notification is cancelled by this loop.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Objects.equals(notification.getChannelId(), "books_reduction"))
                notificationManager.cancel(id);
        }
        UserStore.setBadgePriceCut(getApp(), 0);
        return v;
    }

    /**
     * The edit-mode controls only raise events. The matching observers below make the actual state
     * changes.
     */
    public final View.OnClickListener buttonClickListener = v -> {
        switch (v.getId()) {
            case R.id.tv_edit_mode:
                viewModel7.showEditSignal.setValue(Boolean.TRUE);
                break;
            case R.id.btn_edit_cancel:
                viewModel7.hideEditSignal.setValue(Boolean.TRUE);
                break;
            case R.id.btn_edit_confirm:
                viewModel7.deleteSelectedSignal.setValue(Boolean.TRUE);
                break;
        }
    };

    /**
     * Entering edit mode disables the edit link, shows the cancel/confirm bar and blocks
     * pull-to-refresh. Leaving edit mode reverses all three and drops any selections. Every row is
     * then rebound so it redraws for the new selectMode.
     */
    public final Observer<Boolean> editModeObserver = v -> {
        if (v) {
            editModeText.setEnabled(false);
            editModeLayout.setVisibility(View.VISIBLE);
            refreshLayout.setEnableRefresh(false);
        } else {
            editModeText.setEnabled(true);
            editModeLayout.setVisibility(View.GONE);
            refreshLayout.setEnableRefresh(true);
        }
        adapter.selectMode = v;
        if (!v)
            adapter.selectedItems.clear();
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    };

    /**
     * The status is mapped through ResultTypes.statusOf. One branch shows progress; the other ends
     * progress and the refresh animation, then applies data and error separately. For example, an
     * HTTP 412 arrives with both data and error null, so the old list stays and no toast appears.
     */
    public final Observer<Resource<List<NotificationMessage>>> listObserver = v -> {
        switch (ResultTypes.statusOf(v.status)) {
            case 1:
                showProgress();
                break;
            case 2:
                dismissProgress();
                refreshLayout.finishRefresh();
                if (v.data != null) {
                    adapter.items = v.data;
                    adapter.notifyDataSetChanged();
                }
                if (v.error != null) {
                    // An UnauthorizedException, which the view model makes from HTTP 401 or 403,
                    // goes to the host callback instead of a toast.
                    if (v.error instanceof UnauthorizedException)
                        callback.onUnauthorized();
                    else
                        Toast.makeText(getActivity(), "資料存取錯誤", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    };

    /**
     * Opening a message hands its channel id, title and url to the host callback.
     */
    public final Observer<NotificationMessage> readObserver = v -> callback.openAction(v.channelId, v.title, v.url);

    /**
     * These labels must match the case labels in DeleteDialogListener, which picks its action by
     * the label text.
     */
    public final Observer<NotificationMessage> itemOptionsObserver = v -> {
        String[] options = {"刪除", "取消"};
        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        builder.setCancelable(true);
        DialogInterface.OnClickListener listener = new DeleteDialogListener(this, options, v);
        builder.setItems(options, listener);
        builder.show();
    };

    /**
     * Receives the result of deleting a single message from the options dialog. A true result
     * re-reads only the stored list, without the remote fetch.
     */
    public final Observer<Resource<Boolean>> deleteAllObserver = v -> {
        switch (ResultTypes.statusOf(v.status)) {
            case 1:
                showProgress();
                break;
            case 2:
                dismissProgress();
                if (v.data != null) {
                    if (v.data)
                        viewModel7.loadMessages(false);
                }
                if (v.error != null) {
                    Toast.makeText(getActivity(), "資料存取錯誤", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    };

    /**
     * Receives the result of the batch save started from edit mode. On true the screen first
     * leaves edit mode and then re-reads the stored list. On false, edit mode and the current
     * selections stay as they are.
     */
    public final Observer<Resource<Boolean>> toggleResultObserver = v -> {
        switch (ResultTypes.statusOf(v.status)) {
            case 1:
                showProgress();
                break;
            case 2:
                dismissProgress();
                if (v.data != null) {
                    if (v.data) {
                        viewModel7.isEditMode.setValue(false);
                        viewModel7.loadMessages(false);
                    }
                }
                if (v.error != null) {
                    Toast.makeText(getActivity(), "資料存取錯誤", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    };

    /**
     * Only a true value acts; false is ignored here, as it is in the hide and delete-selected
     * observers below.
     */
    public final Observer<Boolean> editShowObserver = v -> {
        if (v)
            viewModel7.isEditMode.setValue(true);
    };

    public final Observer<Boolean> editHideObserver = v -> {
        if (v)
            viewModel7.isEditMode.setValue(false);
    };

    /**
     * The selected items are copied into a new list before the background save, so later changes
     * to the selection do not affect the save. The outcome reaches toggleResultObserver through
     * setResultSignal.
     */
    public final Observer<Boolean> deleteSelectedObserver = v -> {
        if (v) {
            ArrayList<NotificationMessage> selects = new ArrayList<>(adapter.selectedItems.values());
            viewModel7.repository.saveMessages(selects)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SetResultObserver(viewModel7));
        }
    };

}
