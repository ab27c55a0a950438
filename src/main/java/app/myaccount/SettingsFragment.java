/*
 * Builds the settings page: a header bar with a settings title and a back-arrow left button, a
 * four-row menu list, and a logout button shown only to logged-in users. Row taps go to
 * SettingItemClickListener and logout taps go to LogoutClickListener, and both act through this
 * fragment's callback.
 */
package app.myaccount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

import app.fragment.BaseFragment;
import app.listmenu.ListMenuAdapter;
import app.listmenu.ListMenuItem;
import app.util2.UserStore;
import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.widget.booksheader.BooksHeaderBar;

public class SettingsFragment extends BaseFragment {
    public static final int DEFAULT_POSITION = 0;

    public BooksHeaderBar headerBar;
    public ListView menuList;
    public Button logoutButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_setting, container, false);
        headerBar = (BooksHeaderBar) view.findViewById(R.id.headerbar);
        headerBar.setHeaderBarMode(1);
        headerBar.setHeaderTitle("設定");
        // listener is inherited rather than declared in this class.
        headerBar.setBooksHeaderClickListener(listener);
        headerBar.setHeaderLeftBtn(R.drawable.ic_navigate_before_gray);

        menuList = (ListView) view.findViewById(R.id.list_menu);
        logoutButton = (Button) view.findViewById(R.id.btn_logout);

        ArrayList<ListMenuItem> items = new ArrayList<>();
        // Each item's id equals its list position, which is the index SettingItemClickListener
        // switches on.
        items.add(new ListMenuItem(0, "推播通知", ""));
        items.add(new ListMenuItem(1, "版本資訊", "1.0.108"));
        items.add(new ListMenuItem(2, "隱私權政策", ""));
        items.add(new ListMenuItem(3, "服務條款", ""));
        menuList.setAdapter(new ListMenuAdapter(hostActivity, items));
        menuList.setOnItemClickListener(new SettingItemClickListener(this));

        logoutButton.setOnClickListener(new LogoutClickListener(this));
        // The visibility is set here only from the login state at the time the view is created.
        logoutButton.setVisibility(UserStore.isLoggedIn(hostActivity.getApplicationContext()) ? View.VISIBLE : View.GONE);

        // A clickable root consumes touches on its empty areas, so they do not reach the page it
        // is added over.
        view.setClickable(true);
        return view;
    }

    @Override
    public final void loadUrl(boolean backable) {

    }
}
