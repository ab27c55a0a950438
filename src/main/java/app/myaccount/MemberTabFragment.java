package app.myaccount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.e0_2;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.camera.CallbackDispatcher;
import app.camera.DispatchingObserver;
import camera.SwitchClickListener;
import app.fragment.BaseFragment;
import app.shop.AppViewModel;
import app.util2.UserStore;

import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.MainApplication;

/**
 * Member tab host: publishes login status, logs a screen view and wires the settings events to
 * page-opening observers.
 */
public class MemberTabFragment extends BaseFragment implements e0_2 {
    public static final int DEFAULT_TAB = 0;
    public MemberFragment accountFragment;
    public FirebaseAnalytics analytics;
    public ImageButton customerServiceButton;
    public SettingViewModel mainViewModel;
    public MemberFragment2 listViewModel;
    public MemberViewModel sessionViewModel;

    /**
     * The flag is ignored; the current login state is published again.
     */
    @Override
    public final void loadUrl(boolean paramBoolean) {
        mainViewModel.loginStatus.j(Boolean.valueOf(UserStore.isLoggedIn(mainViewModel.application)));
    }

    @Override
    public final void E(Bundle paramBundle) {
        super.E(paramBundle);
        // Both view models must exist before loginStatus is written below.
        mainViewModel = ((SettingViewModel) AppViewModel.createViewModel(e0(), this, SettingViewModel.class, null));
        sessionViewModel = ((MemberViewModel) AppViewModel.createViewModel(e0(), this, MemberViewModel.class, null));
        mainViewModel.loginStatus.j(Boolean.valueOf(UserStore.isLoggedIn(mainViewModel.application)));
        analytics = MainApplication.analytics;
        // Screen-view analytics event, named from the footer member tab string.
        Bundle screenBundle = android.support.v4.media.a_2.i("screen_class", "f0");
        screenBundle.putString("screen_name", s().getString(R.string.footer_tab_member));
        analytics.a(screenBundle, "screen_view");
    }

    @Override
    public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        return paramLayoutInflater.inflate(R.layout.fragment_member_tab, paramViewGroup, false);
    }

    /**
     * Observers are bound to u(). The result listener for "AccountManageFragmentResultKey"
     * delivers results to i.
     */
    @Override
    public final void A() {
        t0 = true;
        q().b0("AccountManageFragmentResultKey", this, this);
        mainViewModel.loginStatus.e(u(), new DispatchingObserver(4, this));
        mainViewModel.appSettingEvent.e(u(), new AppSettingObserver(this));
        mainViewModel.reloadEvent.e(u(), new ReloadObserver(this));
        mainViewModel.memberHeaderClickEvent.e(u(), new CallbackDispatcher(2, this));
        mainViewModel.refreshEvent.e(u(), new RefreshObserver(this));
        mainViewModel.inquiryEvent.e(u(), new InquiryObserver(this));
        mainViewModel.recordEvent.e(u(), new RecordUrlObserver(this));
        mainViewModel.memberLevelEvent.e(u(), new MemberLevelObserver(this));
        mainViewModel.orderEvent.e(u(), new OrderUrlObserver(this));
        mainViewModel.orderTicketEvent.e(u(), new OrderTicketObserver(this));
        mainViewModel.openUrlEvent.e(u(), new UrlObserver(this));
        mainViewModel.menuItemClickEvent.e(u(), new MemberMenuObserver(this));
        mainViewModel.subMenuItemClickEvent.e(u(), new MenuSelectObserver(this));
        mainViewModel.logoutEvent.e(u(), new LogoutObserver(this));
    }

    /**
     * Reloads the account menu only for the registered key, and only when the bundle has
     * MemberTabFragmentRefresh and accountFragment is set.
     */
    @Override
    public final void i(Bundle paramBundle, String paramString) {
        if (paramString.equals("AccountManageFragmentResultKey")) {
            if ((paramBundle.containsKey("MemberTabFragmentRefresh")) && (accountFragment != null)) {
                accountFragment.memberViewModel.loadMyaccountMenu(true);
            }
        }
    }

    @Override
    public final void S(View paramView) {
        customerServiceButton = ((ImageButton) paramView.findViewById(R.id.imageButton_customerService));
        customerServiceButton.setOnClickListener(new SwitchClickListener(1, this));
    }
}
