/*
 * Consumer that records each scanned product from a ScanProductListData in the ScanHistory table,
 * inserting items that are new and refreshing the stored fields of known ones. A null product list
 * writes nothing. Every written row gets the current local time as update_time.
 */
package app.shop;

import android.content.ContentValues;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import io.reactivex.functions.Consumer;

import app.notification4.NotificationDao;
import tw.com.dordalor.app.books_shop_android.DataBean.ScanProductListData;

public final class ScanHistorySaver implements Consumer {
    public final AppContext appContext;

    public ScanHistorySaver(AppContext appContext) {
        this.appContext = appContext;
    }

    @Override
    public final void accept(Object o) {
        // The cast assumes upstream emits a ScanProductListData; any other type throws
        // ClassCastException.
        List<ScanProductListData.ScanProductData> list = ((ScanProductListData) o).getData();
        if (list != null) {
            // One DAO is opened per call and reused for every product in the list.
            NotificationDao dao = new NotificationDao(appContext.context, 0);
            for (ScanProductListData.ScanProductData p : list) {
                String itemId = p.getItemId();
                String itemTitle = p.getItemTitle();
                String barcode = p.getBarcode();
                int listPrice = p.getListPrice();
                int retailPrice = p.getRetailPrice();
                int discount = p.getDiscount();
                String pageUrl = p.getPageUrl();
                String frontCoverUrl = p.getFrontCoverUrl();
                // The thumbnail column is always written as an empty string, on insert and on
                // update.
                String thumbnail = "";
                String expireDate = p.getExpireDate();
                // The existence check takes only itemId, but the update below also matches the
                // barcode. When a row exists but none matches both values, the item's row is updated
                // and takes the new barcode.
                if (dao.countMessages(itemId) == 0) {
                    ContentValues cv = new ContentValues();
                    cv.put("item_id", itemId);
                    cv.put("item_title", itemTitle);
                    cv.put("barcode", barcode);
                    cv.put("list_price", Integer.valueOf(listPrice));
                    cv.put("retail_price", Integer.valueOf(retailPrice));
                    cv.put("discount", Integer.valueOf(discount));
                    cv.put("page_url", pageUrl);
                    cv.put("front_cover_url", frontCoverUrl);
                    cv.put("thumbnail", thumbnail);
                    cv.put("expire_date", expireDate);
                    // "HH" counts hours from 0 to 23, so five past midnight formats as 00:05:00,
                    // in the default time zone.
                    SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String currTime = simple.format(new Date(System.currentTimeMillis()));
                    cv.put("update_time", currTime);
                    String table = "ScanHistory";
                    // A new row carries the barcode as well as the item fields, unlike the first
                    // update below.
                    dao.database.insert(table, null, cv);
                } else {
                    // The update values leave out item_id and barcode, so a match on both keeps
                    // the row's keys unchanged.
                    ContentValues cv = new ContentValues();
                    cv.put("item_title", itemTitle);
                    cv.put("list_price", Integer.valueOf(listPrice));
                    cv.put("retail_price", Integer.valueOf(retailPrice));
                    cv.put("discount", Integer.valueOf(discount));
                    cv.put("page_url", pageUrl);
                    cv.put("front_cover_url", frontCoverUrl);
                    cv.put("thumbnail", thumbnail);
                    cv.put("expire_date", expireDate);
                    SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String currTime = simple.format(new Date(System.currentTimeMillis()));
                    cv.put("update_time", currTime);
                    String table = "ScanHistory";
                    String whereClause = "item_id = ? and barcode = ?";
                    String[] whereArgs = {itemId, barcode};
                    // For example, a stored row (A, X) and an incoming (A, X) update one row here;
                    // an incoming (A, Y) matches nothing, so the fallback runs.
                    if (dao.database.update(table, cv, whereClause, whereArgs) == 0) {
                        cv.put("barcode", barcode);
                        // The fallback matches by item_id alone, so every row with that item_id
                        // receives the same fields and barcode.
                        dao.database.update(table, cv, "item_id = ?", new String[]{itemId});
                    }
                }
            }
        }
    }
}
