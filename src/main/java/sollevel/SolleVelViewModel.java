package sollevel;

import android.app.Application;

import app.shop.ShopViewModel;

/**
 * This class adds nothing to ShopViewModel and is created through AppViewModel.createViewModel in
 * SolleVelFragment.
 */
public final class SolleVelViewModel extends ShopViewModel {
    public static final int STATE_NONE;

    public SolleVelViewModel(Application application) {
        super(application);
    }

    static {
        STATE_NONE = 0;
    }
}
