package daily;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.livedata.Resource;
import app.orderhome.OrderPostAdapter;
import app.orderhome.OrderPostStoreFragment;

/**
 * LiveData observer whose kind picks the target. Kind 3 shows the result of deleting one message
 * of OrderPostStoreFragment.
 */
final public class DailyObserver implements Observer {
    public final int type;
    public final Object target;
    public DailyObserver(int type, Object target) {
        this.type = type;
        this.target = target;
    }
    @Override
    public void onChanged(Object obj) {
        switch (type) {
        case 3:
            OrderPostStoreFragment storeFrag = (OrderPostStoreFragment) target;
            Resource result = (Resource) obj;
            if (result == null) {
                return;
            }
            // Status 2 runs with the progress dialog; 3 takes the deleted item out of the list;
            // 4 reports the failure. Status 1 (idle) changes nothing.
            if (result.status == 2) {
                storeFrag.showProgress();
            } else if (result.status == 3) {
                if (result.data != null) {
                    OrderPostAdapter adapter = storeFrag.adapter;
                    adapter.items.remove(result.data);
                    adapter.notifyDataSetChanged();
                }
                storeFrag.hideProgress();
            } else if (result.status == 4) {
                storeFrag.hideProgress();
                Toast.makeText(storeFrag.requireContext(), "資料存取錯誤", Toast.LENGTH_SHORT).show();
            }
            break;
        }
    }
}
