package app.notification;

import tw.com.dordalor.app.books_shop_android.DataBean.PricecutNotificationListData;

/**
 * Drops the remote result and always continues with the stored local source.
 */
public final class PassThroughFunction implements xc.c_2<PricecutNotificationListData, tc.e_2> {
    public final NotificationRepository repository;
    public final tc.e_2 source;

    public PassThroughFunction(NotificationRepository repository, ed.c_2 source) {
        this.repository = repository;
        this.source = source;
    }

    @Override
    public tc.e_2 apply(PricecutNotificationListData data) {
        return source;
    }
}
