package listeners;

import android.content.Intent;
import android.view.View;

import app.fragment.ActivityWebFragment;
import app.myaccount.MemberFragment;
import app.myaccount.SettingViewModel;
import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.DataBean.MemberInfoData;

/**
 * One click listener for several screens; the type picks the branch and the target's type.
 * Type 1: share button of ActivityWebFragment.
 * Type 2: the links, order buttons and order counts of MemberFragment.
 */
public final class MemberClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public MemberClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
        case 1:
            ActivityWebFragment fragment = (ActivityWebFragment) target;
            // Nothing to share before the page has loaded and built shareText.
            if (fragment.shareText != null) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, fragment.shareText);
                intent.setType("text/plain");
                fragment.startActivity(Intent.createChooser(intent, null));
            }
            break;
        case 2:
            MemberFragment memberFrag = (MemberFragment) target;
            SettingViewModel events = memberFrag.memberInfoViewModel;
            // Each count opens the page of its orders from the last member info; before that
            // arrives the URL is null and nothing opens.
            MemberInfoData info = memberFrag.memberViewModel.memberInfo;
            switch (view.getId()) {
            case R.id.propaganda_tx:
                events.recordEvent.setValue(true);
                break;
            case R.id.txt_member_class_directions_link:
            case R.id.txt_member_class_feedback_link:
                events.memberLevelEvent.setValue(true);
                break;
            case R.id.oder_query:
                events.orderEvent.setValue(true);
                break;
            case R.id.oder_ecoupon:
                events.orderTicketEvent.setValue(true);
                break;
            case R.id.to_be_shipped_number_click:
                events.openUrlEvent.setValue(info != null ? info.getBackorder_url() : null);
                break;
            case R.id.shipped_number_click:
                events.openUrlEvent.setValue(info != null ? info.getShipped_url() : null);
                break;
            case R.id.arrived_store_click:
                events.openUrlEvent.setValue(info != null ? info.getArrivedstore_url() : null);
                break;
            case R.id.delivered_number_click:
                events.openUrlEvent.setValue(info != null ? info.getDelivery_url() : null);
                break;
            }
            break;
        }
    }
}
