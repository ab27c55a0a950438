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

import androidx.lifecycle.t_2;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.fragment.BaseFragment;
import app.shop.AppViewModel;
import app.shop.MainViewModel;
import app.livedata.Resource;
import app.camera.ResultTypes;
import app.util2.UserStore;
import app.model.NotificationMessage;
import app.error.UnauthorizedException;

import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.widget.booksheader.BooksHeaderBar;

public class PriceCutFragment extends BaseFragment {
    public PriceCutViewModel viewModel7;
    public MainViewModel mainViewModel;
    public RecyclerView messageList;
    public NotificationAdapter2 adapter;
    public BooksHeaderBar headerBar;
    public LinearLayout editModeLayout;
    public Button cancelButton;
    public Button confirmButton;
    public TextView editModeText;
    public lc.d refreshLayout;
    public static final int NO_EXTRA = 0;

    @Override
    public void loadUrl(boolean forceLoad) {
    }

    /**
     * Registers every observer against the view model. The observers touch views assigned in
     * onCreateView, so they must not receive values before that has run.
     */
    @Override
    public void A() {
        t0 = true;

        viewModel7.isEditMode.e(u(), editModeObserver);
        viewModel7.messages.e(u(), listObserver);
        viewModel7.readSignal.e(u(), readObserver);
        viewModel7.itemOptionsSignal.e(u(), itemOptionsObserver);
        viewModel7.deleteAllResult.e(u(), deleteAllObserver);
        viewModel7.setResultSignal.e(u(), toggleResultObserver);
        viewModel7.showEditSignal.e(u(), editShowObserver);
        viewModel7.hideEditSignal.e(u(), editHideObserver);
        viewModel7.deleteSelectedSignal.e(u(), deleteSelectedObserver);
    }



