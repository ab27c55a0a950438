/*
 * Turns the view ID of a tapped shortcut on the member page into an action on the owning
 * fragment's callback. Cases that set a page address break out of the switch and share the single
 * openUrl call at the end. Cases with their own action (sharing, a toast, a link, or launching an
 * activity) return at once, and an unknown ID does nothing.
 */
package app.myaccount;

import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.Observer;

import tw.com.dordalor.android.plus.R;

public final class MemberMenuObserver implements Observer {
    public final MemberTabFragment owner;

    public MemberMenuObserver(MemberTabFragment memberTabFragment) { owner = memberTabFragment; }

    @Override
    public final void onChanged(Object obj) {
        String string;
        // Unboxing assumes the observed value is a non-null Integer view ID.
        switch ((Integer) obj) {
            case R.id.member_often_account_manage:
                string = "https://myaccount.dordalor.com.tw/myaccount/myaccount/getOpenpointlist/";
                break;
            case R.id.member_often_customer_service:
                // Customer service is shared with a title from string resources instead of being
                // opened with openUrl.
                owner.callback.shareContent("", owner.getString(R.string.member_page_logined_content_layout_menu_item_callcenter), "https://www.dordalor.com.tw/web/csservice/");
                return;
            case R.id.member_often_e_ticket:
                string = "https://myaccount.dordalor.com.tw/myaccount/myaccount/getOrderEticket/";
                break;
            case R.id.member_often_sollevel:
                owner.callback.showToast("https://myaccount.dordalor.com.tw/myaccount/myaccount/nextbuylist");
                return;
            case R.id.member_often_order_available_notify:
                owner.callback.showToast("https://myaccount.dordalor.com.tw/myaccount/myaccount/getReorder");
                return;
            case R.id.member_often_coupondraw:
                owner.callback.openLink("https://activity.dordalor.com.tw/coupondraw/coupon");
                return;
            case R.id.member_often_wish_list:
                string = "https://myaccount.dordalor.com.tw/myaccount/myaccount/getFollow/1/";
                break;
            case R.id.member_often_ebooks:
                // Open the e-book app if installed, otherwise the web viewer
                Intent launchIntentForPackage = owner.hostActivity.getPackageManager().getLaunchIntentForPackage("tw.com.dordalor.android.ebook");
                Intent intent;
                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launch activity, and that selects the web viewer.
                if(launchIntentForPackage == null){
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://viewer-ebook.dordalor.com.tw/viewer/index.html"));
                }else{
                    intent = launchIntentForPackage;
                }
                owner.startActivity(intent);
                return;
            case R.id.member_often_my_discount:
                string = "https://myaccount.dordalor.com.tw/myaccount/myaccount/getPercentcouponlist";
                break;
            default:
                return;
        }
        // Only the cases that assigned string reach this line; every other branch has already
        // returned.
        owner.callback.openUrl(string);
    }
}
