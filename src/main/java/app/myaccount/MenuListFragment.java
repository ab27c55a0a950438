/*
 * Shows one level of the nested account menu as a list. The cached menu is serialized to JSON once
 * in onCreate. onCreateView walks the static selectedPath down through getSubFuncs to the current
 * level, lists that level's visible entries, and wires taps to MenuItemClickListener, which
 * extends the path. onCreateView, getSubFuncs and findVisibleFunc apply one visibility rule, so
 * list positions and path indices agree: appleAccountLink counts only when
 * UserStore.hasAppleSignIn is true, searchOrderStaff counts when shown or for staff, and any other
 * entry counts when its show flag is set.
 */
package app.myaccount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.fragment.BaseFragment;
import app.listmenu.ListMenuAdapter;
import app.listmenu.ListMenuItem;
import app.shop.AppViewModel;
import app.shop.DeepLinkActivity;
import app.util2.UserStore;
import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.DataBean.MyaccountMenuData;
import tw.com.dordalor.app.books_shop_android.widget.booksheader.BooksHeaderBar;

public class MenuListFragment extends BaseFragment {

    public ListView menuList;
    public BooksHeaderBar headerBar;
    public MyaccountMenuData menuData;
    /**
     * JSON form of menuData, parsed afresh by each lookup so that the nested levels can be walked
     * with org.json.
     */
    public String menuJson;

    // Indices of the visible entries selected at each menu level
    public static ArrayList<Integer> selectedPath = new ArrayList<>();

    /**
     * Like selectedPath, this is static and shared by all instances; it is set before a new
     * MenuListFragment is created and read when its view is built.
     */
    public static String headerTitle;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        menuData = ((MemberViewModel) AppViewModel.createViewModel(requireActivity().getApplication(), this, MemberViewModel.class, null)).repository.getCachedMenu();
        menuJson = new Gson().toJson(menuData);
    }

    @Override
    public final void loadUrl(boolean z) {

    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_myaccount_menu, viewGroup, false);
        headerBar = inflate.findViewById(R.id.headerbar);
        headerBar.setHeaderBarMode(1);
        headerBar.setHeaderTitle(headerTitle);
        headerBar.setBooksHeaderClickListener(listener);
        headerBar.setHeaderLeftBtn(R.drawable.ic_navigate_before_gray);
        this.menuList = (ListView) inflate.findViewById(R.id.list_menu);
        DeepLinkActivity activity = this.hostActivity;
        ArrayList arrayList = new ArrayList();
        try {
            JSONArray subFuncs = new JSONObject(this.menuJson).getJSONArray("data");
            // Each path index picks a visible entry, so the path [2, 0] means the third visible
            // top-level entry and then the first visible entry of its funcs.
            for (Integer intValue : selectedPath) {
                subFuncs = getSubFuncs(subFuncs, intValue.intValue());
            }
            for (int i = 0; i < subFuncs.length(); i++) {
                boolean z = subFuncs.getJSONObject(i).getBoolean("show");
                String string = subFuncs.getJSONObject(i).getString("func_id");
                // An appleAccountLink row is listed only when UserStore.hasAppleSignIn is true,
                // whatever its show flag.
                if ("appleAccountLink".equals(string)) {
                    if (UserStore.hasAppleSignIn(getActivity())) {
                        arrayList.add(new ListMenuItem(i, subFuncs.getJSONObject(i).getString("func_name"), ""));
                    }
                } else if (z || ("searchOrderStaff".equals(string) && UserStore.isStaff(this.hostActivity))) {
                    // ListMenuItem keeps the raw index i, but a tap reports the row position,
                    // which counts only listed entries.
                    arrayList.add(new ListMenuItem(i, subFuncs.getJSONObject(i).getString("func_name"), ""));
                }
            }
        } catch (JSONException e) {
            // A parse failure leaves the list with the items added so far, possibly none.
            e.printStackTrace();
        }
        this.menuList.setAdapter(new ListMenuAdapter(activity, arrayList));
        this.menuList.setOnItemClickListener(new MenuItemClickListener(this));
        inflate.setClickable(true);
        return inflate;
    }

    // Returns the "funcs" array of the i-th visible entry in the given array
    public final JSONArray getSubFuncs(JSONArray jSONArray, int i) {
        JSONArray emptyArray = new JSONArray();
        int entryIndex = -1;
        try {
            int visibleIndex = -1;
            // entryIndex tracks the raw index, and visibleIndex counts only entries that pass the
            // rule, because the pre-increment runs only after the visibility test succeeds. With
            // show flags [true, false, true] and i = 1, the loop stops at entryIndex 2.
            for (int i3 = 0; i3 < jSONArray.length(); i3++) {
                entryIndex++;
                JSONObject entry = jSONArray.getJSONObject(i3);
                String string = entry.getString("func_id");
                // An entry counts as visible when it is shown in the list: appleAccountLink only
                // with Apple sign-in, other entries when their show flag is set, and
                // searchOrderStaff also for staff.
                if ((!"appleAccountLink".equals(string) && entry.getBoolean("show") || ("appleAccountLink".equals(string) || "searchOrderStaff".equals(string))
                        && (!"appleAccountLink".equals(string) || UserStore.hasAppleSignIn(getActivity()))
                        && (!"searchOrderStaff".equals(string) || UserStore.isStaff(getActivity()))) && ++visibleIndex == i) {
                    break;
                }
            }
            // If fewer than i+1 entries are visible, the loop ends at the last entry and its funcs
            // are returned; an empty array leaves index -1, whose lookup fails into the catch and
            // gives the empty result.
            return jSONArray.getJSONObject(entryIndex).getJSONArray("funcs");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return emptyArray;
    }

    // Returns the i-th visible sub-entry of the given entry
    public static JSONObject findVisibleFunc(MenuListFragment fragment, JSONObject jSONObject, int i) {
        JSONObject emptyObject = new JSONObject();
        try {
            JSONArray funcs = jSONObject.getJSONArray("funcs");
            int entryIndex = -1;
            int visibleIndex = -1;
            // Same counting as getSubFuncs, but over one entry's funcs, and it returns the entry
            // itself; MenuItemClickListener calls it once for each path level after the first.
            for (int i3 = 0; i3 < funcs.length(); i3++) {
                entryIndex++;
                JSONObject entry = funcs.getJSONObject(i3);
                String string = entry.getString("func_id");
                entry.getBoolean("show");
                // As in getSubFuncs, an entry counts when it is shown in the list.
                if ((!"appleAccountLink".equals(string) && entry.getBoolean("show") || "appleAccountLink".equals(string) || "searchOrderStaff".equals(string))
                        && (!"appleAccountLink".equals(string) || UserStore.hasAppleSignIn(fragment.getActivity()))
                        && (!"searchOrderStaff".equals(string) || entry.getBoolean("show") || UserStore.isStaff(fragment.getActivity())) && ++visibleIndex == i) {
                    break;
                }
            }
            // Past the visible count the last entry is returned; with no funcs the -1 index fails
            // into the catch, and an empty object comes back whose missing keys then fail in the
            // caller.
            return jSONObject.getJSONArray("funcs").getJSONObject(entryIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return emptyObject;
    }
}
