/*
 * Sets the action of every given store message to "Y", passes the list to
 * OrderPostStoreDao.updateAll, and emits that same list once before completing. "Y" is the
 * action_flag value that LoadStoreMessagesTask leaves out.
 */
package app.orderhome;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import storedao.OrderPostStoreDao;
import tw.com.dordalor.app.books_shop_android.DataBean.OrderPostStoreMessageItem;

public final class MarkAllStoreMessagesReadTask implements ObservableOnSubscribe<List<OrderPostStoreMessageItem>> {
    public final OrderPostHomeRepository repository;
    public final List messages;

    public MarkAllStoreMessagesReadTask(OrderPostHomeRepository repository, ArrayList messages) {
        this.repository = repository;
        this.messages = messages;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        OrderPostStoreDao dao = new OrderPostStoreDao(repository.application);
        List<OrderPostStoreMessageItem> messages = this.messages;
        // Items change in place, so the caller's list shows the new action even before updateAll
        // runs.
        for (OrderPostStoreMessageItem m : messages) {
            m.setMessageAction("Y");
        }
        dao.updateAll(messages);
        emitter.onNext(messages);
        emitter.onComplete();
    }
}
