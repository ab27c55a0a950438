package app.shop;

import android.view.View;

import app.fragment.ProductFragment;
import app.myaccount.MemberFragment2;
import app.myaccount.SettingViewModel;
import camera.CameraFragment;
import tw.com.dordalor.android.plus.R;

/**
 * One click listener for several fragments; the type picks the branch and the target's type.
 * Type 0: home button of WebPageFragment, like type 1.
 * Type 1: home button of ProductFragment, which closes the pages over the tabs and reloads home.
 * Type 2: back button of CameraFragment.
 * Type 3: the four buttons of MemberFragment2 (logged-out member tab).
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public FragmentClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
        case 0:
            ((WebPageFragment) target).callback.returnToHome();
            break;
        case 1:
            ((ProductFragment) target).callback.returnToHome();
            break;
        case 2:
            ((CameraFragment) target).getParentFragmentManager().popBackStack();
            break;
        case 3:
            SettingViewModel viewModel = ((MemberFragment2) target).viewModel;
            // Each button raises the event that MemberTabFragment turns into a page: settings, the
            // login page, the customer-service page (the grid item's page) and the mail form.
            switch (view.getId()) {
            case R.id.imgbtn_setting:
                viewModel.appSettingEvent.setValue(true);
                break;
            case R.id.btn_login:
                viewModel.reloadEvent.setValue(true);
                break;
            case R.id.btn_callcenter_chat:
                viewModel.menuItemClickEvent.setValue(R.id.member_often_customer_service);
                break;
            case R.id.btn_callcenter_mail:
                viewModel.inquiryEvent.setValue(true);
                break;
            }
            break;
        }
    }
}
