/*
 * Item-click listener for the grid menu. It looks up the tapped GridMenuItem by position and
 * publishes that item's id on the view model's menuItemClickEvent, whose observers decide what the
 * id opens.
 */
package app.myaccount;

import android.view.View;
import android.widget.AdapterView;

import gridmenu.GridMenuAdapter;
import gridmenu.GridMenuItem;

public final class PrimaryItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
  public final MemberFragment fragment;
  
  public PrimaryItemClickListener(MemberFragment paramMemberFragment)
  {
    fragment = paramMemberFragment;
  }
  
  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    int i = MemberFragment.DEFAULT_VALUE;
    MemberFragment localMemberFragment = fragment;
    localMemberFragment.getClass();
    // The position indexes the adapter's items list directly, so the adapter must be a
    // GridMenuAdapter whose list matches what is on screen.
    GridMenuItem item = ((GridMenuAdapter) paramAdapterView.getAdapter()).items.get(paramInt);
    SettingViewModel viewModel = localMemberFragment.memberInfoViewModel;
    int id = item.id;
    viewModel.menuItemClickEvent.setValue(id);
  }
}
