/*
 * Acts on the choice made in the scan-history long-press dialog. The tapped position is turned
 * into its label, and the label text picks the action. Go to replaces the container_panel content
 * with a ProductFragment for the item's url and pushes that on the back stack. Delete removes the
 * ScanHistory row with the item's item_id and, only if a row went away, drops the item from the
 * adapter and redraws the list.
 */
package app.fragment;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import tw.com.dordalor.android.plus.R;
import app.notification4.NotificationDao;
import model.ScanHistoryItem;

public final class ScanHistoryMenuListener  implements DialogInterface.OnClickListener {
      public ScanHistoryMenuListener(ScanHistoryLongClickListener longClickListener, final String[] _menuItems, ScanHistoryItem item) {
         this.longClickListener = longClickListener;
         this.menuItems = _menuItems;
         this.item = item;
      }

      @Override
      public final void onClick(DialogInterface dialogInterface, int position) {
         // 把按到哪一項選項取出
         boolean equals = false;

         // Position indexes the same array given to setItems, e.g. position 1 gives the delete
         // label.
         final String _menuItem = menuItems[position];

         switch (_menuItem) {
            case "前往":
               FragmentManager fm = longClickListener.fragment.getParentFragmentManager();
               FragmentTransaction transaction = fm.beginTransaction();
               final String targetUrl = item.url;

               // 開啟 ProductFragment
               Fragment targetFragment = new ProductFragment();
               Bundle bundle = new Bundle();
               bundle.putString("PAGE_URL", targetUrl);
               targetFragment.setArguments(bundle);
               // replace takes out whatever is in container_panel, and the back-stack entry lets
               // back restore it.
               transaction.replace(R.id.container_panel, targetFragment, (String) null);

               int flag = ScanHistoryFragment.defaultFlag;
               transaction.addToBackStack("e0");
               // commit only schedules the transaction; the swap happens on a later main-thread
               // pass.
               transaction.commit();
               break;
            case "刪除":
               NotificationDao db = longClickListener.fragment.historyDatabase;
               final String itemId = item.itemId;

               String[] rgsArgs = new String[]{itemId};
               // delete returns the number of rows removed; zero means no row had this item_id,
               // and then the list is left unchanged.
               int delCount = db.database.delete("ScanHistory", "item_id = ?", rgsArgs);

               // 有刪掉一項
               if (delCount > 0) {
                  equals = true;
               }

               if (equals) {
                  // The item is removed from the adapter's list by equals, and
                  // notifyDataSetChanged redraws the ListView.
                  longClickListener.fragment.historyAdapter.items.remove(item);
                  longClickListener.fragment.historyAdapter.notifyDataSetChanged();
               }

               break;
         }
      }

      public final ScanHistoryLongClickListener longClickListener;
      public final String[] menuItems;
      public final ScanHistoryItem item;
   }
