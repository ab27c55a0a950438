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

import tw.com.dordalor.app.books_shop_android.DataBean.NavigationClassificationTabData;
import tw.com.dordalor.app.books_shop_android.DataBean.NavigationTabData;
import tw.com.dordalor.app.books_shop_android.DataBean.SideMenuData;

/**
 * Loads the side menu from the network when the saved update time is over ten minutes old.
 * Otherwise it loads from the page cache, and only while no tabs are loaded yet.
 */
public final class NavigationViewModel extends ShopViewModel {
  public static final int DEFAULT_INDEX;

  public final LiveEvent<List<NavigationTabData>> navigationTabs;
  public final LiveEvent<List<NavigationClassificationTabData>> classificationTabs;
  public final vc.a_2 disposables2;
  public final LiveEvent<List<SideMenuData.SideMenuContentData.TitleBarIconData>> sideMenuIcons;
  public final NavigationRepository repository;

  @Override
  public final void onCleared() {
    // Every refresh subscription, network or cache, is added to disposables2, so this single call
    // covers both.
    disposables2.e();
  }

  public NavigationViewModel(Application application) {
    super(application);
    this.navigationTabs = new LiveEvent<>();
    this.classificationTabs = new LiveEvent<>();
    this.disposables2 = new vc.a_2();
    this.sideMenuIcons = new LiveEvent<>();
    this.repository = new NavigationRepository(application);
  }

  public final void refreshSideMenu() {
    // A missing time reads as 0, so a first launch always counts as expired.
    long sideMenuTime = application.getSharedPreferences("USER_INFO", 0).getLong("SIDE_MENU_UPDATE_TIME", 0L);
    Date date = new Date(sideMenuTime);
    Date now = new Date(System.currentTimeMillis());
    // The cached side menu is used for ten minutes after the last update.
    boolean isExpired = now.getTime() - date.getTime() > 1000 * 60 * 10 * 1L;
    NavigationRepository navigationRepository = repository;

    // The comparison is strictly greater: exactly 600000 ms (10 x 60 x 1000) after the update
    // still uses the cache path.
    if (isExpired) {
      // Network path: an APP_ACCESS_TOKEN request is built and posted first, and the repository's
      // helpers supply the later stages.
      tc.e_2 observableApply = new ed.c_2<>(new AccessTokenSubscriber(navigationRepository)).f(new AccessTokenResponseMapper(navigationRepository));
      DelegatingTask delegatingTask = new DelegatingTask(17, navigationRepository);
      zc.a_2.b_2 emptyAction = zc.a_2.d;
      ed.e_2 implicitlyScheduled = new ed.e_2<>(observableApply, emptyAction, delegatingTask);
      CallbackDispatcher callbackDispatcher = new CallbackDispatcher(10, navigationRepository);
      ed.m_2 synchronizedIgnoreParams = new ed.d<>(implicitlyScheduled, callbackDispatcher)
        .i(navigationRepository.createHandler(1))
        .k(ld.a_2.a)
        .h(uc.a_2.a());
      // Same mapping as SideMenuMapper: icons go to sideMenuIcons, and the menus are concatenated
      // in the order flagship, greenbar, menu.
      xc.c_2 sideMenuMapper = new xc.c_2() {
        @Override
        public final Object apply(Object item) {
          SideMenuData response = (SideMenuData) item;
          sideMenuIcons.k(response.getData().getIcon());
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
      new ed.l_2<>(synchronizedIgnoreParams, sideMenuMapper).d(
        new tc.h_2() {
          @Override
          public final void c(vc.b_2 disposable) {
            // Added to disposables2 so onCleared reaches this subscription.
            disposables2.c(disposable);
          }

          @Override
          public final void b(Object item) {
            List list = (List) item;
            Log.e("quinn", "NavigationTabData:" + list.size());
            navigationTabs.j(list);
          }

          @Override
          public final void onError(Throwable error) {
            // Errors are only logged; navigationTabs keeps whatever value it had.
            Log.e("quinn", "e:" + error.getMessage());
          }

          @Override
          public final void a() {
          }
        }
      );
    } else if (this.navigationTabs.d() == null) {
      // Within ten minutes the cache is read only when navigationTabs.d() is null; otherwise
      // nothing is loaded.
      Log.e("quinn", "getSideMenuCache:");
      PageCache pageCache = navigationRepository.localDataSource;
      PageCacheSource cacheSource = new PageCacheSource(pageCache);
      ed.m_2 localData = new ed.c_2<>(cacheSource).f(new CaseFunction(4)).k(ld.a_2.a).h(uc.a_2.a());
      // Cached data goes through the same SideMenuMapper, so cached and network tabs come out in
      // the same order.
      SideMenuMapper sideMenuMapper = new SideMenuMapper(NavigationViewModel.this);
      new ed.l_2<>(localData, sideMenuMapper).d(new NavigationTabsObserver(NavigationViewModel.this));
    }
  }

  static {
    DEFAULT_INDEX = 0;
  }
}
