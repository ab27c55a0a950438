/*
 * Supplies the navigation fragment with side-menu tabs and title-bar icons. refreshSideMenu
 * chooses a source by age: a stale stored update time triggers a network fetch (build request,
 * post, retry, map). Otherwise an empty navigationTabs is filled from the page cache. Both paths
 * map the response into one tab list through buildMenuTabs and publish it on the main thread.
 * Every subscription joins disposables2, which onCleared disposes.
 */
package app.navigation;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.cache.PageCache;
import app.cache.PageCacheSource;
import app.camera.CallbackDispatcher;
import app.camera.DelegatingTask;
import app.function.CaseFunction;
import app.livedata.LiveEvent;
import app.shop.ShopViewModel;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import tw.com.dordalor.app.books_shop_android.DataBean.NavigationClassificationTabData;
import tw.com.dordalor.app.books_shop_android.DataBean.NavigationTabData;
import tw.com.dordalor.app.books_shop_android.DataBean.SideMenuData;

public final class NavigationViewModel extends ShopViewModel {
  public static final int DEFAULT_INDEX;

  public final LiveEvent<List<NavigationTabData>> navigationTabs;
  public final LiveEvent<List<NavigationClassificationTabData>> classificationTabs;
  public final CompositeDisposable disposables2;
  public final LiveEvent<List<SideMenuData.SideMenuContentData.TitleBarIconData>> sideMenuIcons;
  public final NavigationRepository repository;

  @Override
  public final void onCleared() {
    // Cancels any running fetch or cache read so it cannot publish after the view model is gone.
    disposables2.dispose();
  }

  public NavigationViewModel(Application application) {
    super(application);
    this.navigationTabs = new LiveEvent<>();
    this.classificationTabs = new LiveEvent<>();
    this.disposables2 = new CompositeDisposable();
    this.sideMenuIcons = new LiveEvent<>();
    this.repository = new NavigationRepository(application);
  }

  public final void refreshSideMenu() {
    // Mode 0 is private mode. A missing key gives 0, which always counts as expired, so the first
    // call fetches from the network.
    long sideMenuTime = application.getSharedPreferences("USER_INFO", 0).getLong("SIDE_MENU_UPDATE_TIME", 0L);
    Date date = new Date(sideMenuTime);
    Date now = new Date(System.currentTimeMillis());
    // The cached side menu is used for ten minutes after the last update.
    boolean isExpired = now.getTime() - date.getTime() > 1000 * 60 * 10 * 1L;
    NavigationRepository navigationRepository = repository;

    // Example: stored 12:00:00 and now 12:10:01 gives 601,000 ms, which is more than 600,000 ms,
    // so it fetches; at exactly 12:10:00 it does not.
    if (isExpired) {
      // flatMap replaces the single emitted request with the response observable from postRequest.
      Observable observableApply = Observable.create(new AccessTokenSubscriber(navigationRepository)).flatMap(new AccessTokenResponseMapper(navigationRepository));
      DelegatingTask delegatingTask = new DelegatingTask(17, navigationRepository);
      Observable implicitlyScheduled = observableApply.doOnError(delegatingTask);
      CallbackDispatcher callbackDispatcher = new CallbackDispatcher(10, navigationRepository);
      // retryWhen subscribes again from Observable.create, so each retry builds a new request.
      // subscribeOn moves that work to the io pool, and observeOn brings the mapping and onNext
      // back to the main thread.
      Observable synchronizedIgnoreParams = implicitlyScheduled.doAfterNext(callbackDispatcher)
        .retryWhen(navigationRepository.createHandler(1))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
      // Same mapping as SideMenuMapper: icons go to sideMenuIcons, and the flagship, greenbar and
      // menu sections are appended in that order.
      Function sideMenuMapper = new Function() {
        @Override
        public final Object apply(Object item) {
          SideMenuData response = (SideMenuData) item;
          sideMenuIcons.postValue(response.getData().getIcon());
          ArrayList menuTabs = new ArrayList();
          SideMenuData.SideMenuContentData.MenuDTO flagship = response.getData().getFlagship();

          ArrayList flagshipTabs = NavigationRepository.buildMenuTabs(flagship);
          ArrayList greenbarTabs = NavigationRepository.buildMenuTabs(response.getData().getGreenbar());
          ArrayList menuTabs2 = NavigationRepository.buildMenuTabs(response.getData().getMenu());
          menuTabs.addAll(flagshipTabs);
          menuTabs.addAll(greenbarTabs);
          menuTabs.addAll(menuTabs2);
          return menuTabs;
        }
      };
      synchronizedIgnoreParams.map(sideMenuMapper).subscribe(
        new Observer() {
          @Override
          public final void onSubscribe(Disposable disposable) {
            disposables2.add(disposable);
          }

          @Override
          public final void onNext(Object item) {
            List list = (List) item;
            Log.e("quinn", "NavigationTabData:" + list.size());
            // Runs on the main thread because of the observeOn above.
            navigationTabs.setValue(list);
          }

          @Override
          public final void onError(Throwable error) {
            // Errors that reach here are only logged, and navigationTabs keeps its previous value.
            Log.e("quinn", "e:" + error.getMessage());
          }

          @Override
          public final void onComplete() {
          }
        }
      );
    } else if (this.navigationTabs.getValue() == null) {
      // Reached when the data is not expired and no tabs are held yet, so the cached menu is read
      // instead of the network; if tabs are already present, nothing happens.
      Log.e("quinn", "getSideMenuCache:");
      PageCache pageCache = navigationRepository.localDataSource;
      PageCacheSource cacheSource = new PageCacheSource(pageCache);
      Observable localData = Observable.create(cacheSource).flatMap(new CaseFunction(4)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      SideMenuMapper sideMenuMapper = new SideMenuMapper(NavigationViewModel.this);
      localData.map(sideMenuMapper).subscribe(new NavigationTabsObserver(NavigationViewModel.this));
    }
  }

  static {
    DEFAULT_INDEX = 0;
  }
}
