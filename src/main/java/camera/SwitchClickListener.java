/*
 * Click handler that dispatches on the type given at construction and casts target to match. Type
 * 0 steps the camera's flash mode and refreshes its icon, type 1 asks the member tab's callback to
 * open a page, type 2 handles the edit controls of the store message list, and any other type
 * removes the barcode fragment. The type 2 branch also checks the clicked view's id to choose
 * between switching edit mode and marking the selected messages read in the background.
 */
package camera;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import barcode.BarcodeFragment;
import app.myaccount.MemberTabFragment;
import app.orderhome.HomeListObserver;
import app.orderhome.MarkAllStoreMessagesReadTask;
import app.orderhome.OrderPostAdapter;
import app.orderhome.OrderPostHomeRepository;
import app.orderhome.OrderPostStoreFragment;
import app.orderhome.OrderPostStoreViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;

import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.DataBean.OrderPostStoreMessageItem;
import tw.com.dordalor.app.books_shop_android.fragment.camera.CustomCameraView;

public final class SwitchClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    @Override
    public final void onClick(View v) {
        // Starts true so tv_edit_mode turns edit mode on; only the cancel button clears it before
        // falling through.
        boolean editMode = true;
        switch (type) {
            case 0: {
                CustomCameraView cameraView = (CustomCameraView) target;
                // Cycle through flash modes 33..35
                cameraView.flashMode++;
                // For example 35 becomes 36 and wraps to 33; a starting value below 33 just
                // increases by one per click until it passes 35.
                if (cameraView.flashMode > 35) {
                    cameraView.flashMode = 33;
                }

                cameraView.updateFlashIcon();
                break;
            }

            case 1: {
                MemberTabFragment fragment = (MemberTabFragment) target;
                int defaultTab = MemberTabFragment.DEFAULT_TAB;
                fragment.callback.openPage("books_member", "客服", "https://www.shop.example/web/csservice?loc=app_float_cus ");
                break;
            }

            case 2: {
                OrderPostStoreFragment fragment = (OrderPostStoreFragment) target;
                int defaultMode = OrderPostStoreFragment.DEFAULT_MODE;

                // Dispatches on the clicked view's id, so one listener can serve several buttons;
                // any other id does nothing.
                switch (v.getId()) {
                    case R.id.btn_edit_cancel: {
                        editMode = false;
                    }
                    // Falls through: cancelling leaves edit mode

                    case R.id.tv_edit_mode: {
                        fragment.setEditMode(editMode);
                        break;
                    }

                    case R.id.btn_edit_confirm: {
                        OrderPostAdapter adapter = fragment.adapter;
                        ArrayList<OrderPostStoreMessageItem> messageIds = new ArrayList<>();
                        // Copies the selected items out of the adapter's map into a new list,
                        // which is handed to the background task.
                        for (OrderPostStoreMessageItem item : (Collection<OrderPostStoreMessageItem>) adapter.selectedIds.values()) {
                            messageIds.add(item);
                        }
                        OrderPostStoreViewModel viewModel = fragment.getViewModel();
                        // Cancel a pending request before starting a new one
                        Disposable disposable = viewModel.homeListTask;
                        if (disposable != null) {
                            disposable.dispose();
                        }
                        // Set to null even when nothing was pending.
                        viewModel.homeListTask = null;
                        OrderPostHomeRepository repository = viewModel.repository;
                        MarkAllStoreMessagesReadTask task = new MarkAllStoreMessagesReadTask(repository, messageIds);
                        // The task runs on the io scheduler and HomeListObserver gets its events
                        // on the main thread.
                        Observable.create(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HomeListObserver(viewModel));
                        break;
                    }
                }
                break;
            }

            default: {
                BarcodeFragment fragment = (BarcodeFragment) target;
                int defaultIndex = BarcodeFragment.DEFAULT_INDEX;
                FragmentManager fragmentManager = fragment.getParentFragmentManager();

                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Removes the fragment without adding to the back stack, so Back doesn't restore
                // it; commit schedules the change rather than running it at once.
                transaction.remove(fragment);
                transaction.commit();
            }
        }

    }

    public SwitchClickListener(final int type, final Object target) {
        this.type = type;
        this.target = target;
    }
}
