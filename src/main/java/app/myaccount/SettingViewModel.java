package app.myaccount;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.livedata.LiveEvent;
import app.shop.AppViewModel;

/**
 * Flags and counts for the member and settings screens. Every field except loginStatus is a
 * LiveEvent.
 */
public final class SettingViewModel extends AppViewModel {
    public SettingViewModel(Application app) {
        super(app);
    }

    public final LiveEvent<Boolean> showLogin = new LiveEvent<>();
    public final LiveEvent<Boolean> showLogout = new LiveEvent<>();
    public final LiveEvent<Boolean> showSetting = new LiveEvent<>();
    public final LiveEvent<Boolean> showChat = new LiveEvent<>();
    public final LiveEvent<Boolean> showMail = new LiveEvent<>();

    public final LiveEvent<String> title = new LiveEvent<>();

    public final LiveEvent<Boolean> showBadge = new LiveEvent<>();

    public final LiveEvent<Boolean> showCart = new LiveEvent<>();

    public final LiveEvent<Boolean> showOrder = new LiveEvent<>();

    public final LiveEvent<Boolean> showDiscount = new LiveEvent<>();

    public final LiveEvent<Integer> badgeCount = new LiveEvent<>();

    public final LiveEvent<Integer> priceCutCount = new LiveEvent<>();

    public final LiveEvent<Boolean> showNotify = new LiveEvent<>();

    /**
     * As a plain MutableLiveData, loginStatus keeps its last value for any observer that attaches
     * later.
     */
    public final MutableLiveData<Boolean> loginStatus = new MutableLiveData<>();
}
