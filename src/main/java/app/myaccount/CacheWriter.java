/*
 * RxJava consumer that writes a fetched result into the repository's API-service cache, branching
 * on the kind given at construction. Kind 0 stores a menu object as plain Gson JSON under
 * MyaccountMenu; any other kind treats the value as member info, encrypts its JSON with CipherUtil
 * and stores it under MemberInfo.
 */
package app.myaccount;

import com.google.gson.Gson;

import app.crypto.CipherUtil;

import tw.com.dordalor.app.books_shop_android.DataBean.MemberInfoData;
import tw.com.dordalor.app.books_shop_android.DataBean.MyaccountMenuData;

public final class CacheWriter
    implements io.reactivex.functions.Consumer
{
  /**
   * 0 selects the menu branch; every other value, not only 1, selects the member-info branch.
   */
  public final int kind;
  public final MemberRepository repository;
  
  public CacheWriter(MemberRepository paramMemberRepository, int paramInt)
  {
    kind = paramInt;
    repository = paramMemberRepository;
  }
  
  @Override
  public final void accept(Object paramObject)
  {
    int i = kind;
    MemberRepository localMemberRepository = repository;
    switch (i)
    {
    case 0:
    {
      MyaccountMenuData menuData = (MyaccountMenuData)paramObject;
      localMemberRepository.getClass();
      String json = new Gson().toJson(menuData);
      localMemberRepository.apiService.saveCache("MyaccountMenu", json);
      return;
    }
    default:
    {
      MemberInfoData memberData = (MemberInfoData)paramObject;
      localMemberRepository.getClass();
      String json = new Gson().toJson(memberData);
      // If encrypt throws, the stack trace is printed and saveCache is not called, so this call
      // leaves the MemberInfo entry unchanged.
      try
      {
        String encrypted = CipherUtil.encrypt(json);
        localMemberRepository.apiService.saveCache("MemberInfo", encrypted);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      return;
    }
    }
  }
}
