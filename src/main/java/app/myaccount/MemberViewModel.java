/*
 * Holds the member page's state as three LiveData streams of Resource objects: member info, the
 * account menu and the menu version. The constructor seeds each stream with status 1 and values
 * read from the USER_INFO preferences, so the page can draw before any request runs. Fetch methods
 * subscribe to MemberRepository chains on the io scheduler and deliver on the main thread. They
 * move the Resource already held to status 2 on subscribe, then to status 3 with either data or an
 * error. Every subscription is added to disposables, which onCleared disposes.
 */
package app.myaccount;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.error.AuthException;
import app.error.ServerException;
import app.livedata.Resource;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;
import app.mapper.MenuMapper;
import app.shop.AppViewModel;
import app.util2.UserStore;
import tw.com.dordalor.app.books_shop_android.DataBean.MemberInfoData;
import tw.com.dordalor.app.books_shop_android.DataBean.MyaccountMenuData;

public final class MemberViewModel extends AppViewModel {
    public final MemberRepository repository;
    public final Context context;
    /**
     * Filled from each observer's onSubscribe, including MenuVersionObserver and
     * MyaccountMenuObserver, so onCleared can stop every request still running.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public final MutableLiveData<Resource<MemberInfoData>> memberInfoLiveData;
    public MemberInfoData memberInfo = null;
    public final MutableLiveData<Resource<MyaccountMenuData>> menuLiveData;
    public final MutableLiveData<Resource<String>> menuVersionLiveData;

    public MemberViewModel(Application app) {
        super(app);
        context = app;
        repository = new MemberRepository(app);

        memberInfoLiveData = new MutableLiveData<>();
        Resource<MemberInfoData> memberInfoRes = new Resource<>();
        memberInfoRes.status = 1;
        // USER_LEVEL falls back to S and the forecast text to an empty string when nothing has
        // been stored yet.
        String userName = UserStore.getUserName(repository.application);
        String classLevel = repository.application.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE).getString("USER_LEVEL", "S");
        String classText = repository.application.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE).getString("USER_LEVEL_MESSAGE", "");
        MemberInfoData memberData = new MemberInfoData();
        memberData.setName(userName);
        memberData.setClassLevel(classLevel);
        memberData.setClassForecastText(classText);
        memberInfoRes.data = memberData;
        memberInfoLiveData.setValue(memberInfoRes);

        menuLiveData = new MutableLiveData<>();
        Resource<MyaccountMenuData> menuRes = new Resource<>();
        menuRes.status = 1;
        // May be null when no menu has been cached, since getCachedMenu then parses an empty
        // string.
        menuRes.data = repository.getCachedMenu();
        menuLiveData.setValue(menuRes);

        menuVersionLiveData = new MutableLiveData<>();
        Resource<String> verRes = new Resource<>();
        verRes.status = 1;
        verRes.data = repository.application.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE).getString("MYACCOUNT_MENU_VERSION_DATA", "");
        menuVersionLiveData.setValue(verRes);
    }

    @Override
    protected void onCleared() {
        disposables.dispose();
        super.onCleared();
    }

    public final void fetchMemberInfo(boolean forceRefresh) {
        Observable concat;
        // With forceRefresh the network chain runs directly. Otherwise the MemberInfo page cache
        // is tried first: concat subscribes to buildMemberInfo only after the cache source
        // completes, and take(1) ends everything after the first item. A cache hit therefore skips
        // the network, and a cache that completes empty falls through to it.
        if (forceRefresh) {
            Log.e("dev", "fetchMemberInfo:" + forceRefresh);
            concat = repository.buildMemberInfo();
        } else {
            Observable cacheThenSource = Observable.concat(
                    repository.apiService.get("MemberInfo").flatMap(new MemberInfoCacheLoader(repository)),
                    repository.buildMemberInfo());
            concat = cacheThenSource.take(1);
        }
        Scheduler scheduler = Schedulers.io();
        // The upstream runs on the io scheduler and the observer's callbacks run on the main
        // thread.
        concat
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public final void onNext(Object o) {
                        MemberInfoData memberInfoData = (MemberInfoData) o;
                        memberInfo = memberInfoData;
                        Resource<MemberInfoData> res = memberInfoLiveData.getValue();
                        String name;
                        // The name already shown wins over the one in the response; only when no
                        // name is held does it fall back to UserStore, so the fetched record keeps
                        // the locally known name.
                        if (res == null || res.data == null || res.data.getName() == null) {
                            name = UserStore.getUserName(context);
                        } else {
                            name = res.data.getName();
                        }
                        memberInfoData.setName(name);
                        // The Resource taken from the LiveData is changed in place and posted
                        // again rather than replaced.
                        res.status = 3;
                        res.data = memberInfoData;
                        res.error = null;
                        memberInfoLiveData.postValue(res);
                    }

                    @Override
                    public final void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        // Sets status 2 while the request runs and keeps the data already shown.
                        Resource<MemberInfoData> res = memberInfoLiveData.getValue();
                        res.status = 2;
                        memberInfoLiveData.postValue(res);
                    }

                    @Override
                    public final void onError(Throwable e) {
                        Resource<MemberInfoData> res = memberInfoLiveData.getValue();
                        res.status = 3;
                        res.data = null;
                        // HTTP 401 or 403 becomes AuthException, any other HTTP status such as 500
                        // becomes ServerException, and a non-HTTP failure such as a dropped
                        // connection is wrapped in a plain Exception; data is cleared in all three
                        // cases.
                        if (e instanceof HttpException) {
                            int statusCode = ((HttpException) e).code();
                            if(statusCode == 401 || statusCode == 403) {
                                res.error = new AuthException(e);
                            } else {
                                res.error = new ServerException(e);
                            }
                        } else
                            res.error = new Exception(e);
                        memberInfoLiveData.postValue(res);
                    }

                    @Override
                    public final void onComplete() {
                    }
                });
    }

    public final void fetchMenuByVersion(String menuVer) {
        // menuVer is not sent upstream; MyaccountMenuObserver stores it as the menu version only
        // after a menu arrives.
        Observable source = repository.buildMenuVersion();
        Scheduler scheduler = Schedulers.io();
        source
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyaccountMenuObserver(this, menuVer));
    }

    /**
     * Starts a member-info fetch, then replaces the stored menu with the bundled default asset
     * when that is newer. It fetches the menu from the server only when the time-of-day rule below
     * says a refresh is due.
     */
    public final void loadMyaccountMenu(boolean forceRefresh) {
        fetchMemberInfo(forceRefresh);

        String defaultMenuJson = "";
        try {
            // If the asset is missing or unreadable, the exception is printed and defaultMenuJson
            // stays empty, which skips the default-menu step.
            InputStream is = repository.application.getAssets().open("default_myaccount_menu.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            defaultMenuJson = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        if ("".equals(defaultMenuJson) == false) {
            String defaultMenuVer = "";
            String localMenuVer = "";
            JSONObject defaultMenuObj = null;

            try {
                defaultMenuObj = new JSONObject(defaultMenuJson);
                defaultMenuVer = defaultMenuObj.getString("version");
                localMenuVer = context
                        .getSharedPreferences("USER_INFO", Context.MODE_PRIVATE)
                        .getString("MYACCOUNT_MENU_VERSION", "");

                // Versions are compared as strings with compareTo, which is lexicographic. A
                // default of 3 beats a stored 2 (compareTo gives 1) and replaces the stored menu,
                // while equal versions leave it alone. An empty stored version always takes the
                // default.
                if ("".equals(localMenuVer) || defaultMenuVer.compareTo(localMenuVer) > 0) {
                    context
                            .getSharedPreferences("USER_INFO", Context.MODE_PRIVATE)
                            .edit()
                            .putString("MYACCOUNT_MENU_VERSION", defaultMenuVer)
                            .commit();
                    context
                            .getSharedPreferences("USER_INFO", Context.MODE_PRIVATE)
                            .edit()
                            .putString("MYACCOUNT_MENU", defaultMenuJson)
                            .commit();

                    Resource<MyaccountMenuData> menuRes = new Resource<>();
                    menuRes.status = 1;
                    menuRes.data = new Gson().fromJson(defaultMenuJson, MyaccountMenuData.class);
                    // setValue must run on the main thread, so this method must be called from it.
                    menuLiveData.setValue(menuRes);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        // Refresh on first run and once after each of today's 11:00 and 16:00 marks.
        final boolean shouldForceUpdate;
        long rNow = System.currentTimeMillis();
        SimpleDateFormat shortDate = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat longDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String todayString = shortDate.format(new Date(System.currentTimeMillis()));
        String day1Sta = todayString + " 11:00:00";
        String day1End = todayString + " 16:00:00";
        Date day1StaObj = null;
        Date day1EndObj = null;
        try {
            day1StaObj = longDate.parse(day1Sta);
            day1EndObj = longDate.parse(day1End);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If parsing fails, both marks become 0. Then rNow >= 0 holds but lastUpdate < 0 is false
        // for any stored time, so only the first-run check can trigger a refresh.
        long rDay1Sta = (day1StaObj != null) ? day1StaObj.getTime() : 0;
        long rDay1End = (day1EndObj != null) ? day1EndObj.getTime() : 0;
        long lastUpdate = context
                .getSharedPreferences("USER_INFO", Context.MODE_PRIVATE)
                .getLong("MYACCOUNT_MENU_UPDATE_TIME", 0);

        // Example: last update today at 10:30, now 11:05. Then rNow >= rDay1Sta and lastUpdate <
        // rDay1Sta, so a refresh runs and 11:05 is stored. A call at 12:00 finds lastUpdate past
        // 11:00 and now before 16:00, so nothing runs until 16:00.
        if (lastUpdate == 0
                || (rNow >= rDay1Sta && lastUpdate < rDay1Sta)
                || (rNow >= rDay1End && lastUpdate < rDay1End)
        ) {
            shouldForceUpdate = true;
            // The time is stored before the request starts, so a failed request still counts and
            // the next refresh waits for the following mark.
            long rUpdate = System.currentTimeMillis();
            context
                    .getSharedPreferences("USER_INFO", Context.MODE_PRIVATE)
                    .edit()
                    .putLong("MYACCOUNT_MENU_UPDATE_TIME", rUpdate)
                    .commit();
        } else {
            shouldForceUpdate = false;
        }
        if (shouldForceUpdate) {
            Observable concat;
            // forceRefresh again skips the MyaccountMenu page cache. Otherwise the cached entry,
            // mapped by MenuMapper, is used if present, and the network chain runs only when the
            // cache completes empty.
            if (forceRefresh) {
                concat = repository.buildMyaccountMenu();
            } else {
                Observable cacheThenSource = Observable.concat(
                        repository.apiService.get("MyaccountMenu").flatMap(new MenuMapper(4)),
                        repository.buildMyaccountMenu());
                concat = cacheThenSource.take(1);
            }
            Scheduler scheduler = Schedulers.io();
            concat
                    .subscribeOn(scheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(scheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MenuVersionObserver(this));
        }
    }
}
