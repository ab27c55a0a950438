/*
 * Handles a tap on a row of a nested account menu list. The tapped position is appended to the
 * shared MenuListFragment.selectedPath, and the entry is found by walking the JSON menu along that
 * path. Its func_id then picks the action: a comment page with a stored ID filled in, the settings
 * screen, the delete-account screen, its own page, or a deeper MenuListFragment. Each branch that
 * stays at the current level removes the appended index again, so the path grows only when a
 * deeper list is shown.
 */
package app.myaccount;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import org.json.JSONException;
import org.json.JSONObject;

import app.fragment.WebViewListener;

public final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    public final MenuListFragment owner;

    public MenuItemClickListener(MenuListFragment menuListFragment) {
        owner = menuListFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        // Positions count rows of the shown list, not raw entries in the JSON.
        MenuListFragment.selectedPath.add(Integer.valueOf(i));
        String functionUrl = "";
        String funcId = "";
        String funcName = "";
        int subFuncsCount = 0;
        try {
            JSONObject data = new JSONObject(owner.menuJson).getJSONArray("data").getJSONObject(MenuListFragment.selectedPath.get(0).intValue());
            // Walk down the nested menu along the selected path
            for (int i2 = 1; i2 < MenuListFragment.selectedPath.size(); i2++) {
                data = MenuListFragment.findVisibleFunc(owner, data, MenuListFragment.selectedPath.get(i2).intValue());
            }
            functionUrl = data.getString("func_url");
            subFuncsCount = data.getJSONArray("funcs").length();
            funcId = data.getString("func_id");
            funcName = data.getString("func_name");
        } catch (JSONException e) {
            // On a parse failure the defaults stay: an empty URL and zero sub-entries send the tap
            // to the leaf branch, which opens nothing and pops the index.
            e.printStackTrace();
        }
        if ("comment_member".equals(funcId)) {
            String str2 = owner.hostActivity.getSharedPreferences("USER_INFO", 0).getString("COMMENT_ID", "");
            // A missing ID or the literal "false" means there is no record, so the dialog is shown
            // and the index pushed above is dropped so that the path still matches this screen.
            if (str2.isEmpty() || TextUtils.equals(str2, "false")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(owner.hostActivity);
                builder.setMessage("尚未有相關評價紀錄");
                builder.show();
                MenuListFragment.selectedPath.remove(MenuListFragment.selectedPath.size() - 1);
                return;
            }
            // The stored ID replaces the {0} placeholder, so with ID 42 a URL ending in {0} ends
            // in 42.
            functionUrl = functionUrl.replace("{0}", str2);
        } else if ("consumer_comment_member".equals(funcId)) {
            String str3 = owner.hostActivity.getSharedPreferences("USER_INFO", 0).getString("CUSTOMER_COMMENT_ID", "");
            if (str3.isEmpty() || TextUtils.equals(str3, "false")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(owner.hostActivity);
                builder.setMessage("尚未有相關評價紀錄");
                builder.show();
                MenuListFragment.selectedPath.remove(MenuListFragment.selectedPath.size() - 1);
                return;
            }
            functionUrl = functionUrl.replace("{0}", str3);
        }
        if ("app-setting".equals(funcId)) {
            owner.callback.replaceFragment(new SettingsFragment(), true, true);
            MenuListFragment.selectedPath.remove(MenuListFragment.selectedPath.size() - 1);
        } else if ("applyclose".equals(funcId)) {
            WebViewListener webViewListener = owner.callback;
            Fragment deleteAccountFragment = new DeleteAccountFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ARGS_URL", functionUrl);
            bundle.putString("ARGS_TITLE", funcName);
            deleteAccountFragment.setArguments(bundle);
            webViewListener.replaceFragment(deleteAccountFragment, true, true);
            MenuListFragment.selectedPath.remove(MenuListFragment.selectedPath.size() - 1);
        } else if (subFuncsCount <= 0 || MenuListFragment.selectedPath.size() >= 4) {
            // Leaf entry (or maximum depth reached): open its page
            if (!"".equals(functionUrl)) {
                // Account URLs open in the app through openUrl, and any other URL goes to
                // shareContent with the entry name as its title.
                if (functionUrl.startsWith("https://myaccount.books") || functionUrl.contains("dordalor.com.tw/myaccount")) {
                    owner.callback.openUrl(functionUrl);
                } else {
                    owner.callback.shareContent("", funcName, functionUrl);
                }
            }
            MenuListFragment.selectedPath.remove(MenuListFragment.selectedPath.size() - 1);
        } else {
            // The path keeps the new index, and the next MenuListFragment reads selectedPath and
            // headerTitle in onCreateView, so both must be set before it is created.
            WebViewListener webViewListener = owner.callback;
            MenuListFragment.selectedPath = MenuListFragment.selectedPath;
            MenuListFragment.headerTitle = funcName;
            webViewListener.replaceFragment(new MenuListFragment(), true, true);
        }
    }
}