    @Override
    public void E(Bundle savedInstanceState) {
        super.E(savedInstanceState);
        // The view model must exist before onCreateView, which starts loading through it.
        viewModel7 = (PriceCutViewModel) AppViewModel.obtain(getApp(), this, PriceCutViewModel.class, null);
        mainViewModel = MainViewModel.getInstance(getApp(), m());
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
        adapter = new NotificationAdapter2(new ArrayList<>(), new AdapterItemClickListener(this));
        messageList.setAdapter(adapter);
        refreshLayout = (lc.d) v.findViewById(R.id.swipe_refresh);
        refreshLayout.d(false);
        refreshLayout.f(new RefreshListener2(this));

        // true fetches from the server first and then reads the local table.
        viewModel7.loadMessages(true);
        // Opening this screen resets the shared notification count to 0.
        mainViewModel.notifyCount.k(0);
        // Clears this screen's pending status-bar entries so they do not stay after the list has
        // been viewed.
        NotificationManager notificationManager = (NotificationManager) m().getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification statusBarNotification : notificationManager.getActiveNotifications()) {
            int id = statusBarNotification.getId();
            Notification notification = statusBarNotification.getNotification();
            // Notification channels exist only from Android O, so older versions cancel nothing
            // here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Objects.equals(notification.getChannelId(), "books_reduction"))
                notificationManager.cancel(id);
        }
        // The stored badge is zeroed together with the shared count above.
        UserStore.setBadgePriceCut(getApp(), 0);
        return v;
    }

    /**
     * Routes the three edit-mode controls to their signals. Clicks from any other id are ignored.
     */
    public final View.OnClickListener buttonClickListener = v -> {
        switch (v.getId()) {
            case R.id.tv_edit_mode:
                viewModel7.showEditSignal.j(Boolean.TRUE);
                break;
            case R.id.btn_edit_cancel:
                viewModel7.hideEditSignal.j(Boolean.TRUE);
                break;
            case R.id.btn_edit_confirm:
                viewModel7.deleteSelectedSignal.j(Boolean.TRUE);
                break;
        }
    };

    /**
     * In edit mode the edit button is disabled and the confirm/cancel bar is shown. Leaving edit
     * mode reverses both.
     */
    public final t_2<Boolean> editModeObserver = v -> {
        if (v) {
            editModeText.setEnabled(false);
            editModeLayout.setVisibility(View.VISIBLE);
            refreshLayout.c(false);
        } else {
            editModeText.setEnabled(true);
            editModeLayout.setVisibility(View.GONE);
            refreshLayout.c(true);
        }
        adapter.selectMode = v;
        // The selection is cleared only when leaving edit mode, so entering it again starts with
        // nothing selected.
        if (!v)
            adapter.selectedItems.clear();
        adapter.f(0, adapter.a());
    };

    /**
     * Only mapped statuses 1 and 2 are handled, and any other status is ignored.
     */
    public final t_2<Resource<List<NotificationMessage>>> listObserver = v -> {
        switch (ResultTypes.statusOf(v.status)) {
            case 1:
                showProgress();
                break;
            case 2:
                dismissProgress();
                refreshLayout.a();
                // Data and error are checked independently. A result with neither, as after a 412
                // response, leaves the list and screen unchanged.
                if (v.data != null) {
                    adapter.items = v.data;
                    adapter.d();
                }
                if (v.error != null) {
                    if (v.error instanceof UnauthorizedException)
                        callback.onUnauthorized();
                    else
                        Toast.makeText(m(), "資料存取錯誤", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    };

    /**
     * Tapping a message opens the action it carries.
     */
    public final t_2<NotificationMessage> readObserver = v -> callback.openAction(v.action, v.actionParam, v.actionExtra);

    /**
     * The labels are matched by their text in DeleteDialogListener, so a label changed here must
     * change there too.
     */
    public final t_2<NotificationMessage> itemOptionsObserver = v -> {
        String[] options = {"刪除", "取消"};
        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        builder.setCancelable(true);
        DialogInterface.OnClickListener listener = new DeleteDialogListener(this, options, v);
        builder.setItems(options, listener);
        builder.show();
    };

    public final t_2<Resource<Boolean>> deleteAllObserver = v -> {
        switch (ResultTypes.statusOf(v.status)) {
            case 1:
                showProgress();
                break;
            case 2:
                dismissProgress();
                // Only a true result reloads, and only from the local table. A false result
                // without an error shows nothing.
                if (v.data != null) {
                    if (v.data)
                        viewModel7.loadMessages(false);
                }
                if (v.error != null) {
                    Toast.makeText(m(), "資料存取錯誤", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    };

    public final t_2<Resource<Boolean>> toggleResultObserver = v -> {
        switch (ResultTypes.statusOf(v.status)) {
            case 1:
                showProgress();
                break;
            case 2:
                dismissProgress();
                if (v.data != null) {
                    // Edit mode is left before reloading, so the reloaded list is drawn without
                    // selection.
                    if (v.data) {
                        viewModel7.isEditMode.j(false);
                        viewModel7.loadMessages(false);
                    }
                }
                if (v.error != null) {
                    Toast.makeText(m(), "資料存取錯誤", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    };

    /**
     * Only true values act, so a false signal never changes the edit mode.
     */
    public final t_2<Boolean> editShowObserver = v -> {
        if (v)
            viewModel7.isEditMode.j(true);
    };

    public final t_2<Boolean> editHideObserver = v -> {
        if (v)
            viewModel7.isEditMode.j(false);
    };

    public final t_2<Boolean> deleteSelectedObserver = v -> {
        if (v) {
            // The selected messages are copied into a new list, so later selection changes do not
            // alter what is saved.
            ArrayList<NotificationMessage> selects = new ArrayList<>(adapter.selectedItems.values());
            viewModel7.repository.saveMessages(selects)
                    .k(ld.a_2.a)
                    .h(uc.a_2.a())
                    .d(new SetResultObserver(viewModel7));
        }
    };

}
