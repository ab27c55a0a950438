/*
 * Turns the cached MemberInfo string back into a MemberInfoData and also serves as an error
 * consumer that logs through BaseRepository. apply decrypts the string with CipherUtil and parses
 * it with Gson into a one-item Observable. If decryption throws, the raw string is saved again in
 * encrypted form under MemberInfo and then parsed as it is.
 */
package app.myaccount;

import android.util.Log;

import com.google.gson.Gson;

import app.crypto.CipherUtil;
import io.reactivex.Observable;

import tw.com.dordalor.app.books_shop_android.DataBean.MemberInfoData;
import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

public final class MemberInfoCacheLoader
    implements io.reactivex.functions.Consumer, io.reactivex.functions.Function
{
  public final MemberRepository repository;
  
  public MemberInfoCacheLoader(MemberRepository paramMemberRepository)
  {
    repository = paramMemberRepository;
  }
  
  @Override
  public final void accept(Object paramObject)
  {
    Throwable error = (Throwable)paramObject;
    repository.getClass();
    BaseRepository.logError(error);
  }
  
  @Override
  public final Object apply(Object paramObject)
  {
    String str1 = (String)paramObject;
    MemberRepository localMemberRepository = repository;
    localMemberRepository.getClass();
    try
    {
      Log.e("alex", "getMemberInfoCachedataString");
      // On success str1 becomes the plaintext JSON; on failure it keeps the original cached value,
      // which is what gets re-encrypted and parsed below.
      str1 = CipherUtil.decrypt(str1);
    }
    catch (Exception localException)
    {
      Log.e("alex", "getMemberInfoCacheException:" + localException);
      // cache could not be decrypted: store it again in encrypted form
      try
      {
        // A failure here is only printed, and parsing still goes ahead on the undecrypted string.
        String encrypted = CipherUtil.encrypt(str1);
        localMemberRepository.apiService.saveCache("MemberInfo", encrypted);
      }
      catch (Exception localException2)
      {
        localException2.printStackTrace();
      }
      localException.printStackTrace();
    }
    return Observable.just((MemberInfoData)new Gson().fromJson(str1, MemberInfoData.class));
  }
}
