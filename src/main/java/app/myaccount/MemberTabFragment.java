/*
 * Member tab that owns the view models and turns their events into navigation. onCreate creates
 * the SettingViewModel and MemberViewModel, seeds loginStatus from UserStore and logs a
 * screen_view event to Firebase Analytics. onViewCreated wires the customer-service button.
 * onActivityCreated registers the fragment-result listener and one observer per SettingViewModel
 * event; most observers open pages through the fragment's callback. A refresh result from account
 * management reloads the account menu.
 */
package app.myaccount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentResultListener;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.camera.CallbackDispatcher;
import app.camera.DispatchingObserver;
import camera.SwitchClickListener;
import app.fragment.BaseFragment;
import app.shop.AppViewModel;
import app.util2.UserStore;

import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.MainApplication;

public class MemberTabFragment extends BaseFragment implements FragmentResultListener {
    public static final int DEFAULT_TAB = 0;
    /**
     * Read in onFragmentResult; while it is null, a refresh result is dropped.
     */
    public MemberFragment accountFragment;
    public FirebaseAnalytics analytics;
    public ImageButton customerServiceButton;
    /**
     * Holds loginStatus and every event stream observed in onActivityCreated. It is created in
     * onCreate so it exists before any observer is attached.
     */
    public SettingViewModel mainViewModel;
    public MemberFragment2 listViewModel;
    public MemberViewModel sessionViewModel;

    /**
     * Re-reads the stored login state and publishes it again; setValue notifies active observers
     * even when the value is unchanged.
     */
    @Override
    public final void loadUrl(boolean paramBoolean) {
        mainViewModel.loginStatus.setValue(Boolean.valueOf(UserStore.isLoggedIn(mainViewModel.application)));
    }

    @Override
    public final void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        mainViewModel = ((SettingViewModel) AppViewModel.createViewModel(requireActivity().getApplication(), this, SettingViewModel.class, null));
        sessionViewModel = ((MemberViewModel) AppViewModel.createViewModel(requireActivity().getApplication(), this, MemberViewModel.class, null));
        // Seeding the value here means the loginStatus observer registered later receives the
        // current state as soon as it becomes active.
        mainViewModel.loginStatus.setValue(Boolean.valueOf(UserStore.isLoggedIn(mainViewModel.application)));
        analytics = MainApplication.analytics;
        Bundle screenBundle = new Bundle();
        screenBundle.putString("screen_class", "f0");
        screenBundle.putString("screen_name", getResources().getString(R.string.footer_tab_member));
        analytics.logEvent("screen_view", screenBundle);
    }

    @Override
    public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        return paramLayoutInflater.inflate(R.layout.fragment_member_tab, paramViewGroup, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers on the parent FragmentManager under the same key checked in onFragmentResult,
        // tied to this fragment's lifecycle.
        getParentFragmentManager().setFragmentResultListener("AccountManageFragmentResultKey", this, this);
        // Every observer uses the view lifecycle owner, so observers are removed when the view is
        // destroyed and are not duplicated when it is recreated.
        mainViewModel.loginStatus.observe(getViewLifecycleOwner(), new DispatchingObserver(4, this));
        mainViewModel.appSettingEvent.observe(getViewLifecycleOwner(), new AppSettingObserver(this));
        mainViewModel.reloadEvent.observe(getViewLifecycleOwner(), new ReloadObserver(this));
        mainViewModel.memberHeaderClickEvent.observe(getViewLifecycleOwner(), new CallbackDispatcher(2, this));
        mainViewModel.refreshEvent.observe(getViewLifecycleOwner(), new RefreshObserver(this));
        mainViewModel.inquiryEvent.observe(getViewLifecycleOwner(), new InquiryObserver(this));
        mainViewModel.recordEvent.observe(getViewLifecycleOwner(), new RecordUrlObserver(this));
        mainViewModel.memberLevelEvent.observe(getViewLifecycleOwner(), new MemberLevelObserver(this));
        mainViewModel.orderEvent.observe(getViewLifecycleOwner(), new OrderUrlObserver(this));
        mainViewModel.orderTicketEvent.observe(getViewLifecycleOwner(), new OrderTicketObserver(this));
        mainViewModel.openUrlEvent.observe(getViewLifecycleOwner(), new UrlObserver(this));
        mainViewModel.menuItemClickEvent.observe(getViewLifecycleOwner(), new MemberMenuObserver(this));
        mainViewModel.subMenuItemClickEvent.observe(getViewLifecycleOwner(), new MenuSelectObserver(this));
        mainViewModel.logoutEvent.observe(getViewLifecycleOwner(), new LogoutObserver(this));
    }

    @Override
    public final void onFragmentResult(String paramString, Bundle paramBundle) {
        if (paramString.equals("AccountManageFragmentResultKey")) {
            // The bundle value is never read; the presence of the MemberTabFragmentRefresh key
            // alone triggers loadMyaccountMenu(true).
            if ((paramBundle.containsKey("MemberTabFragmentRefresh")) && (accountFragment != null)) {
                accountFragment.memberViewModel.loadMyaccountMenu(true);
            }
        }
    }

    @Override
    public final void onViewCreated(View paramView, Bundle savedInstanceState) {
        customerServiceButton = ((ImageButton) paramView.findViewById(R.id.imageButton_customerService));
        customerServiceButton.setOnClickListener(new SwitchClickListener(1, this));
    }
}
