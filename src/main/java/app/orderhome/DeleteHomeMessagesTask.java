/*
 * Marks every given home message with the action "del", passes the list to
 * OrderPostHomeDao.updateAll, then emits that same list once and completes. "del" is the
 * action_flag value that LoadHomeMessagesTask leaves out when it reads OrderPostHome.
 */
package app.orderhome;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import dao.OrderPostHomeDao;
import tw.com.dordalor.app.books_shop_android.DataBean.OrderPostHomeMessageItem;

public final class DeleteHomeMessagesTask implements ObservableOnSubscribe<List<OrderPostHomeMessageItem>> {
    public final OrderPostHomeRepository repository;

    public final List messages;

    public DeleteHomeMessagesTask(OrderPostHomeRepository repository, ArrayList messages) {
        this.repository = repository;
        this.messages = messages;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        OrderPostHomeDao dao = new OrderPostHomeDao(repository.application);
        List<OrderPostHomeMessageItem> messages = this.messages;
        // Items change in place, so the caller's list carries the new action too; an empty list
        // still reaches updateAll and is emitted.
        for (OrderPostHomeMessageItem m : messages) {
            m.setMessageAction("del");
        }
        dao.updateAll(messages);
        emitter.onNext(messages);
        emitter.onComplete();
    }
}
