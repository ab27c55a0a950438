package app.notification;

import tw.com.dordalor.app.books_shop_android.DataBean.MemberNotificationListData;

public final class MemberNotificationMapper implements xc.c_2 {
    public final NotificationRepository repository;
    public final tc.e_2 result;

    public MemberNotificationMapper(NotificationRepository repository, ed.c_2 result){
        this.repository = repository;
        this.result = result;
    }

    @Override public Object apply(Object t) {
        // The cast throws ClassCastException for any other upstream type; the parsed response
        // itself is not used.
        MemberNotificationListData data = (MemberNotificationListData)t;
        // The response only triggers reading the stored list.
        return result;
    }
}
