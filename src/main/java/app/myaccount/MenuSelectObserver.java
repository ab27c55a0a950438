/*
 * Handles a tap on a top-level entry of the member page menu, given as its visible position. It
 * maps that position to an entry in the cached MyaccountMenuData, then acts on its func_id the way
 * MenuItemClickListener does one level down. The action is one of these: fill a stored comment ID
 * into the URL, open settings or the delete-account screen, open a leaf page, or start a
 * MenuListFragment with a new one-element path. A select_content analytics event with an empty
 * bundle is logged after any action that does not return early.
 */
package app.myaccount;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import java.util.ArrayList;

import app.fragment.WebViewListener;
import app.util2.UserStore;
import tw.com.dordalor.app.books_shop_android.DataBean.MyaccountMenuData;

public final class MenuSelectObserver implements Observer {
    public final MemberTabFragment owner;

    public MenuSelectObserver(MemberTabFragment memberTabFragment) { owner = memberTabFragment; }

    @Override
    public final void onChanged(Object obj) {
        Integer num = (Integer) obj;
        Bundle bundle = new Bundle();
        MyaccountMenuData menuData = owner.sessionViewModel.repository.getCachedMenu();
        // The new path holds only this visible position and replaces whatever path an earlier list
        // used.
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(num);
        int i = -1;
        // i counts visible entries and i2 counts raw indices, both starting at -1; visible
        // position 1 over show flags [true, false, true] stops at i2 = 2.
        int i2 = i;
        // Map the visible position to the index in the full data list
        for (MyaccountMenuData.DataDTO dataDTO : menuData.getData()) {
            i2++;
            String funcId = dataDTO.getFuncId();
            // The same visibility rule as getSubFuncs: an entry counts when it is shown in the list.
            if (!"appleAccountLink".equals(funcId) && dataDTO.getShow() || (("appleAccountLink".equals(funcId) || "searchOrderStaff".equals(funcId)) && (!"appleAccountLink".equals(funcId) || UserStore.hasAppleSignIn(owner.getActivity())) && (!"searchOrderStaff".equals(funcId) || UserStore.isStaff(owner.getActivity())))) {
                i++;
                if (i == num.intValue()) {
                    break;
                }
            }
        }
        // If the position is beyond the visible count, i2 ends at the last entry and that entry is
        // used.
        MyaccountMenuData.DataDTO dataDTO2 = (MyaccountMenuData.DataDTO) menuData.getData().get(i2);
        String funcId2 = dataDTO2.getFuncId();
        String str = "尚未有相關評價紀錄";

        if ("comment_member".equals(funcId2)) {
            String str2 = owner.hostActivity.getSharedPreferences("USER_INFO", 0).getString("COMMENT_ID", "");
            // No stored ID, or the literal "false", shows the dialog and returns before any
            // navigation or analytics event.
            if (str2.isEmpty() || TextUtils.equals(str2, "false")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(owner.hostActivity);
                builder.setMessage(str);
                builder.show();
                return;
            }
            // The filled-in URL is written back into the entry object through setFuncUrl.
            dataDTO2.setFuncUrl(dataDTO2.getFuncUrl().replace("{0}", str2));
        } else if ("consumer_comment_member".equals(funcId2)) {
            String str3 = owner.hostActivity.getSharedPreferences("USER_INFO", 0).getString("CUSTOMER_COMMENT_ID", "");
            if (str3.isEmpty() || TextUtils.equals(str3, "false")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(owner.hostActivity);
                builder.setMessage(str);
                builder.show();
                return;
            }
            dataDTO2.setFuncUrl(dataDTO2.getFuncUrl().replace("{0}", str3));
        }
        if ("app-setting".equals(funcId2)) {
            owner.callback.replaceFragment(new SettingsFragment(), true, true);
        } else if ("applyclose".equals(funcId2)) {
            WebViewListener webViewListener = owner.callback;
            String funcUrl = dataDTO2.getFuncUrl();
            String funcName = dataDTO2.getFuncName();
            Fragment deleteAccountFragment = new DeleteAccountFragment();
            Bundle argsBundle = new Bundle();
            argsBundle.putString("ARGS_URL", funcUrl);
            argsBundle.putString("ARGS_TITLE", funcName);
            deleteAccountFragment.setArguments(argsBundle);
            webViewListener.replaceFragment(deleteAccountFragment, true, true);
        } else if (dataDTO2.getFuncs().size() <= 0) {
            String funcUrl2 = dataDTO2.getFuncUrl();
            if (!"".equals(funcUrl2)) {
                if (funcUrl2.startsWith("https://myaccount.books") || funcUrl2.contains("dordalor.com.tw/myaccount")) {
                    owner.callback.showToast(funcUrl2);
                } else {
                    // Non-account URLs are logged and then shared with the entry name as the
                    // title.
                    Log.e("MenuDebug", "Webpageurl:".concat(funcUrl2));
                    owner.callback.shareContent("", dataDTO2.getFuncName(), funcUrl2);
                }
            }
        } else {
            WebViewListener webViewListener = owner.callback;
            String funcName = dataDTO2.getFuncName();
            // Both statics must be set before the MenuListFragment is created, because its
            // onCreateView reads them to build the first nested level.
            MenuListFragment.selectedPath = arrayList;
            MenuListFragment.headerTitle = funcName;
            webViewListener.replaceFragment(new MenuListFragment(), true, true);
        }
        owner.analytics.logEvent("select_content", bundle);
    }
}
