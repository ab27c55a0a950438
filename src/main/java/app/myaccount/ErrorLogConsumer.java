/*
 * RxJava error consumer that passes each Throwable to BaseRepository.logError. The kind 0 branch
 * and the default branch do the same thing, so kind does not change the outcome.
 */
package app.myaccount;

import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

public final class ErrorLogConsumer
    implements io.reactivex.functions.Consumer
{
  public final int kind;
  public final MemberRepository repository;
  
  public ErrorLogConsumer(MemberRepository paramMemberRepository, int paramInt)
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
      Throwable error = (Throwable)paramObject;
      // getClass() only dereferences the repository, so a null repository throws here before
      // anything is logged.
      localMemberRepository.getClass();
      BaseRepository.logError(error);
      return;
    }
    default:
    {
      Throwable error = (Throwable)paramObject;
      localMemberRepository.getClass();
      BaseRepository.logError(error);
      return;
    }
    }
  }
}
