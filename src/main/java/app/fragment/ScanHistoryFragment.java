/*
 * Lists scan history rows from the ScanHistory table of a NotificationDao database, newest
 * update_time first. onCreate opens the database and takes the shared analytics instance;
 * onCreateView reads every row into historyItems, shows either the list or an empty-state text,
 * and hands the rows to a HistoryAdapter. A tap opens the item's url through the fragment
 * callback. A long press opens a menu handled by ScanHistoryLongClickListener and
 * ScanHistoryMenuListener, which read and edit the adapter's items. Every view creation logs a
 * select_content analytics event with content type scanrecord.
 */
package app.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import app.notification4.NotificationDao;
import adapters.HistoryAdapter;
import model.ScanHistoryItem;
import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.MainApplication;
import tw.com.dordalor.app.books_shop_android.widget.booksheader.BooksHeaderBar;

/**
 * 顯示掃描記錄
 *
 */
public class ScanHistoryFragment extends BaseFragment {

   public static final int defaultFlag = 0;

   /**
    * Opened in onCreate; read in onCreateView and used by the menu listener to delete rows.
    */
   public NotificationDao historyDatabase;
   public FirebaseAnalytics analytics;
   /**
    * 列表
    */
   public ListView listView;
   public TextView emptyView;
   public BooksHeaderBar headerBar;
   /**
    * 列表 Adapter
    */
   public HistoryAdapter historyAdapter;
   /**
    * 列表資料
    */
   public ArrayList<ScanHistoryItem> historyItems;


   /**
    * 顯示Menu
    */
   public final AdapterView.OnItemLongClickListener itemLongClickListener = new ScanHistoryLongClickListener(this);
   /***
    * 點選一項
    */
   public final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
      @Override
      public final void onItemClick(AdapterView<?> paramAnonymousAdapterView, View paramAnonymousView, int paramAnonymousInt, long paramAnonymousLong) {
         // The position is looked up in the adapter's items, and that item's url is opened through
         // the host callback.
         ScanHistoryItem _item = ScanHistoryFragment.this.historyAdapter.items.get(paramAnonymousInt);
         ScanHistoryFragment.this.callback.openUrl(_item.url);
      }
   };


   /**
    * 建立資料庫與 analytics
    *
    * @param paramBundle
    */
   @Override
   public final void onCreate(Bundle paramBundle) {
      super.onCreate(paramBundle);

      Log.d("e0", "lifecycle onCreate()");

      // 設定SQL資料庫
      this.historyDatabase = new NotificationDao(this.hostActivity, 0);
      // Analytics comes from a static field on MainApplication, shared by the whole app.
      this.analytics = MainApplication.analytics;
   }

   /**
    * 回傳View of ScanHistoryFragment
    * 1. 設定頂部 Header
    * 2. 設定為空的文字顯示
    * 3. 設定 ListView
    * 4. 紀錄進入
    * @param paramLayoutInflater LayoutInflater
    * @param paramViewGroup ViewGroup
    * @param paramBundle Bundle
    * @return View
    */
   @Override
   public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
      View view = paramLayoutInflater.inflate(R.layout.fragment_scanhistory, paramViewGroup, false);

      // 加入 HeaderBar
      this.headerBar = ((BooksHeaderBar) view.findViewById(R.id.headerbar));
      this.headerBar.setHeaderBarMode(1);
      // 設定標題文字
      this.headerBar.setHeaderTitle("掃描記錄");
      // 設定標題列點選事件
      this.headerBar.setBooksHeaderClickListener(this.listener);
      // 設定圖示
      this.headerBar.setHeaderLeftBtn(R.drawable.ic_navigate_before_gray);

      // None Data Text
      this.emptyView = ((TextView) view.findViewById(R.id.textview_none_data));

      // 找List出來
      this.listView = ((ListView) view.findViewById(R.id.listview_scanhistory));

      // 從 sql 查出歷史記錄
      NotificationDao historyDao = this.historyDatabase;
      // Rows are read in full on the calling thread each time the view is created.
      ArrayList<ScanHistoryItem> items = new ArrayList<>();
      // No projection or selection: every column of every row, newest update_time first, so the
      // indexes below follow the table's column order.
      Cursor cursor = historyDao.database.query("ScanHistory", null, null, null, null, null, "update_time DESC", null);
      while (cursor.moveToNext()) {
         ScanHistoryItem item = new ScanHistoryItem();
         item.itemId = cursor.getString(0);
         item.title = cursor.getString(1);
         // Columns 2, 3 and 8 are read but not stored on the item.
         cursor.getString(2);
         cursor.getInt(3);
         item.status = cursor.getInt(4);
         item.count = cursor.getInt(5);
         item.url = cursor.getString(6);
         item.imageUrl = cursor.getString(7);
         cursor.getString(8);
         item.updateTime = cursor.getString(9);
         items.add(item);
      }
      // Closed once all rows are copied into items.
      cursor.close();
      this.historyItems = items;
      int historyCount = this.historyItems.size();
      Log.d("e0", "ScanHistoryItem List Count = " + historyCount);

      // 若有資料, 不顯示空白圖
      if (historyCount > 0) {
         this.emptyView.setVisibility(View.GONE);
         this.listView.setVisibility(View.VISIBLE);
      } else {
         this.emptyView.setVisibility(View.VISIBLE);
         this.listView.setVisibility(View.GONE);
      }

      // 設定 Adapter
      this.historyAdapter = new HistoryAdapter(this.hostActivity, historyItems);
      // Tap and long-press handlers are the listener fields created with the fragment.
      this.listView.setAdapter(this.historyAdapter);
      this.listView.setOnItemClickListener(this.itemClickListener);
      this.listView.setOnItemLongClickListener(this.itemLongClickListener);

      // ga 進入 掃描記錄
      Bundle params = new Bundle();
      // 内容类型
      params.putString("content_type", "scanrecord");
      // Logged on every view creation, so returning to this screen logs again.
      this.analytics.logEvent("select_content", params);

      // 確保只有在 <panel> 不會穿透
      view.setClickable(true);
      view.requestFocus();
      return view;
   }

   @Override
   public final void loadUrl(boolean var1) {

   }

   @Override
   public final void onDestroy() {
      Log.d("e0", "lifecycle onDestroy()");
      super.onDestroy();
   }
}
