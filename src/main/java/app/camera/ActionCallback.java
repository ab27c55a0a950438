/*
 * Routes callbacks from several screens and repositories through one class. The constructor stores
 * a kind code and a target object, and accept and onChanged switch on kind to decide both what
 * target is and how the incoming value is cast. The Consumer path either logs a repository error
 * or, for kind 10, merges a fetched order-post list into the local OrderPostHome table. The
 * Observer path drives launcher navigation, badges, web content, progress, tab rebuilding and list
 * refreshes. then and onPhotoTaken ignore kind and always treat target as a TaskCompletionSource
 * and a MainActivity, so a caller must pair each kind with the matching target type or the cast
 * throws ClassCastException.
 */
package app.camera;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import app.auth.ApplicationRepository;
import app.fragment.ActivityWebFragment;
import app.fragment.SearchWebFragment;
import app.navigation.NavigationFragment;
import app.orderhome.OrderPostAdapter;
import app.orderhome.OrderPostHomeAdapter;
import app.orderhome.OrderPostHomeFragment;
import app.orderhome.OrderPostHomeRepository;
import app.orderhome.OrderPostStoreFragment;
import app.search.ui.SearchRepository;
import app.shop.ShopRepository;
import app.shop.ui.TabSyncAdapter;
import app.shop.ui.TabSyncHelper;
import app.util2.UrlUtil;
import camera.CameraFragment;
import daily.DailyTabFragment;
import dao.OrderPostHomeDao;
import sollevel.SolleVelFragment;
import app.livedata.Resource;
import io.reactivex.functions.Consumer;
import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.DataBean.HtmlVO;
import tw.com.dordalor.app.books_shop_android.DataBean.NavigationClassificationTabData;
import tw.com.dordalor.app.books_shop_android.DataBean.OrderPostHome;
import tw.com.dordalor.app.books_shop_android.DataBean.OrderPostHomeMessageItem;
import tw.com.dordalor.app.books_shop_android.DataBean.SmallCartData;
import tw.com.dordalor.app.books_shop_android.IntrosActivity;
import tw.com.dordalor.app.books_shop_android.LauncherActivity;
import tw.com.dordalor.app.books_shop_android.MainActivity;
import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;
import tw.com.dordalor.app.books_shop_android.widget.ClassificationTabAdapter;

