/*
 * Side-menu screen that slides in from the left. It observes three fields of NavigationViewModel
 * (tabs, classification tabs and icons). When the user picks an entry, it hides itself and asks
 * the host callback to open that entry's URL. The menu is refreshed each time the fragment resumes
 * or is shown again, and a single shared instance lives in InstanceHolder.
 */
package app.navigation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.ActionCallback;
import app.fragment.BaseFragment;
import app.fragment.SwitchObserver;
import app.shop.AppViewModel;
import app.shop.CaseObserver;
import app.shop.ClickDispatcher;
import app.shop.ui.TabAdapter;
import app.shop.ui.TabSyncHelper;

import com.google.android.material.tabs.TabLayout;

import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.DataBean.ClassificationContentData;
import tw.com.dordalor.app.books_shop_android.DataBean.NavigationClassificationTabData;
import tw.com.dordalor.app.books_shop_android.widget.BooksNavigationHeaderBar;
import tw.com.dordalor.app.books_shop_android.widget.ClassificationTabAdapter;
import tw.com.dordalor.app.books_shop_android.widget.LabelView;

public class NavigationFragment extends BaseFragment implements LabelView.OnItemSelectedListener, ClassificationTabAdapter.SectionListener, ClassificationTabAdapter.TabSelectListener {
  public static final int DEFAULT_CODE;

  public NavigationViewModel viewModel5;
  public BooksNavigationHeaderBar headerBar;
  public RecyclerView tabRecyclerView;
  public TabAdapter sideMenuAdapter;
  public TabLayout tabLayout;
  public RecyclerView contentRecyclerView;
  public ClassificationTabAdapter contentAdapter;
  public TabSyncHelper stateHolder;

  static {
    DEFAULT_CODE = 0;
  }

  public NavigationFragment() {
  }

  @Override
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Created here, before onCreateView, because that method starts observing the view model's
    // fields straight away.
    viewModel5 = (NavigationViewModel) AppViewModel.createViewModel(getApp(), this, NavigationViewModel.class, null);
  }

  @Override
  public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    View inflateView = layoutInflater.inflate(R.layout.fragment_navigation, viewGroup, false);
    // Observers are tied to the view lifecycle owner, so they are removed when the view is
    // destroyed and do not pile up when it is recreated.
    viewModel5.navigationTabs.observe(getViewLifecycleOwner(), new CaseObserver(4, this));
    viewModel5.classificationTabs.observe(getViewLifecycleOwner(), new ActionCallback(5, this));
    viewModel5.sideMenuIcons.observe(getViewLifecycleOwner(), new SwitchObserver(3, this));
    // A clickable root consumes touches, so taps on empty space do not fall through to views
    // beneath this fragment.
    inflateView.setClickable(true);
    headerBar = inflateView.findViewById(R.id.headerbar);
    headerBar.setHeaderLeftBtnClick(new ClickDispatcher(3, this));
    tabRecyclerView = inflateView.findViewById(R.id.tab_recyclerview);
    tabRecyclerView.bringToFront();
    Context context = getContext();
    sideMenuAdapter = new TabAdapter(context);
    sideMenuAdapter.listener = new SideMenuAdapterListener(this);

    tabLayout = inflateView.findViewById(R.id.navigation_classification_tab);
    contentRecyclerView = inflateView.findViewById(R.id.navigation_classification_content_ry);
    contentAdapter = new ClassificationTabAdapter(getContext());
    contentAdapter.bannerAdapter = this;
    contentAdapter.tabSelectListener = this;
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
    contentRecyclerView.setLayoutManager(linearLayoutManager);
    contentRecyclerView.setAdapter(contentAdapter);
    return inflateView;
  }

  @Override
  public final void onResume() {
    super.onResume();
    viewModel5.refreshSideMenu();
  }

  @Override
  public final void onItemSelected(int i, Object object) {
    // Bounds check: with 3 tabs, index 2 selects the last tab and index 3 is ignored.
    if (tabLayout.getTabCount() > i) {
      // Set before select() because TabLayout notifies tab listeners inside select(), so the flag
      // must already be set when they run.
      stateHolder.programmaticSelect = true;
      tabLayout.getTabAt(i).select();
    }
  }

  public final void hideWithAnimation() {
    FragmentManager fm = getParentFragmentManager();
    FragmentTransaction transaction = fm.beginTransaction();
    transaction.setCustomAnimations(
      R.anim.page_slide_in_from_left,
      R.anim.page_slide_out_from_left,
      R.anim.page_slide_in_from_left,
      R.anim.page_slide_out_from_left
    );

    transaction.hide(this);
    // Lets the hide commit even after state has been saved; in that case the hide is not part of
    // the saved state and is lost on restore.
    transaction.commitAllowingStateLoss();
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
  }

  @Override
  public final void onHiddenChanged(boolean hidden) {
    if (hidden)
      return;
    // Hiding and showing a fragment does not pass it through onResume, so showing it again also
    // refreshes the menu here.
    viewModel5.refreshSideMenu();
  }

  @Override
  public final void loadUrl(boolean gd) {
  }

  @Override
  public final boolean onBackPressed() {
    hideWithAnimation();
    return false;
  }

  public final void onClassificationSelected(ClassificationContentData data) {
    hideWithAnimation();
    // The fragment is hidden first, then the host opens the entry's URL with the back-button page
    // flag.
    callback.openPage("HAS_BACK_BUTTON", "", data.getUrl());
  }

  public final void onNavigationTabSelected(NavigationClassificationTabData data) {
    hideWithAnimation();
    callback.openPage("HAS_BACK_BUTTON", "", data.getUrl());
  }

  public enum InstanceHolder {
    SINGLETON;

    /**
     * Created once, when the enum class is first initialised; the JVM runs that initialisation a
     * single time.
     */
    public final NavigationFragment fragment = new NavigationFragment();

    InstanceHolder() {
    }
  }
}
