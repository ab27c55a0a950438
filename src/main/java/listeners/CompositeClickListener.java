package listeners;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.fragment.ProductFragment;
import tw.com.dordalor.app.books_shop_android.fragment.camera.CaptureLayout;
import app.orderhome.DeleteHomeMessagesTask;
import app.orderhome.ExtraListObserver;
import app.orderhome.OrderPostHomeFragment;
import app.orderhome.OrderPostHomeViewModel;
import app.shop.WebPageFragment;
import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.DataBean.OrderPostHomeMessageItem;

/**
 * One click listener for several screens; the type picks the branch and the target's type.
 * Type 2: share button of app.shop.WebPageFragment.
 * Type 3: share button of ProductFragment.
 * Type 4: right (confirm) button of CaptureLayout.
 * Type 6: edit-mode buttons of OrderPostHomeFragment.
 */
public final class CompositeClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public CompositeClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
        case 2:
            WebPageFragment page = (WebPageFragment) target;
            // Nothing to share before the page has loaded and built shareText.
            if (page.shareText != null) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, page.shareText);
                intent.setType("text/plain");
                page.startActivity(Intent.createChooser(intent, null));
            }
            break;
        case 3:
            ((ProductFragment) target).shareProduct();
            break;
        case 6:
            OrderPostHomeFragment homeFrag = (OrderPostHomeFragment) target;
            // The three edit buttons share this listener and are told apart by id.
            switch (view.getId()) {
            case R.id.tv_edit_mode:
                homeFrag.setEditMode(true);
                break;
            case R.id.btn_edit_cancel:
                homeFrag.setEditMode(false);
                break;
            case R.id.btn_edit_confirm:
                // The selected messages are flagged deleted; the result goes to extraItemsLiveData,
                // whose observer drops them from the list and leaves edit mode.
                ArrayList<OrderPostHomeMessageItem> selected = new ArrayList<>();
                for (Object item : homeFrag.adapter.selectedItems.values()) {
                    selected.add((OrderPostHomeMessageItem) item);
                }
                OrderPostHomeViewModel viewModel = homeFrag.getViewModel();
                Disposable pending = viewModel.secondLoadDisposable;
                if (pending != null) {
                    pending.dispose();
                }
                viewModel.secondLoadDisposable = null;
                Observable.create(new DeleteHomeMessagesTask(viewModel.repository, selected))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ExtraListObserver(viewModel));
                break;
            }
            break;
        case 4:
            CaptureLayout layout = (CaptureLayout) target;
            if (layout.typeListener != null) {
                layout.typeListener.confirm();
            }
            break;
        }
    }
}
