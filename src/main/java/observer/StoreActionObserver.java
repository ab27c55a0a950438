package observer;

import androidx.lifecycle.Observer;

import app.livedata.Resource;
import app.orderhome.OrderPostAdapter;
import app.orderhome.OrderPostStoreFragment;

/**
 * LiveData observer whose kind picks the target. Kind 5 shows the mark-read result of
 * OrderPostStoreFragment.
 */
final public class StoreActionObserver implements Observer {
    public final int type;
    public final Object target;
    public StoreActionObserver(int type, Object target) {
        this.type = type;
        this.target = target;
    }
    @Override
    public void onChanged(Object obj) {
        switch (type) {
        case 5:
            OrderPostStoreFragment storeFrag = (OrderPostStoreFragment) target;
            Resource result = (Resource) obj;
            // Status 3 is a finished mark-read: the row of that item is bound again, now as read.
            if (result != null && result.status == 3 && result.data != null) {
                OrderPostAdapter adapter = storeFrag.adapter;
                int index = adapter.items.indexOf(result.data);
                if (index >= 0) {
                    adapter.notifyItemChanged(index);
                }
            }
            break;
        }
    }
}
