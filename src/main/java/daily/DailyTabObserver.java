package daily;

import android.widget.Toast;

import androidx.lifecycle.Observer;

/**
 * Observer of the home tab; the type picks the branch. Type 0: messageEvent, shown as a toast.
 */
public final class DailyTabObserver implements Observer {
    public final int type;
    public final Object target;

    public DailyTabObserver(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onChanged(Object obj) {
        switch (type) {
        default:
            DailyTabFragment fragment = (DailyTabFragment) target;
            String message = (String) obj;
            if (message != null) {
                Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
            }
            break;
        }
    }
}
