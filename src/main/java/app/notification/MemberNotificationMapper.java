/*
 * flatMap step that ignores the member-list response and hands back the observable given at
 * construction, so the response only marks when that observable starts.
 */
package app.notification;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import tw.com.dordalor.app.books_shop_android.DataBean.MemberNotificationListData;

public final class MemberNotificationMapper implements Function {
    public final NotificationRepository repository;
    public final Observable result;

    public MemberNotificationMapper(NotificationRepository repository, Observable result){
        this.repository = repository;
        this.result = result;
    }

    /**
     * Every call returns the same observable; other input types fail the cast.
     */
    @Override public Object apply(Object t) {
        MemberNotificationListData data = (MemberNotificationListData)t;
        // The response only triggers reading the stored list.
        return result;
    }
}
