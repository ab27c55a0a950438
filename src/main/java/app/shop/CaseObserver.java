/*
 * One LiveData observer class serves five screens. The int type chosen at construction selects the
 * branch, and each branch casts both the target and the emitted value to what that screen expects.
 * One branch drives the launcher's loading dialog, one triggers a web refresh, one loads HTML into
 * a WebView, one shows a toast, one fills the side menu, and the default prunes the recent-search
 * list.
 */
package app.shop;

import android.app.ProgressDialog;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import daily.DailyTabFragment;
import app.navigation.FirstItemClickListener;
import app.navigation.NavigationFragment;
import sollevel.SolleVelFragment;
import app.search.ui.RecentWordAdapter;
import app.search.ui.SearchFragment;
import tw.com.dordalor.app.books_shop_android.DataBean.HtmlVO;
import tw.com.dordalor.app.books_shop_android.LauncherActivity;
import app.fragment.SearchWebFragment;

final public class CaseObserver implements Observer {
    /**
     * Types 0–4 each have a case and every other value falls to the search branch, so target must
     * be of the class that branch casts to or onChanged throws ClassCastException.
     */
    public final int type;
    public final Object target;
    public CaseObserver(int type, Object target) {
        this.type = type;
        this.target = target;
    }
    @Override
    public void onChanged(Object obj) {
        switch(type) {
        case 0:
            LauncherActivity launcherAct = (LauncherActivity) target;
            Boolean isLoading = (Boolean) obj;
            // A null value leaves the dialog exactly as it is.
            if (isLoading != null) {
                if (isLoading) {
                    // The dialog is built once and reused while loading stays true. A false
                    // dismisses it and clears the field, so the next true builds a fresh,
                    // non-cancelable one.
                    if (launcherAct.progressDialog == null) {
                        launcherAct.progressDialog = new ProgressDialog(launcherAct);
                        launcherAct.progressDialog.setCancelable(false);
                        launcherAct.progressDialog.setMessage("Loading ...");
                    }
                    launcherAct.progressDialog.show();
                }
                else {
                    if (launcherAct.progressDialog != null) {
                        launcherAct.progressDialog.dismiss();
                        launcherAct.progressDialog = null;
                    }
                }
            }
            break;
        case 1:
            SearchWebFragment searchWebFrag = (SearchWebFragment) target;
            Boolean shouldRefresh = (Boolean) obj;
            if (shouldRefresh) {
                searchWebFrag.viewModel.refresh(searchWebFrag.getActivity());
            }
            break;
        case 2:
            DailyTabFragment dailyTabFrag = (DailyTabFragment) target;
            HtmlVO html = (HtmlVO) obj;
            if (html != null) {
                // The HTML is loaded with its own URL as the base, so relative links resolve
                // against it. The WebView's current URL is passed as the history URL.
                dailyTabFrag.webView.loadDataWithBaseURL(html.getUrl(), html.getContent(), "text/html", "utf-8", dailyTabFrag.webView.getUrl());
            }
            break;
        case 3:
            SolleVelFragment nbFrag = (SolleVelFragment) target;
            String message = (String) obj;
            if (message != null) {
                Toast.makeText(nbFrag.getActivity(), message, Toast.LENGTH_SHORT).show();
            }
            break;
        case 4:
            NavigationFragment navFrag = (NavigationFragment) target;
            List sideTabs = (List) obj;
            // Every emission creates a new layout manager and registers another global-layout
            // listener. The tab list is put into the adapter before the adapter is attached.
            LinearLayoutManager layoutManager = new LinearLayoutManager(navFrag.getContext(), LinearLayoutManager.VERTICAL, false);
            navFrag.tabRecyclerView.setLayoutManager(layoutManager);
            navFrag.sideMenuAdapter.tabs = sideTabs;
            navFrag.tabRecyclerView.setAdapter(navFrag.sideMenuAdapter);
            navFrag.tabRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new FirstItemClickListener(navFrag));
            break;
        default:
            SearchFragment sFrag = (SearchFragment) target;
            String userWord = (String) obj;
            if (userWord != null) {
                RecentWordAdapter adapter = sFrag.recentKeywordAdapter;
                int indexOf = adapter.words.indexOf(userWord);
                // indexOf returns -1 when the word is absent, so nothing is removed. For words
                // [a,b,c,d] and "b": index 1 is removed, size becomes 3, and items 1..2 (c,d) are
                // refreshed so they rebind with their new positions.
                if (indexOf >= 0 && indexOf < adapter.words.size()) {
                    adapter.notifyItemRemoved(indexOf);
                    adapter.words.remove(indexOf);
                    adapter.notifyItemRangeChanged(indexOf, adapter.words.size() - indexOf);
                }
                Boolean ii_recentDeleteAllVisibility = sFrag.viewModel.recentDeleteAllVisibility.getValue();
                // Only an explicit FALSE hides the list. Both null and TRUE keep it visible.
                sFrag.recentKeywordList.setVisibility(Boolean.FALSE.equals(ii_recentDeleteAllVisibility) ? android.view.View.GONE : android.view.View.VISIBLE);
            }
            break;
        }
    }
}
