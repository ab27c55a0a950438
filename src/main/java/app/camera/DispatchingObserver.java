/*
 * Observes LiveData and routes each emitted value by the integer tag fixed at construction,
 * casting both target and value to the types that tag expects. Tag 1 forwards a string into a
 * MediatorLiveData. Tag 2 shows the string as a long toast. Tag 3 loads HTML into the daily tab's
 * web view. Tag 4 swaps the member child fragment according to login state. Any other tag updates
 * the search fragment's recent-keyword list. A tag paired with the wrong target fails at runtime
 * when the cast is made.
 */
package app.camera;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;

import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.DataBean.HtmlVO;
import tw.com.dordalor.app.books_shop_android.LoginActivity;

import app.livedata.Resource;
import app.myaccount.MemberFragment;
import app.myaccount.MemberFragment2;
import app.myaccount.MemberTabFragment;
import app.search.ui.SearchFragment;
import daily.DailyTabFragment;
import network.NetworkException;

/**
 * Observer that routes each value to the handler chosen by its tag.
 */
public final class DispatchingObserver implements Observer {

    /**
     * Chooses the branch in onChanged; any value other than 1 to 4 falls through to the
     * search-fragment branch.
     */
    public final int tag;
    public final Object target;

    public DispatchingObserver(int tag, Object target) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public final void onChanged(Object o) {
        switch (tag) {
            case 1:
                ((MediatorLiveData) target).setValue((String) o);
                break;
            case 2: {
                LoginActivity activity = (LoginActivity) target;
                String msg = (String) o;
                activity.getClass();
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                break;
            }
            case 3: {
                DailyTabFragment fragment = (DailyTabFragment) target;
                HtmlVO htmlVO = (HtmlVO) o;
                // A null HtmlVO leaves the web view unchanged; the view's current URL is passed as
                // the history URL.
                if (htmlVO != null) {
                    fragment.webView.loadDataWithBaseURL(htmlVO.getUrl(), htmlVO.getContent(),
                            "text/html", "utf-8", fragment.webView.getUrl());
                } else {
                    fragment.getClass();
                }
                break;
            }
            case 4: {
                MemberTabFragment fragment = (MemberTabFragment) target;
                // Unboxing here throws if the emitted value is null.
                boolean login = (boolean) o;
                fragment.getClass();
                final Fragment child;
                // Exactly one of accountFragment and listViewModel stays non-null: a logged-in
                // user gets MemberFragment, anyone else gets MemberFragment2, and the other field
                // is cleared.
                if (login) {
                    fragment.listViewModel = null;
                    child = fragment.accountFragment = new MemberFragment();
                } else {
                    fragment.accountFragment = null;
                    child = fragment.listViewModel = new MemberFragment2();
                }
                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                childFragmentManager.getClass();
                FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
                // replace removes any child already in the container, so repeated emissions do not
                // stack fragments.
                fragmentTransaction.replace(R.id.layout_member_child_fragment_container, child, null);
                fragmentTransaction.commit();
                fragment.customerServiceButton.setVisibility(login ? View.VISIBLE : View.GONE);
                break;
            }
            default: {
                SearchFragment searchFragment = (SearchFragment) target;

                Resource resource = (Resource) o;
                // A resource is handled only when ResultTypes.ordinal reports 2 for its status;
                // any other status leaves the views as they are.
                if (ResultTypes.ordinal(resource.status) == 2) {
                    if (resource.data != null) {
                        searchFragment.recentKeywordAdapter.words = (ArrayList) resource.data;
                        searchFragment.recentKeywordAdapter.notifyDataSetChanged();

                        // The expand layout is hidden when there are fewer than five keywords; for
                        // example, 4 words hides it and 5 shows it.
                        if (((ArrayList) resource.data).size() < 5) {
                            searchFragment.expandLayout.setVisibility(View.GONE);
                        } else {
                            searchFragment.expandLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    // An error hides the expand layout even if the data step just showed it; a
                    // NetworkException also calls showProgress.
                    if (resource.error != null) {
                        searchFragment.expandLayout.setVisibility(View.GONE);
                        if (resource.error instanceof NetworkException) {
                            searchFragment.callback.showProgress();
                        }
                    }
                }
                break;
            }
        }
    }
}
