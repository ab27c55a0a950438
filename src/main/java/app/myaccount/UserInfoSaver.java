/*
 * RxJava consumer that copies fetched account data into the USER_INFO shared preferences,
 * branching on the kind given at construction. Kind 0 stores the whole menu as Gson JSON under
 * MYACCOUNT_MENU. Any other kind writes selected member-info fields one key at a time, and only
 * the account value goes through CipherUtil.
 */
package app.myaccount;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import app.crypto.CipherUtil;

import tw.com.dordalor.app.books_shop_android.DataBean.MemberInfoData;
import tw.com.dordalor.app.books_shop_android.DataBean.MyaccountMenuData;
import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

public final class UserInfoSaver
    implements io.reactivex.functions.Consumer
{
  public final int kind;
  public final MemberRepository repository;
  
  public UserInfoSaver(MemberRepository paramMemberRepository, int paramInt)
  {
    kind = paramInt;
    repository = paramMemberRepository;
  }
  
  @Override
  public final void accept(Object paramObject)
  {
    int i = kind;
    BaseRepository localRepository = repository;
    switch (i)
    {
    case 0:
    {
      MyaccountMenuData menuData = (MyaccountMenuData)paramObject;
      localRepository.getClass();
      String json = new Gson().toJson(menuData);
      // commit writes synchronously and blocks the calling thread until the write finishes.
      localRepository.application.getSharedPreferences("USER_INFO", 0).edit().putString("MYACCOUNT_MENU", json).commit();
      return;
    }
    default:
    {
      MemberInfoData memberData = (MemberInfoData)paramObject;
      localRepository.getClass();
      String account = memberData.getAccount();
      Application application = localRepository.application;
      SharedPreferences.Editor editor = application.getSharedPreferences("USER_INFO", 0).edit();
      // If encrypt throws, the trace is printed, and account still holds the value from
      // getAccount, which is what gets stored.
      try
      {
        account = CipherUtil.encrypt(account);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      editor.putString("USER_ACCOUNT", account).commit();
      // Each field gets its own edit and commit, so a failure partway through leaves the earlier
      // keys written and the later ones unchanged.
      application.getSharedPreferences("USER_INFO", 0).edit().putString("USER_BIRTH", memberData.getBirth()).commit();
      application.getSharedPreferences("USER_INFO", 0).edit().putString("USER_GENDER", memberData.getGender()).commit();
      application.getSharedPreferences("USER_INFO", 0).edit().putString("USER_LEVEL", memberData.getClassLevel()).commit();
      application.getSharedPreferences("USER_INFO", 0).edit().putString("USER_LEVEL_MESSAGE", memberData.getClassForecastText()).commit();
      application.getSharedPreferences("USER_INFO", 0).edit().putString("COMMENT_ID", memberData.getCommentId()).commit();
      application.getSharedPreferences("USER_INFO", 0).edit().putString("CUSTOMER_COMMENT_ID", memberData.getCustomerCommentId()).commit();
      boolean hasAppleSignin = memberData.getHasAppleSignin();
      application.getSharedPreferences("USER_INFO", 0).edit().putBoolean("HAS_APPLE_SIGNIN", hasAppleSignin).commit();
      boolean staff = memberData.getStaff();
      application.getSharedPreferences("USER_INFO", 0).edit().putBoolean("IS_STAFF", staff).commit();
      return;
    }
    }
  }
}
