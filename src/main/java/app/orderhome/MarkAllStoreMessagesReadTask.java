package app.orderhome;

import java.util.ArrayList;
import java.util.List;

import storedao.OrderPostStoreDao;
import tw.com.dordalor.app.books_shop_android.DataBean.OrderPostStoreMessageItem;

public final class MarkAllStoreMessagesReadTask implements tc.f_2<List<OrderPostStoreMessageItem>> {
    public final OrderPostHomeRepository repository;
    public final List messages;

    public MarkAllStoreMessagesReadTask(OrderPostHomeRepository repository, ArrayList messages) {
        this.repository = repository;
        this.messages = messages;
    }

    @Override
    public final void b(ed.c_2.a_2 emitter) {
        OrderPostStoreDao dao = new OrderPostStoreDao(repository.application);
        List<OrderPostStoreMessageItem> messages = this.messages;
        // Action "Y" is the value LoadStoreMessagesTask excludes in its action_flag filter, so
        // every item here drops out of later store loads.
        for (OrderPostStoreMessageItem m : messages) {
            m.setMessageAction("Y");
        }
        dao.updateAll(messages);
        // The whole flagged list is emitted once, after updateAll.
        emitter.d(messages);
        emitter.b();
    }
}
