/*
 * Shows one search result page in a web view. newInstance stores the URL, header text and an
 * auto-search flag (as 1 or 0) in the arguments, onCreate reads them back, and onCreateView builds
 * the header bar, the pull-to-refresh layout and the web view before loading the URL. Back presses
 * walk the web history until the page is the starting search URL again, and links of one item
 * pattern are sent to an outside browser instead of the web view.
 */
package app.search.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import app.fragment.ShopWebFragment;
import app.shop.AppViewModel;
import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.DataBean.DefaultKeyWordData;
import tw.com.dordalor.app.books_shop_android.widget.FixScrollYWebView;
import tw.com.dordalor.app.books_shop_android.widget.booksheader.BooksHeaderBar;
import app.util2.NetworkUtil;

/**
 * 搜索结果页fragment
 */
public class SearchResultFragment extends ShopWebFragment
{
    public BooksHeaderBar headerBar;
    public FixScrollYWebView webView;
    public RefreshLayout swipeRefresh;
    public String searchText;
    public String searchUrl;
    public boolean autoSearch = false;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        //Fragment的Arguments
        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            this.searchUrl = bundle2.getString("SEARCH_URL");
            this.searchText = bundle2.getString("SEARCH_EDITTEXT");
            // getInt returns 0 when the key is missing, so a fragment built without newInstance
            // gets autoSearch false.
            int auto_search = bundle2.getInt("SEARCH_AUTO");
            if (auto_search == 1) {
                this.autoSearch = true;
            } else {
                this.autoSearch = false;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_search_result, viewGroup, false);
        inflate.setClickable(true); //阻止事件穿透
        this.headerBar = (BooksHeaderBar) inflate.findViewById(R.id.headerbar);
        this.headerBar.setHeaderBarMode(3);
        this.headerBar.setEditSearchInputMode(false);
        this.headerBar.setSearchInputText(this.searchText);
        this.headerBar.setEditHeaderSearchOnClick(new EditSearchClickListener(this));
        HeaderLeftClickListener headerLeftClickListener = new HeaderLeftClickListener(this);
        this.headerBar.setHeaderLeftBtnClick(headerLeftClickListener);
        this.headerBar.setBooksHeaderClickListener(this.listener);
        this.headerBar.setAutoSearch(this.autoSearch);
        // setupWebView and loadUrl below use this field, so it is assigned before them.
        this.webView = (FixScrollYWebView) inflate.findViewById(R.id.webview);
        this.swipeRefresh = (RefreshLayout) inflate.findViewById(R.id.daily_swipe_refresh);
        this.swipeRefresh.setEnableLoadMore(false);
        SearchRefreshListener searchRefreshListener = new SearchRefreshListener(this);
        this.swipeRefresh.setOnRefreshListener(searchRefreshListener);
        PullRefreshCondition pullRefreshCondition = new PullRefreshCondition(this);
        this.swipeRefresh.setScrollBoundaryDecider(pullRefreshCondition);
        setupWebView(this.webView);
        this.viewModel.load();
        // Loads the URL as soon as the view exists; the needAuth argument is not read by this
        // override.
        this.loadUrl(false);
        return inflate;
    }

    @Override
    public final void onDestroy() {
        ShopWebFragment.destroyWebView(this.webView);
        super.onDestroy();
    }

    public static SearchResultFragment newInstance(String url, String text, boolean isAutoSearch) {
        SearchResultFragment searchResultFragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("SEARCH_URL", url);
        bundle.putString("SEARCH_EDITTEXT", text);
        bundle.putInt("SEARCH_AUTO", isAutoSearch ? 1 : 0);
        searchResultFragment.setArguments(bundle);
        return searchResultFragment;
    }

    @Override
    public final void loadUrl(boolean needAuth) {
        // Without a network the page stays unloaded and only a toast is shown.
        if (NetworkUtil.isNetworkAvailable(this.hostActivity)) {
            this.webView.loadUrl(this.searchUrl);
            return;
        }
        Toast.makeText(this.hostActivity, "\u7db2\u8def\u9023\u7dda\u932f\u8aa4\uff01", 0).show();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final void onPageLoaded() {
    }

    @Override
    public final boolean onBackPressed() {
        // Returning false leaves the back press to the caller; true means the web view consumed it
        // by going back.
        if (this.webView.getUrl() == null) {
            return false;
        }
        boolean isSearchPage = false;
        try {
            // The current URL, decoded or not, is a literal prefix of searchUrl; a match means the
            // starting search page, so back is left to the caller.
            String str = URLDecoder.decode(this.webView.getUrl(), "UTF-8");
            if (this.searchUrl.startsWith(str) || this.searchUrl.startsWith(this.webView.getUrl())) {
                isSearchPage = true;
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a required charset, so this exception is not expected; it is rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
        if (isSearchPage) {
            return false;
        }
        // Off the starting page, go back in web history if there is any; a page with no history
        // returns false.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public final AppViewModel getShopHost() {
        return null;
    }

    @Override
    public final boolean handleUrl(String str) {
        Uri uri = Uri.parse(str);
        uri.getScheme();
        uri.getHost();
        uri.getPath();
        uri.getPathSegments();
        // matches needs the whole string to fit, so the item id must be exactly ten characters, a
        // 0 or E then nine digits (e.g. E123456789), and any query string stops the match.
        if (str.matches("https://appapi-ebook.shop.example/V1.3/CMSAPIApp/item/[0E]{1}[0-9]{9}/trial")) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
            intent.addFlags(268435456);
            intent.setPackage("com.android.chrome"); //强制用chrome打开
            try {
                this.startActivity(intent);  //使用当前fragment打开链接
            } catch (ActivityNotFoundException e) {
                // If the fixed browser package has no matching activity, the package is cleared so
                // the system can pick any handler; if none exists the second start throws.
                intent.setPackage(null);
                this.startActivity(intent);
            }
            // Returning true tells the caller the link was handled here; other URLs fall to the
            // parent's handling.
            return true;
        }
        return super.handleUrl(str);
    }

    @Override
    public final void onCartCountChanged(int cartCount) {
        // Needs headerBar, so the view must have been created before a count arrives.
        this.headerBar.setHeaderBadgeCount(cartCount);
    }
    @Override
    public final void onDefaultKeywordLoaded(DefaultKeyWordData.WordData defaultWordData) {
    }
}
