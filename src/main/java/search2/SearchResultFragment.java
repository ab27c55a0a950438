/*
 * Shows one search results page in a web view, taking its start URL and search text from the
 * fragment arguments. onCreateView wires the header bar, with the search box handled by
 * SearchHeaderClickListener and the left button by BackClickListener, and wires the
 * pull-to-refresh layout to SearchRefreshListener and SearchSwipeGuard. It then sets up the web
 * view and loads the URL, but only when the network is connected. Back presses first step back
 * through web history, and e-book trial links open in an external browser.
 */
package search2;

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

import app.fragment.ShopWebFragment;
import app.shop.AppViewModel;
import app.util2.NetworkUtil;

import java.util.regex.Pattern;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.DataBean.DefaultKeyWordData;
import tw.com.dordalor.app.books_shop_android.widget.FixScrollYWebView;
import tw.com.dordalor.app.books_shop_android.widget.booksheader.BooksHeaderBar;

public class SearchResultFragment extends ShopWebFragment {
    /**
     * Search text from the arguments; shown in the header and handed back when the search box is
     * tapped.
     */
    public String searchText;
    public FixScrollYWebView webView;
    public RefreshLayout swipeRefreshLayout;
    /**
     * Start page from the arguments; loaded on creation and compared against the current page on
     * back presses.
     */
    public String url;
    public BooksHeaderBar headerBar;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // Without arguments, url and searchText stay null.
        if (arguments != null) {
            this.url = arguments.getString("FLAG_SHIP_URL");
            this.searchText = arguments.getString("FLAG_SHIP_EDITTEXT");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_search_result, viewGroup, false);
        // A clickable root consumes touches, so taps do not reach views lying under this fragment.
        view.setClickable(true);
        this.headerBar = (BooksHeaderBar) view.findViewById(R.id.headerbar);
        this.headerBar.setHeaderBarMode(4);
        this.headerBar.setEditSearchInputMode(false);
        this.headerBar.setSearchInputText(this.searchText);
        this.headerBar.setEditHeaderSearchOnClick(new SearchHeaderClickListener(this));
        this.headerBar.setHeaderLeftBtn(R.drawable.ic_navigate_before_white);
        this.headerBar.setHeaderLeftBtnClick(new BackClickListener(this));
        this.headerBar.setBooksHeaderClickListener(this.listener);
        this.webView = (FixScrollYWebView) view.findViewById(R.id.webview);
        this.swipeRefreshLayout = (RefreshLayout) view.findViewById(R.id.daily_swipe_refresh);
        this.swipeRefreshLayout.setEnableLoadMore(true);
        this.swipeRefreshLayout.setOnRefreshListener(new SearchRefreshListener(this));
        // The guard decides when a pull may start; it allows refresh only at the top of the page
        // and never allows load more.
        this.swipeRefreshLayout.setScrollBoundaryDecider(new SearchSwipeGuard(this));
        // The web view is set up before loadUrl, so the first page loads into the configured view.
        setupWebView(this.webView);
        this.viewModel.refresh();
        loadUrl(false);
        return view;
    }

    @Override
    public final void onDestroy() {
        // The web view is torn down before the base class runs its own destroy steps.
        ShopWebFragment.destroyWebView(this.webView);
        super.onDestroy();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final void onCartCountChanged(int count) {
        this.headerBar.setHeaderBadgeCount(count);
    }

    @Override
    public final void loadUrl(boolean refresh) {
        // The refresh flag is not used; offline, nothing loads and a short toast reports the
        // network error instead.
        if (NetworkUtil.isConnected(this.hostActivity)) {
            this.webView.loadUrl(this.url);
        } else {
            Toast.makeText(this.hostActivity, "網路連線錯誤！", 0).show();
        }
    }

    @Override
    public final void onDefaultKeywordLoaded(DefaultKeyWordData.WordData wordData) {
    }

    // Stays on this fragment when the current page is a prefix of the start URL.
    @Override
    public final boolean onBackPressed() {
        // With no page loaded, false leaves the back press to the caller.
        if (this.webView.getUrl() == null) {
            return false;
        }
        String url2 = this.webView.getUrl();
        // Pattern.quote makes the current URL literal and "(.*)" accepts any tail, so this matches
        // when the start URL begins with the current URL, e.g. start "/search?q=pen" and current
        // "/search".
        if (this.url.matches(Pattern.quote(url2) + "(.*)")) {
            return false;
        }
        // true tells the caller the back press was used to go back one page in the web view.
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

    // Opens e-book trial links externally, preferring Chrome.
    @Override
    public final boolean handleUrl(String link) {
        Uri uri = Uri.parse(link);
        uri.getScheme();
        uri.getHost();
        uri.getPath();
        uri.getPathSegments();
        // matches() needs the whole link to fit: an item id of '0' or 'E' followed by exactly nine
        // digits, then "/trial", so "E123456789" qualifies and "A123456789" does not.
        if (link.matches("https://appapi-ebook.store.example/V1.3/CMSAPIApp/item/[0E]{1}[0-9]{9}/trial")) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(link));
            intent.addFlags(268435456);
            intent.setPackage("com.android.chrome");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Without Chrome, the package is cleared so any app able to view the link can take
                // it; if none exists, this second call throws out of handleUrl.
                intent.setPackage(null);
                startActivity(intent);
            }
            return true;
        }
        // Links that are not trial links go to the base class's handling.
        return super.handleUrl(link);
    }

    @Override
    public final void onPageLoaded() {
    }
}
