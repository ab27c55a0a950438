/*
 * Holds the page cache used by NavigationViewModel's offline path and turns one side-menu section
 * into a list of level-1 tabs. buildMenuTabs indexes level-1 and level-2 tabs by source id. It
 * then attaches level-3 tabs to their level-2 parents, and level-2 and promote tabs to their
 * level-1 parents. It returns the level-1 tabs in input order.
 */
package app.navigation;

import android.app.Application;
import android.os.Build;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.stream.Collectors;

import app.cache.PageCache;

import tw.com.dordalor.app.books_shop_android.DataBean.NavigationClassificationTabData;
import tw.com.dordalor.app.books_shop_android.DataBean.NavigationTabData;
import tw.com.dordalor.app.books_shop_android.DataBean.SideMenuData;
import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

public final class NavigationRepository extends BaseRepository {
  public final PageCache localDataSource;

  public NavigationRepository(Application application) {
    super(application);
    this.localDataSource = new PageCache(application);
  }

  /**
   * Throws IllegalStateException when a level-1 or level-2 source id repeats, on either code path.
   */
  public static ArrayList buildMenuTabs(SideMenuData.SideMenuContentData.MenuDTO menu) {
    LinkedHashMap level1Map = null;
    LinkedHashMap level2Map = null;
    // Streams and the java.util.function types exist only from API 24; older devices run the
    // equivalent loops below.
    if (Build.VERSION.SDK_INT >= 24) {
      level1Map = (LinkedHashMap) menu.getLevel1().stream().collect(Collectors.toMap(
        new NavigationTabSourceIdMapper(),
        new NavigationTabIdentityMapper(),
        new DuplicateNavigationTabMerger(),
        new LinkedHashMapSupplier()
      ));

      level2Map = (LinkedHashMap) menu.getLevel2().stream().collect(Collectors.toMap(
        new ClassificationTabSourceIdMapper(),
        new ClassificationTabIdentityMapper(),
        new DuplicateClassificationTabMerger(),
        new LinkedHashMapSupplier()
      ));
    } else {
      level1Map = new LinkedHashMap();
      for (NavigationTabData level1Tab : menu.getLevel1()) {
        // put returns the previous value, so a non-null result means this source id was already
        // seen.
        if (level1Map.put(level1Tab.getSourceId(), level1Tab) != null) {
          throw new IllegalStateException("Duplicate key " + level1Tab.getSourceId());
        }
      }
      level2Map = new LinkedHashMap();
      for (NavigationClassificationTabData level2Tab : menu.getLevel2()) {
        if (level2Map.put(level2Tab.getSourceId(), level2Tab) != null) {
          throw new IllegalStateException("Duplicate key " + level2Tab.getSourceId());
        }
      }
    }

    for (NavigationClassificationTabData level3Tab : menu.getLevel3()) {
      // Level-3 tabs whose parent id names no level-2 tab are skipped. Each matching child
      // overwrites the parent's item type, so the last matching child wins.
      NavigationClassificationTabData level2Tab = (NavigationClassificationTabData) level2Map.get(level3Tab.getParentId());
      if (level2Tab != null) {
        level3Tab.distributeSpecialLis();
        level2Tab.getLevel3Data().add(level3Tab);
        level2Tab.setItemType(String.valueOf(level3Tab.getItemType()));
      }
    }
    for (NavigationTabData tab : menu.getLevel1()) {
      Object item = level1Map.get(tab.getSourceId());
      if (item == null) {
        level1Map.put(tab.getSourceId(), tab);
      }
      Set<String> keySet = level2Map.keySet();
      for (String key : keySet) {
        // A level-2 tab is attached when its parent id equals this level-1 tab's source id; the
        // level-1 tab is looked up in level1Map by that id.
        if (tab.getSourceId().equals(((NavigationClassificationTabData) level2Map.get(key)).getParentId())) {
          ((NavigationTabData) level1Map.get(((NavigationClassificationTabData) level2Map.get(key)).getParentId())).getClassificationTabData().add(((NavigationClassificationTabData) level2Map.get(key)));
          level2Map.remove(level2Map.get(key));
        }
      }
      if (menu.getPromote() != null) {
        for (NavigationClassificationTabData promoteTab : menu.getPromote()) {
          if (tab.getSourceId().equals(promoteTab.getParentId())) {
            // Each matching promote tab is added to its own level-3 list and to the level-1 tab's
            // classification list.
            promoteTab.getLevel3Data().add(promoteTab);
            promoteTab.distributeSpecialLis();
            ((NavigationTabData) level1Map.get(promoteTab.getParentId())).getClassificationTabData().add(promoteTab);
          }
        }
      }
    }
    // values() of a LinkedHashMap follows insertion order, which is the order of menu.getLevel1().
    return new ArrayList<>(level1Map.values());
  }
}
