/*
 * RxJava mapping step that sends a NotificationRequest to the queryMemberInfo call of the shared
 * ShopApiProvider service and returns that call's result.
 */
package app.myaccount;

import android.app.Application;

import app.api.ShopApiProvider;
import app.api.NotificationRequest;

public final class MemberInfoQueryFunction
    implements io.reactivex.functions.Function
{
  public final MemberRepository repository;
  
  public MemberInfoQueryFunction(MemberRepository paramMemberRepository)
  {
    repository = paramMemberRepository;
  }
  
  @Override
  public final Object apply(Object paramObject)
  {
    NotificationRequest request = (NotificationRequest)paramObject;
    Application application = repository.application;
    // The singleton service from ShopApiProvider is used, not any object held by the repository.
    return ShopApiProvider.getInstance().service.queryMemberInfo(request);
  }
}
