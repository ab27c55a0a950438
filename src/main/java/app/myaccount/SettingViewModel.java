/*
 * Holds the state shared between the member tab and its child fragments: one LiveEvent per page,
 * button, title or badge signal, plus a loginStatus LiveData. It has no logic, and nothing here
 * posts to these fields, so every value comes from the classes that hold this view model.
 * MemberFragment2 obtains it with MemberTabFragment as owner, so both ends see the same instance.
 */
package app.myaccount;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.livedata.LiveEvent;
import app.shop.AppViewModel;

public final class SettingViewModel extends AppViewModel {
    /**
     * Kept as a field although it is also passed to the superclass.
     */
    public final Application application;

    public SettingViewModel(Application app) {
        super(app);
        application = app;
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
     * Created without an initial value, so getValue returns null until a status is posted.
     */
    public final MutableLiveData<Boolean> loginStatus = new MutableLiveData<>();

    // Page events of the member tab: each true opens its page through MemberTabFragment.
    public final LiveEvent<Boolean> appSettingEvent = new LiveEvent<>();
    public final LiveEvent<Boolean> reloadEvent = new LiveEvent<>();
    public final LiveEvent<Boolean> memberHeaderClickEvent = new LiveEvent<>();
    public final LiveEvent<Boolean> refreshEvent = new LiveEvent<>();
    public final LiveEvent<Boolean> inquiryEvent = new LiveEvent<>();
    public final LiveEvent<Boolean> recordEvent = new LiveEvent<>();
    public final LiveEvent<Boolean> memberLevelEvent = new LiveEvent<>();
    public final LiveEvent<Boolean> orderEvent = new LiveEvent<>();
    public final LiveEvent<Boolean> orderTicketEvent = new LiveEvent<>();
    public final LiveEvent<Boolean> logoutEvent = new LiveEvent<>();
    /** A URL to open. */
    public final LiveEvent<String> openUrlEvent = new LiveEvent<>();
    /** The id of a tapped grid item (R.id.member_often_*). */
    public final LiveEvent<Integer> menuItemClickEvent = new LiveEvent<>();
    /** The position of a tapped account-menu row among the visible rows. */
    public final LiveEvent<Integer> subMenuItemClickEvent = new LiveEvent<>();
}
