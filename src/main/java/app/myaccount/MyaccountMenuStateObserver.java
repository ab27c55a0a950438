/*
 * Observes the account-menu Resource and drives both the menu binding and a progress dialog on
 * MemberFragment. Status ordinal 0 binds any data. Ordinal 1 shows the dialog. Ordinal 2 dismisses
 * it, binds any data and raises the logout event for a LoginExpiredException. Other errors at
 * ordinal 2 produce no message.
 */
package app.myaccount;

import android.app.Dialog;
import android.app.ProgressDialog;

import app.camera.ResultTypes;
import app.exception.LoginExpiredException;
import app.livedata.Resource;

import tw.com.dordalor.app.books_shop_android.DataBean.MyaccountMenuData;

public final class MyaccountMenuStateObserver
    implements androidx.lifecycle.Observer
{
  public final MemberFragment fragment;
  
  public MyaccountMenuStateObserver(MemberFragment paramMemberFragment)
  {
    fragment = paramMemberFragment;
  }
  
  @Override
  public final void onChanged(Object paramObject)
  {
    Resource resource = (Resource)paramObject;
    int i = ResultTypes.ordinal(resource.status);
    MemberFragment localMemberFragment = fragment;
    if (i != 0)
    {
      if (i != 1)
      {
        if (i == 2)
        {
          int defaultValue = MemberFragment.DEFAULT_VALUE;
          Dialog dialog = localMemberFragment.progressDialog;
          if (dialog != null) {
            // The dialog is dismissed before data and error are examined, so it closes whether or
            // not either is present.
            dialog.dismiss();
          }
          Object data = resource.data;
          if (data != null) {
            MemberFragment.bindMyAccountMenu(localMemberFragment, (MyaccountMenuData)data);
          }
          Throwable error = resource.error;
          if ((error != null) && ((error instanceof LoginExpiredException))) {
            localMemberFragment.memberInfoViewModel.logoutEvent.setValue(Boolean.TRUE);
          }
        }
      }
      else
      {
        Dialog dialog = localMemberFragment.progressDialog;
        // The dialog is created once and stored on the fragment. Later loading states show the
        // same non-cancelable dialog instead of stacking new ones.
        if (dialog == null)
        {
          (localMemberFragment.progressDialog = new ProgressDialog(localMemberFragment.getActivity())).setCancelable(false);
          localMemberFragment.progressDialog.setMessage("Loading ...");
          dialog = localMemberFragment.progressDialog;
        }
        dialog.show();
      }
    }
    else
    {
      // Ordinal 0 binds data without touching the dialog, so a dialog shown earlier stays visible.
      Object data = resource.data;
      if (data != null) {
        MemberFragment.bindMyAccountMenu(localMemberFragment, (MyaccountMenuData)data);
      }
    }
  }
}
