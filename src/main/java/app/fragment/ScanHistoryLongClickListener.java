/*
 * On a long press, takes the pressed history item by position from the fragment's adapter and
 * shows a cancelable dialog with two choices, go to and delete. The choice goes to a
 * ScanHistoryMenuListener holding the same label array and item. Returning true marks the long
 * press as consumed, so no tap follows it.
 */
package app.fragment;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import model.ScanHistoryItem;

/**
 * itemLongClickListener
 * 長按選單
 */
public final class ScanHistoryLongClickListener implements AdapterView.OnItemLongClickListener {

      public ScanHistoryLongClickListener(ScanHistoryFragment fragment) {
         this.fragment = fragment;
      }

      @Override
      public final boolean onItemLongClick(AdapterView<?> paramAnonymousAdapterView, View paramAnonymousView, int paramAnonymousInt, long paramAnonymousLong) {
         ScanHistoryItem _item = ScanHistoryLongClickListener.this.fragment.historyAdapter.items.get(paramAnonymousInt);

         // These labels are also the switch keys in ScanHistoryMenuListener; changing one here
         // without changing it there makes that choice do nothing.
         final String[] _menuItems = new String[]{"前往", "刪除"};

         AlertDialog.Builder builder = new AlertDialog.Builder(ScanHistoryLongClickListener.this.fragment.hostActivity);
         builder.setCancelable(true);

         ScanHistoryMenuListener menuListener = new ScanHistoryMenuListener(this, _menuItems, _item);
         builder.setItems(_menuItems, menuListener);

         builder.show();
         return true;
      }

      public final ScanHistoryFragment fragment;
   }
