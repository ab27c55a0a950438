package app.observer;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.livedata.Resource;
import app.orderhome.OrderPostHomeAdapter;
import app.orderhome.OrderPostHomeFragment;

/**
 * LiveData observer whose kind picks the target. Kind 2 shows the result of deleting one message
 * of OrderPostHomeFragment.
 */
final public class StateObserver implements Observer {
    public final int type;
    public final Object target;
    public StateObserver(int type, Object target) {
        this.type = type;
        this.target = target;
    }
    @Override
    public void onChanged(Object obj) {
        switch (type) {
        case 2:
            OrderPostHomeFragment homeFrag = (OrderPostHomeFragment) target;
            Resource result = (Resource) obj;
            if (result == null) {
                return;
            }
            // Status 2 runs with the progress dialog; 3 takes the deleted item out of the list;
            // 4 reports the failure. Status 1 (idle) changes nothing.
            if (result.status == 2) {
                homeFrag.showProgress();
            } else if (result.status == 3) {
                if (result.data != null) {
                    OrderPostHomeAdapter adapter = homeFrag.adapter;
                    adapter.items.remove(result.data);
                    adapter.notifyDataSetChanged();
                }
                homeFrag.dismissProgress();
            } else if (result.status == 4) {
                homeFrag.dismissProgress();
                Toast.makeText(homeFrag.requireContext(), "資料存取錯誤", Toast.LENGTH_SHORT).show();
            }
            break;
        }
    }
}
