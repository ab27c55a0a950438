/*
 * Builds the RxJava chains that load member info, the menu version and the account menu for
 * MemberViewModel, and reads the cached menu from preferences. Each chain starts from an
 * ObservableOnSubscribe that emits a request built from this repository. It then flatMaps that
 * request into a network call, attaches side effects for errors and for each value, and ends with
 * retryWhen using the handler from createHandler(2). The chains are cold, so nothing runs until a
 * caller subscribes.
 */
package app.myaccount;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;

import app.cache.PageCache;
import io.reactivex.Observable;
import app.camera.CallbackDispatcher;
import app.camera.DelegatingTask;
import tw.com.dordalor.app.books_shop_android.DataBean.MyaccountMenuData;
import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

public final class MemberRepository extends BaseRepository {
    /**
     * Page cache that MemberViewModel reads by key, such as MemberInfo and MyaccountMenu, before
     * it falls back to the network chains.
     */
    public final PageCache apiService;

    public MemberRepository(Application app) {
        super(app);
        apiService = new PageCache(app);
    }

    public final Observable buildMemberInfo() {
        AccessTokenSource tokenSource = new AccessTokenSource(this);
        Observable queryAccessToken = Observable.create(tokenSource).flatMap(new MemberInfoQueryFunction(this));
        ErrorLogConsumer errorLogger = new ErrorLogConsumer(this, 1);
        Observable withErrorLog = queryAccessToken.doOnError(errorLogger);
        UserInfoSaver userInfoSaver = new UserInfoSaver(this, 1);
        Observable withUserInfo = withErrorLog.doAfterNext(userInfoSaver);
        CacheWriter cacheWriter = new CacheWriter(this, 1);
        // doAfterNext callbacks run after the downstream has received each item, so user info and
        // the cache are written after the value is delivered. The same helper classes are built
        // with 1 here and with 0 in buildMenuVersion.
        return withUserInfo.doAfterNext(cacheWriter).retryWhen(createHandler(2));
    }

    public final Observable buildMenuVersion() {
        AccessTokenEmitter requestSource = new AccessTokenEmitter(this);
        Observable queryVer = Observable.create(requestSource).flatMap(new TokenResultMapper(this));
        ErrorLogConsumer errorLogger = new ErrorLogConsumer(this, 0);
        Observable withErrorLog = queryVer.doOnError(errorLogger);
        UserInfoSaver userInfoSaver = new UserInfoSaver(this, 0);
        Observable withUserInfo = withErrorLog.doAfterNext(userInfoSaver);
        CacheWriter cacheWriter = new CacheWriter(this, 0);
        return withUserInfo.doAfterNext(cacheWriter).retryWhen(createHandler(2));
    }

    public final MyaccountMenuData getCachedMenu() {
        String myaccountMenu = application.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE)
                .getString("MYACCOUNT_MENU", "");
        // With nothing stored, the empty default reaches Gson, which returns null for an empty
        // document, so callers must accept a null menu.
        return new Gson().fromJson(myaccountMenu, MyaccountMenuData.class);
    }

    public final Observable buildMyaccountMenu() {
        TokenSource tokenSource = new TokenSource(this);
        Observable queryAccessToken = Observable.create(tokenSource).flatMap(new AccessTokenMapper(this));
        MemberInfoCacheLoader cacheLoader = new MemberInfoCacheLoader(this);
        Observable withCacheLoader = queryAccessToken.doOnError(cacheLoader);
        DelegatingTask delegatingTask = new DelegatingTask(16, this);
        Observable withTask = withCacheLoader.doAfterNext(delegatingTask);
        CallbackDispatcher dispatcher = new CallbackDispatcher(8, this);
        return withTask.doAfterNext(dispatcher).retryWhen(createHandler(2));
    }
}
