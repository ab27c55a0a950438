package app.callback;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.Observer;

import io.reactivex.functions.Consumer;

import app.livedata.Resource;
import app.orderhome.OrderPostHomeAdapter;
import app.orderhome.OrderPostHomeFragment;
import app.orderhome.OrderPostHomeRepository;
import storedao.OrderPostStoreDao;
import tw.com.dordalor.app.books_shop_android.DataBean.OrderPostStore;

/**
 * One class serves two targets. Kind 4 observes the mark-read result of OrderPostHomeFragment;
 * kind 9 stores a store pick-up response for OrderPostHomeRepository. The kind fixes what target
 * and the value are cast to.
 */
final public class DailyLoadCallback implements Observer, Consumer {
    public final int type;
    public final Object target;
    public DailyLoadCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }
    @Override
    public void onChanged(Object obj) {
        switch (type) {
        case 4:
            OrderPostHomeFragment homeFrag = (OrderPostHomeFragment) target;
            Resource result = (Resource) obj;
            // Status 3 is a finished mark-read: the row of that item is bound again, now as read.
            if (result != null && result.status == 3 && result.data != null) {
                OrderPostHomeAdapter adapter = homeFrag.adapter;
                int index = adapter.items.indexOf(result.data);
                if (index >= 0) {
                    adapter.notifyItemChanged(index);
                }
            }
            break;
        }
    }
    @Override
    public void accept(Object obj) {
        switch (type) {
        case 9:
            OrderPostHomeRepository repository = (OrderPostHomeRepository) target;
            OrderPostStore response = (OrderPostStore) obj;
            Application application = repository.application;
            // The response time is sent back as update_time by the next request.
            application.getSharedPreferences("USER_INFO", 0).edit().putString("ORDER_STORE_UPDATE_TIME", response.getResponseTime()).commit();
            if (response.getData() == null) {
                return;
            }
            SQLiteDatabase db = new OrderPostStoreDao(application).db;
            // One row per entry, keyed by SourceId. An existing row takes the server fields and
            // keeps its read and action flags, or is removed for delete mark "Y". A new row is
            // inserted unread, hidden (action "Y") when it comes with the delete mark.
            db.beginTransaction();
            try {
                for (OrderPostStore.DataBean bean : response.getData()) {
                    String[] id = new String[]{bean.getDataId() + ""};
                    boolean deleted = "Y".equals(bean.getDelMark());
                    Cursor cursor = db.rawQuery("SELECT COUNT(SourceId) FROM OrderPostStore WHERE SourceId = ?", id);
                    boolean exists = cursor.moveToNext() && cursor.getInt(0) > 0;
                    cursor.close();
                    if (exists && deleted) {
                        db.delete("OrderPostStore", "SourceId = ? ", id);
                        continue;
                    }
                    ContentValues values = new ContentValues();
                    values.put("PicUrl", bean.getPicUrl());
                    values.put("TransactionId", bean.getTransactionId());
                    values.put("RetailName", bean.getRetailName());
                    values.put("PayType", bean.getPayType());
                    values.put("PayArea", bean.getPayarea());
                    values.put("ReceiptAmount", bean.getReceiptAmount());
                    values.put("GDate", bean.getGDate());
                    values.put("OPDate", bean.getOpDate());
                    values.put("DetailUrl", bean.getDetailUrl());
                    if (exists) {
                        db.update("OrderPostStore", values, "SourceId = ? ", id);
                    } else {
                        values.put("SourceId", bean.getDataId());
                        values.put("seq", 0);
                        values.put("read_flag", 0);
                        values.put("action_flag", deleted ? "Y" : "");
                        values.put("channel_id", "books_order_store");
                        values.put("Title", bean.getTitle() != null ? bean.getTitle() : "");
                        db.insert("OrderPostStore", null, values);
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            break;
        }
    }
}