public final class ActionCallback
    implements Continuation,
        CameraFragment.PhotoCallback,
        Consumer,
        Observer {
  /**
   * Selects the branch in accept and onChanged: kinds 9, 10 and 11 are named in accept and 0 to 6
   * in onChanged, and any other value falls to each switch's default branch.
   */
  public final int kind;
  /**
   * Owner object the callback acts on; its runtime type must match what the branch chosen by kind
   * casts it to.
   */
  public final Object target;

  /**
   * Consumer entry point. Kind 9, kind 11 and the default branch only cast the value to a
   * Throwable and pass it to BaseRepository.logError; kind 10 is the only branch that writes data.
   */
  @Override
  public void accept(Object obj) {
    switch (kind) {
      case 9:
        ShopRepository shopRepository = (ShopRepository)target;
        Throwable th = (Throwable)obj;
        shopRepository.getClass();
        BaseRepository.logError(th);
        return;
      case 10:
        OrderPostHomeRepository orderPostHomeRepository = (OrderPostHomeRepository)target;
        OrderPostHome orderPostHome = (OrderPostHome)obj;
        orderPostHomeRepository.getClass();
        String responseTime = orderPostHome.getResponseTime();
        Application application = orderPostHomeRepository.application;
        // The server response time is saved under USER_INFO / ORDER_HOME_UPDATE_TIME with commit,
        // which writes synchronously before any rows are merged.
        application.getSharedPreferences("USER_INFO", 0).edit().putString("ORDER_HOME_UPDATE_TIME", responseTime).commit();
        OrderPostHomeDao dao = new OrderPostHomeDao(application);
        // Each server entry becomes a message item that is either updated in place or inserted,
        // decided by whether a row with its SourceId already exists.
        for (OrderPostHome.DataBean dataBean : orderPostHome.getData())
        {
          OrderPostHomeMessageItem orderPostHomeMessageItem = new OrderPostHomeMessageItem();
          orderPostHomeMessageItem.setMessageId(dataBean.getSourceId());
          orderPostHomeMessageItem.setMessageTitle(dataBean.getTitle());
          orderPostHomeMessageItem.setMessageImageUrl(dataBean.getPicUrl());
          orderPostHomeMessageItem.setMessageTransactionId(dataBean.getTransactionId());
          orderPostHomeMessageItem.setMessageDTypeTitle(dataBean.getDTypeTitle());
          orderPostHomeMessageItem.setMessagePayType(dataBean.getPayType());
          orderPostHomeMessageItem.setMessageReceiptAmount(dataBean.getReceiptAmount());
          orderPostHomeMessageItem.setMessageDDate(dataBean.getDDate());
          orderPostHomeMessageItem.setMessageOPDate(dataBean.getOpDate());
          orderPostHomeMessageItem.setMessageDetailUrl(dataBean.getDetailUrl());
          // Items start unread, but only the insert path stores this flag, so updating an existing
          // row keeps its current read state.
          orderPostHomeMessageItem.setMessageIsRead(Boolean.FALSE);
          // getDelMark must be non-null, since equals is called on it; the del action reaches the
          // table only for new rows, because the update path does not write action_flag.
          if (dataBean.getDelMark().equals("Y")) {
            orderPostHomeMessageItem.setMessageAction("del");
          } else {
            orderPostHomeMessageItem.setMessageAction("");
          }
          // Overrides the title set above so that a null title is stored as an empty string.
          if (dataBean.getTitle() != null) {
            orderPostHomeMessageItem.setMessageTitle(dataBean.getTitle());
          } else {
            orderPostHomeMessageItem.setMessageTitle("");
          }
          String messageId = orderPostHomeMessageItem.getMessageId();
          String string = "";
          String[] stringArray = null;
          // With a null id no WHERE clause is added, so the count covers the whole table and any
          // existing row sends the item down the update path, where the id becomes the text null.
          if (messageId != null)
          {
            string = " WHERE SourceId = ?";
            stringArray = new String[1];
            stringArray[0] = messageId;
          }
          Cursor rawQuery = ((SQLiteDatabase)dao.database).rawQuery("SELECT COUNT(SourceId) FROM OrderPostHome".concat(string), stringArray);
          int n = 0;
          if (rawQuery.moveToNext()) {
            n = rawQuery.getInt(0);
          }
          rawQuery.close();
          boolean z;
          // A count above zero means the row exists; for example one matching row gives n = 1 and
          // chooses update, while zero gives insert.
          if (n > 0) {
            z = true;
          } else {
            z = false;
          }
          Boolean b = z;
          if (b)
          {
            ArrayList<OrderPostHomeMessageItem> list = new ArrayList<>();
            list.add(orderPostHomeMessageItem);
            // A Y mark is passed to dao.delete before the update below runs for the same SourceId.
            if (dataBean.getDelMark().equals("Y")) {
              dao.delete(list);
            }
            SQLiteDatabase sQLiteDatabase = (SQLiteDatabase)dao.database;
            // If the loop throws, setTransactionSuccessful is skipped and endTransaction rolls the
            // update back. The exception itself is logged.
            sQLiteDatabase.beginTransaction();
            try
            {
              // The list holds only this one item, so the loop runs once; the update writes the
              // picture, transaction, payment, date and detail columns plus seq, but not Title,
              // action_flag, read_flag or channel_id.
              for (OrderPostHomeMessageItem orderPostHomeMessageItem2 : list)
              {
                ContentValues contentValues = new ContentValues();
                contentValues.put("PicUrl", orderPostHomeMessageItem2.getMessageImageUrl());
                contentValues.put("TransactionId", orderPostHomeMessageItem2.getMessageTransactionId());
                contentValues.put("DTypeTitle", orderPostHomeMessageItem2.getMessageDTypeTitle());
                contentValues.put("PayType", orderPostHomeMessageItem2.getMessagePayType());
                contentValues.put("ReceiptAmount", orderPostHomeMessageItem2.getMessageReceiptAmount());
                contentValues.put("DDate", orderPostHomeMessageItem2.getMessageDDate());
                contentValues.put("OPDate", orderPostHomeMessageItem2.getMessageOPDate());
                contentValues.put("DetailUrl", orderPostHomeMessageItem2.getMessageDetailUrl());
                contentValues.put("seq", orderPostHomeMessageItem2.getMessageSeq());
                String[] array = new String[1];
                array[0] = orderPostHomeMessageItem2.getMessageId() + "";
                sQLiteDatabase.update("OrderPostHome", contentValues, "SourceId = ? ", array);
              }
              sQLiteDatabase.setTransactionSuccessful();
            }
            catch (Exception e) { BaseRepository.logError(e); }
            // Runs both after success and after a caught Exception, so the transaction begun above
            // is closed on either path.
            sQLiteDatabase.endTransaction();
          }
          else
          {
            // New rows get every column, including SourceId, the action flag, read_flag as 1 or 0
            // and the title; seq and channel_id are not set in this loop, so they take whatever
            // the item already holds.
            ContentValues contentValues2 = new ContentValues();
            contentValues2.put("SourceId", orderPostHomeMessageItem.getMessageId());
            contentValues2.put("PicUrl", orderPostHomeMessageItem.getMessageImageUrl());
            contentValues2.put("TransactionId", orderPostHomeMessageItem.getMessageTransactionId());
            contentValues2.put("DTypeTitle", orderPostHomeMessageItem.getMessageDTypeTitle());
            contentValues2.put("PayType", orderPostHomeMessageItem.getMessagePayType());
            contentValues2.put("ReceiptAmount", orderPostHomeMessageItem.getMessageReceiptAmount());
            contentValues2.put("DDate", orderPostHomeMessageItem.getMessageDDate());
            contentValues2.put("OPDate", orderPostHomeMessageItem.getMessageOPDate());
            contentValues2.put("DetailUrl", orderPostHomeMessageItem.getMessageDetailUrl());
            contentValues2.put("action_flag", orderPostHomeMessageItem.getMessageAction());
            contentValues2.put("seq", orderPostHomeMessageItem.getMessageSeq());
            contentValues2.put("read_flag", orderPostHomeMessageItem.getMessageIsRead() ? 1 : 0);
            contentValues2.put("channel_id", orderPostHomeMessageItem.getMessageChannelId());
            contentValues2.put("Title", orderPostHomeMessageItem.getMessageTitle());
            ((SQLiteDatabase)dao.database).insert("OrderPostHome", null, contentValues2);
          }
        }
        return;
      case 11:
        ApplicationRepository applicationRepository = (ApplicationRepository)target;
        Throwable th3 = (Throwable)obj;
        applicationRepository.getClass();
        BaseRepository.logError(th3);
        return;
      default:
        SearchRepository searchRepository = (SearchRepository)target;
        Throwable th2 = (Throwable)obj;
        searchRepository.getClass();
        BaseRepository.logError(th2);
        return;
    }
  }

  /**
   * Forwards the finished task to the TaskCompletionSource in target: a success passes its result
   * and a failure passes its exception. A failed task with no exception makes requireNonNull throw
   * instead. Returns null, so the continuation's own result is null.
   */
  @Override
  public Object then(Task task) {
    TaskCompletionSource completionSource = ((TaskCompletionSource)target);
    Executor executor = TaskExecutors.MAIN_THREAD;
    if (task.isSuccessful()) {
      completionSource.setResult(task.getResult());
    } else {
      Exception exception = task.getException();
      Objects.requireNonNull(exception);
      completionSource.setException(exception);
    }
    return null;
  }

  /**
   * Marks the session active before handing the photo string to the main view model's photo
   * search.
   */
  @Override
  public void onPhotoTaken(String str) {
    MainActivity mainActivity = ((MainActivity)target);
    mainActivity.sessionViewModel.setActive(true);
    mainActivity.mainViewModel.searchByPhoto(str);
  }

  /**
   * LiveData observer entry point; kind picks both the target type and the value type. Kinds 0, 1,
   * 3, 4, 6 and the default branch return without acting on a null value.
   */
  @Override
  public void onChanged(Object obj) {
    switch (kind) {
      case 0:
        LauncherActivity launcherActivity = ((LauncherActivity)target);
        String str = (String)obj;
        int launcherState = LauncherActivity.STATE_INIT;
        launcherActivity.getClass();
        // Only the two action strings navigate; the pending link is forwarded as the DynamicLink
        // extra, and finish removes the launcher so Back does not return to it.
        if (str != null) {
          if (str.equals("ACTION_GOTO_NEXT_MAIN")) {
            Intent intent = new Intent(launcherActivity, MainActivity.class);
            if (launcherActivity.pendingUri != null) {
              intent.putExtra("DynamicLink", launcherActivity.pendingUri);
            }
            launcherActivity.startActivity(intent);
            launcherActivity.finish();
            return;
          }
          if (str.equals("ACTION_GOTO_NEXT_INTROS")) {
            Intent intent2 = new Intent(launcherActivity, IntrosActivity.class);
            if (launcherActivity.pendingUri != null) {
              intent2.putExtra("DynamicLink", launcherActivity.pendingUri);
            }
            launcherActivity.startActivity(intent2);
            launcherActivity.finish();
            return;
          }
        }
        return;
      case 1:
        SmallCartData smallCartData = (SmallCartData)obj;
        ActivityWebFragment activityWebFragment = ((ActivityWebFragment)target);
        if (smallCartData != null) {
          // A non-null cart summary updates the header badge with its item count.
          activityWebFragment.headerBar.setHeaderRightDadgeCount(smallCartData.getNum());
          return;
        }
        int flag = ActivityWebFragment.DEFAULT_FLAG;
        activityWebFragment.getClass();
        return;
      case 2:
        Boolean bool = (Boolean)obj;
        SearchWebFragment searchWebFragment = ((SearchWebFragment)target);
        int i = SearchWebFragment.ZERO_VALUE;
        searchWebFragment.getClass();
        // Unboxed without a null check. True starts LINE login with profile, OpenID Connect and
        // email scopes, and the result goes to the host activity under LINE_LOGIN_REQUEST_CODE
        // rather than to this fragment.
        if (bool) {
          com.linecorp.linesdk.auth.LineAuthenticationParams params = new com.linecorp.linesdk.auth.LineAuthenticationParams.Builder()
              .scopes(java.util.Arrays.asList(com.linecorp.linesdk.Scope.PROFILE, com.linecorp.linesdk.Scope.OPENID_CONNECT, com.linecorp.linesdk.Scope.OC_EMAIL))
              .build();
          searchWebFragment.requireActivity().startActivityForResult(com.linecorp.linesdk.auth.LineLoginApi.getLoginIntent(searchWebFragment.requireContext(),
              searchWebFragment.getString(R.string.line_channel_id), params), app.shop.ShopViewModel.LINE_LOGIN_REQUEST_CODE);
          return;
        }
        return;
      case 3:
        HtmlVO htmlVO = (HtmlVO)obj;
        DailyTabFragment dailyTabFragment = ((DailyTabFragment)target);
        if (htmlVO != null) {
          // The HTML is loaded with its own URL as base, so relative links resolve against it, and
          // the view's current URL becomes the history URL.
          dailyTabFragment.webView.loadDataWithBaseURL(htmlVO.getUrl(), htmlVO.getContent(), "text/html", "utf-8", dailyTabFragment.webView.getUrl());
          return;
        }
        int i2 = DailyTabFragment.DEFAULT_FLAG;
        dailyTabFragment.getClass();
        return;
      case 4:
        Boolean bool2 = (Boolean)obj;
        SolleVelFragment solleVelFragment = ((SolleVelFragment)target);
        int i3 = SolleVelFragment.STATE_NONE;
        solleVelFragment.getClass();
        if (bool2 != null) {
          if (bool2) {
            solleVelFragment.showProgress();
            return;
          } else {
            solleVelFragment.dismissProgress();
            return;
          }
        }
        return;
      case 5:
        List list = (List)obj;
        NavigationFragment navigationFragment = ((NavigationFragment)target);
        ClassificationTabAdapter classificationTabAdapter = navigationFragment.contentAdapter;
        // The adapter and the tab strip are rebuilt from the same list, so tab i and adapter item
        // i describe the same entry.
        classificationTabAdapter.tabs = list;
        classificationTabAdapter.notifyDataSetChanged();
        navigationFragment.tabLayout.removeAllTabs();
        for (NavigationClassificationTabData tabData : (List<NavigationClassificationTabData>)list) {
          TabLayout.Tab tab = navigationFragment.tabLayout.newTab();
          View inflate = LayoutInflater.from(navigationFragment.getContext()).inflate(R.layout.classification_tab_item_layout, null);
          // indexOf returns the first equal element, so the first tab, and any later tab equal to
          // it, gets the 15 dp leading margin.
          if (list.indexOf(tabData) == 0) {
            ((RelativeLayout.LayoutParams)((RelativeLayout)inflate.findViewById(R.id.classification_tab_btn)).getLayoutParams()).leftMargin = UrlUtil.dpToPx(navigationFragment.getContext(), 15.0F);
          }
          TextView tabText = ((TextView)inflate.findViewById(R.id.classification_tab_text));
          // Style 1 is Typeface.BOLD, applied on top of the view's current typeface.
          tabText.setTypeface(tabText.getTypeface(), 1);
          tabText.setText(tabData.getTabName());
          // setCustomView also updates the tab's view to show it.
          tab.setCustomView(inflate);
          TabLayout tabLayout = navigationFragment.tabLayout;
          tabLayout.addTab(tab);
        }
        // IntStream and Collectors need API 24; below that the tabs are still rebuilt, but no
        // tab/list synchronisation helper is installed.
        if (Build.VERSION.SDK_INT >= 24) {
          // Detach the previous tab/list synchronisation before replacing it
          TabSyncHelper previousHelper = navigationFragment.stateHolder;
          if (previousHelper != null) {
            RecyclerView recyclerView = previousHelper.recyclerView;
            recyclerView.clearOnChildAttachStateChangeListeners();
            TabLayout previousTabs = previousHelper.tabLayout;
            int tabCount = previousTabs.getTabCount();
            // Removes the click listener from every tab view of the old strip.
            for (int index = 0; index < tabCount; index++) {
              TabLayout.Tab previousTab = previousTabs.getTabAt(index);
              if (previousTab != null) {
                previousTab.view.setOnClickListener(null);
              }
            }
            TabSyncAdapter syncAdapter = previousHelper.adapter;
            int size = syncAdapter.positions.size();
            // Empties the position list from its head.
            for (int position = 0; position < size; position++) {
              syncAdapter.positions.remove(0);
            }
            previousTabs.removeOnTabSelectedListener(previousHelper.tabSelectedListener);
            recyclerView.removeOnChildAttachStateChangeListener(previousHelper.attachListener);
          }
          // The new helper maps tab i to list position i, so three tabs give positions [0, 1, 2].
          // It is stored before attach, so a later rebuild can detach it even if attach throws.
          TabSyncHelper helper = navigationFragment.stateHolder = new TabSyncHelper(navigationFragment.contentRecyclerView, navigationFragment.tabLayout, IntStream.range(0, list.size()).boxed().collect(Collectors.toList()));
          try {
            helper.attach();
          } catch (Throwable th) {
            th.printStackTrace();
          }
        }
        return;
      case 6:
        Resource messageResult = (Resource)obj;
        OrderPostHomeFragment orderPostHomeFragment = ((OrderPostHomeFragment)target);
        int i4 = OrderPostHomeFragment.DEFAULT_CODE;
        orderPostHomeFragment.getClass();
        if (messageResult != null) {
          // Status ordinals 0 and 1 leave the screen unchanged. Ordinal 2 ends the refresh and
          // shows the data; ordinal 3 ends the refresh, logs the error and shows a short toast.
          int i5 = ResultTypes.ordinal(messageResult.status);
          if (i5 != 0) {
            if (i5 != 1) {
              if (i5 == 2) {
                orderPostHomeFragment.refreshLayout.finishRefresh();
                OrderPostHomeAdapter orderPostHomeAdapter = orderPostHomeFragment.adapter;
                // The adapter takes data exactly as delivered, so it must be a list; a null list
                // is passed straight to the adapter.
                orderPostHomeAdapter.items = ((List)messageResult.data);
                orderPostHomeAdapter.notifyDataSetChanged();
                return;
              } else if (i5 == 3) {
                orderPostHomeFragment.refreshLayout.finishRefresh();
                // error must be non-null here, since toString is called on it.
                Log.d("s", messageResult.error.toString());
                Toast.makeText(orderPostHomeFragment.requireContext(), "\u8cc7\u6599\u5b58\u53d6\u932f\u8aa4", 0).show();
                return;
              }
            }
            return;
          }
          return;
        }
        return;
      default:
        // Same status handling as kind 6, applied to the store fragment's swipe refresh and
        // adapter.
        Resource storeResult = (Resource)obj;
        OrderPostStoreFragment orderPostStoreFragment = ((OrderPostStoreFragment)target);
        int i6 = OrderPostStoreFragment.DEFAULT_MODE;
        orderPostStoreFragment.getClass();
        if (storeResult != null) {
          int storeStatus = ResultTypes.ordinal(storeResult.status);
          if (storeStatus != 0) {
            if (storeStatus != 1) {
              if (storeStatus == 2) {
                orderPostStoreFragment.swipeRefresh.finishRefresh();
                OrderPostAdapter storeAdapter = orderPostStoreFragment.adapter;
                storeAdapter.items = ((List)storeResult.data);
                storeAdapter.notifyDataSetChanged();
                return;
              } else if (storeStatus == 3) {
                orderPostStoreFragment.swipeRefresh.finishRefresh();
                Log.d("e0", storeResult.error.toString());
                Toast.makeText(orderPostStoreFragment.requireContext(), "\u8cc7\u6599\u5b58\u53d6\u932f\u8aa4", 0).show();
                return;
              }
            }
            return;
          }
          return;
        }
        return;
    }
  }

  /**
   * Binds a kind code to its target; nothing checks that the two agree.
   */
  public ActionCallback(int i, Object obj) {
    kind = i;
    target = obj;
  }
}
