/*
 * Observes the member-info Resource and binds it into MemberFragment. Status ordinal 0 binds any
 * data. Ordinal 2 binds any data and then handles the error: a LoginExpiredException raises the
 * logout event, and any other error shows a toast. Every other ordinal is ignored.
 */
package app.myaccount;

import android.widget.Toast;

import app.camera.ResultTypes;
import app.exception.LoginExpiredException;
import app.livedata.Resource;

import tw.com.dordalor.app.books_shop_android.DataBean.MemberInfoData;

public final class MemberInfoStateObserver
    implements androidx.lifecycle.Observer
{
  public final MemberFragment fragment;
  
  public MemberInfoStateObserver(MemberFragment paramMemberFragment)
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
      if (i == 2)
      {
        Object data = resource.data;
        if (data != null) {
          MemberFragment.bindMemberInfo(localMemberFragment, (MemberInfoData)data);
        }
        Throwable error = resource.error;
        if (error != null) {
          // An expired login goes to logoutEvent rather than the toast, so its observers handle
          // sign-out instead of the user seeing a generic message.
          if ((error instanceof LoginExpiredException)) {
            localMemberFragment.memberInfoViewModel.logoutEvent.setValue(Boolean.TRUE);
          } else {
            Toast.makeText(localMemberFragment.getActivity(), "\u8cc7\u6599\u5b58\u53d6\u932f\u8aa4", 0).show();
          }
        }
      }
    }
    else
    {
      Object data = resource.data;
      if (data != null) {
        MemberFragment.bindMemberInfo(localMemberFragment, (MemberInfoData)data);
      }
    }
  }
}
