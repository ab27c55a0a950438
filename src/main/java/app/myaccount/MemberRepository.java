package app.myaccount;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;

import app.cache.PageCache;
import app.camera.CallbackDispatcher;
import app.camera.DelegatingTask;
import tw.com.dordalor.app.books_shop_android.DataBean.MyaccountMenuData;
import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

/**
 * Builds the request pipelines used by MemberViewModel and exposes the menu stored under
 * USER_INFO.
 */
public final class MemberRepository extends BaseRepository {
    public final PageCache apiService;

    public MemberRepository(Application app) {
        super(app);
        apiService = new PageCache(app);
    }

    /**
     * The same shape as buildMenuVersion except for the 1 passed to the error logger, user-info
     * saver and cache writer. Those stages are chained in this order after the request.
     */
    public final ed.n_2 buildMemberInfo() {
        AccessTokenSource tokenSource = new AccessTokenSource(this);
        tc.e_2 queryAccessToken = new ed.c_2<>(tokenSource).f(new MemberInfoQueryFunction(this));
        ErrorLogConsumer errorLogger = new ErrorLogConsumer(this, 1);
        zc.a_2.b_2 emptyHandler = zc.a_2.d;
        ed.e_2 withErrorLog = new ed.e_2<>(queryAccessToken, emptyHandler, errorLogger);
        UserInfoSaver userInfoSaver = new UserInfoSaver(this, 1);
        ed.d withUserInfo = new ed.d<>(withErrorLog, userInfoSaver);
        CacheWriter cacheWriter = new CacheWriter(this, 1);
        return new ed.d<>(withUserInfo, cacheWriter).i(createHandler(2));
    }

    /**
     * Mirrors buildMemberInfo with 0 in place of 1 for the three after-request stages.
     */
    public final ed.n_2 buildMenuVersion() {
        MenuRequestSource requestSource = new MenuRequestSource(this);
        tc.e_2 queryVer = new ed.c_2<>(requestSource).f(new TokenResultMapper(this));
        ErrorLogConsumer errorLogger = new ErrorLogConsumer(this, 0);
        zc.a_2.b_2 emptyHandler = zc.a_2.d;
        ed.e_2 withErrorLog = new ed.e_2<>(queryVer, emptyHandler, errorLogger);
        UserInfoSaver userInfoSaver = new UserInfoSaver(this, 0);
        ed.d withUserInfo = new ed.d<>(withErrorLog, userInfoSaver);
        CacheWriter cacheWriter = new CacheWriter(this, 0);
        return new ed.d<>(withUserInfo, cacheWriter).i(createHandler(2));
    }

    /**
     * Gson returns null for the empty default, so callers must accept a null menu.
     */
    public final MyaccountMenuData getCachedMenu() {
        String myaccountMenu = application.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE)
                .getString("MYACCOUNT_MENU", "");
        return new Gson().fromJson(myaccountMenu, MyaccountMenuData.class);
    }

    /**
     * The request comes from TokenSource and is sent through AccessTokenMapper.
     * MemberInfoCacheLoader runs as the error-path handler here.
     */
    public final ed.n_2 buildMyaccountMenu() {
        TokenSource tokenSource = new TokenSource(this);
        tc.e_2 queryAccessToken = new ed.c_2<>(tokenSource).f(new AccessTokenMapper(this));
        MemberInfoCacheLoader cacheLoader = new MemberInfoCacheLoader(this);
        zc.a_2.b_2 emptyHandler = zc.a_2.d;
        ed.e_2 withCacheLoader = new ed.e_2<>(queryAccessToken, emptyHandler, cacheLoader);
        DelegatingTask delegatingTask = new DelegatingTask(16, this);
        ed.d withTask = new ed.d<>(withCacheLoader, delegatingTask);
        CallbackDispatcher dispatcher = new CallbackDispatcher(8, this);
        return new ed.d<>(withTask, dispatcher).i(createHandler(2));
    }
}
