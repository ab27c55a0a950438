/*
 * When the observed Boolean is true, asks the owning member tab's callback to share or open the
 * customer-service inquiry page with its fixed title.
 */
package app.myaccount;

import androidx.lifecycle.Observer;

public final class InquiryObserver implements Observer {
    public final MemberTabFragment owner;

    public InquiryObserver(MemberTabFragment memberTabFragment) { owner = memberTabFragment; }

    @Override
    public final void onChanged(Object obj) {
        if ((Boolean) obj) {
            owner.callback.shareContent("", "寫信給客服", "https://www.dordalor.com.tw/question/inquiry/");
        }
    }
}
