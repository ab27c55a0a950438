/*
 * Routes RxJava `Consumer` values and LiveData `Observer` updates through one class, with the
 * `kind` given at construction picking the branch in each method. `accept` handles kinds 7 to 11
 * and sends every other kind to the error logger. `onChanged` handles kinds 0 to 2 and sends every
 * other kind to the search-suggestion branch. Each branch casts `target` and the incoming value to
 * the types it expects, so a `kind` paired with the wrong target or value type fails with a
 * `ClassCastException` when the callback fires.
 */
package app.camera;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.api.ErrorLogger;
import daily.DailyTabFragment;
import daily.ShopRepository;
import app.fragment.BaseFragment;
import io.reactivex.functions.Consumer;
import app.myaccount.MemberRepository;
import app.myaccount.MemberTabFragment;
import app.navigation.NavigationRepository;
import pushsettings.NotifyRepository;
import app.search.ui.SearchFragment;
import app.search.ui.SearchRepository;
import app.search.ui.SearchSuggestionAdapter;
import tw.com.dordalor.app.books_shop_android.DataBean.HtmlVO;
import tw.com.dordalor.app.books_shop_android.DataBean.RealTimeSearchResponse;
import tw.com.dordalor.app.books_shop_android.DataBean.SideMenuData;
import tw.com.dordalor.app.books_shop_android.LauncherActivity;
import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

// Implements several callback interfaces; kind selects the behaviour of the shared methods.
public final class CallbackDispatcher implements Consumer,
                                          Observer {

    /**
     * Fixed at construction; the same value selects the branch in both `accept` and `onChanged`.
     */
    public final int kind;
    /**
     * The object a branch acts on; its runtime type must match what the branch for `kind` casts it
     * to.
     */
    public final Object target;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object obj) {
        // Kinds 7, 9 and 11 only log the throwable, and `target` is cast but not otherwise
        // touched.
        switch (kind) {
            case 7: {
                ShopRepository carrier = (ShopRepository) target;
                Throwable e = (Throwable) obj;
                BaseRepository.logError(e);
                break;
            }
            case 8: {
                MemberRepository carrier = (MemberRepository) target;
                String json = (String) obj;
                // Caches the raw JSON string under the "MyaccountMenu" key without parsing it.
                carrier.apiService.save("MyaccountMenu", json);
                break;
            }
            case 9: {
                NotifyRepository carrier = (NotifyRepository) target;
                Throwable e = (Throwable) obj;
                BaseRepository.logError(e);
                break;
            }
            // Records the refresh time before caching the menu, so the stored timestamp marks when
            // the latest side-menu data arrived.
            case 10: {
                NavigationRepository carrier = (NavigationRepository) target;
                SideMenuData data = (SideMenuData) obj;
                long ts = System.currentTimeMillis();
                // `commit()` writes synchronously on the calling thread, unlike `apply()`.
                carrier.application.getSharedPreferences("USER_INFO", 0).edit().putLong("SIDE_MENU_UPDATE_TIME", ts).commit();
                // Modifier flag 4 is `java.lang.reflect.Modifier.PROTECTED`, so protected fields
                // of `SideMenuData` are left out of the cached JSON.
                Gson gson = new GsonBuilder().excludeFieldsWithModifiers(4).create();
                String json = gson.toJson(data);
                carrier.localDataSource.save("CACHE_KEY_SIDE_MENU", json);
                break;
            }
            case 11: {
                SearchRepository carrier = (SearchRepository) target;
                Throwable e = (Throwable) obj;
                BaseRepository.logError(e);
                break;
            }
            // Kinds 0 to 6 and any kind above 11 land here, so `target` must be an `ErrorLogger`
            // and `obj` a `Throwable`.
            default: {
                ErrorLogger.handleError((ErrorLogger) target, (Throwable) obj);
                break;
            }
        }
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0: {
                LauncherActivity carrier = (LauncherActivity) target;
                String toast = (String) value;
                int stateInit = LauncherActivity.STATE_INIT;
                if (toast != null) {
                    // Duration 0 is `Toast.LENGTH_SHORT`; a null message shows nothing.
                    Toast.makeText(carrier, toast, 0).show();
                }
                break;
            }
            case 1: {
                DailyTabFragment carrier = (DailyTabFragment) target;
                HtmlVO html = (HtmlVO) value;
                if (html != null) {
                    // The HTML content is loaded with `html.getUrl()` as its base URL for relative
                    // links, and the page currently shown becomes the history URL.
                    carrier.webView.loadDataWithBaseURL(html.getUrl(), html.getContent(), "text/html", "utf-8", carrier.webView.getUrl());
                } else {
                    int progress = DailyTabFragment.DEFAULT_FLAG;
                }
                break;
            }
            case 2: {
                BaseFragment carrier = (MemberTabFragment) target;
                Boolean flag = (Boolean) value;
                int defaultId = MemberTabFragment.DEFAULT_TAB;
                // The `Boolean` is unboxed here, so a null value would throw instead of counting
                // as false.
                if (flag) {
                    carrier.callback.onBack();
                }
                break;
            }
            // Kinds 3 and up arrive here; a null response or a non-zero header code leaves the UI
            // unchanged.
            default: {
                SearchFragment carrier = (SearchFragment) target;
                RealTimeSearchResponse response = (RealTimeSearchResponse) value;
                int defaultState = SearchFragment.DEFAULT_STATE;
                if (response != null) {
                    if (response.getResponseHeader().getCode().intValue() == 0) {
                        SearchSuggestionAdapter adapter = carrier.autoSearchAdapter;
                        // The list is replaced by reference, and the adapter is then told the
                        // whole data set changed.
                        adapter.items = response.getResponseBody().getSearchKeywordsItem();
                        adapter.notifyDataSetChanged();
                        // 0 is `View.VISIBLE` and 8 is `View.GONE`, so the suggestions replace the
                        // keyword panel.
                        carrier.autoSearchLayout.setVisibility(0);
                        carrier.keywordLayout.setVisibility(8);
                    }
                }
                break;
            }
        }
    }
}
