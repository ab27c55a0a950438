/*
 * Item-click listener for the list menu. It takes the ListMenuItem at the clicked position from
 * the ListMenuAdapter and publishes its id on subMenuItemClickEvent of the fragment's
 * memberInfoViewModel.
 */
package app.myaccount;

import android.view.View;
import android.widget.AdapterView;

import app.listmenu.ListMenuAdapter;
import app.listmenu.ListMenuItem;

public final class SecondaryItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
  public final MemberFragment fragment;
  
  public SecondaryItemClickListener(MemberFragment paramMemberFragment)
  {
    fragment = paramMemberFragment;
  }
  
  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    int i = MemberFragment.DEFAULT_VALUE;
    MemberFragment localMemberFragment = fragment;
    localMemberFragment.getClass();
    // The position indexes the adapter's items directly, so the adapter must be a ListMenuAdapter
    // that matches the displayed rows.
    ListMenuItem item = ((ListMenuAdapter) paramAdapterView.getAdapter()).items.get(paramInt);
    SettingViewModel viewModel = localMemberFragment.memberInfoViewModel;
    int id = item.id;
    viewModel.subMenuItemClickEvent.setValue(id);
  }
}
