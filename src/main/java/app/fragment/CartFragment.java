/*
 * Shows the shopping cart page in a WebView under a header bar with a back button and
 * pull-to-refresh, and steers navigation inside it. onCreate sets the title, the analytics
 * instance and the cart address before onCreateView builds the views and loads the cart, so
 * loadUrl depends on that order. handleUrl checks each requested address against the page
 * currently shown: it logs a checkout analytics event, leaves the flow, or passes the address to
 * the base class. onBackPressed chooses between WebView history, a scripted return step or letting
 * the host handle the press.
 */
package app.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import app.shop.AppViewModel;
import app.util2.NetworkUtil;
import com.google.firebase.analytics.FirebaseAnalytics;
import tw.com.dordalor.app.books_shop_android.DataBean.DefaultKeyWordData;
import tw.com.dordalor.app.books_shop_android.MainApplication;
import tw.com.dordalor.app.books_shop_android.widget.booksheader.BooksHeaderBar;

public class CartFragment extends ShopWebFragment {

    public WebView webView;
    public String cartUrl;
    public FirebaseAnalytics analytics;
    public String title;
    public SmartRefreshLayout refreshLayout;
    public BooksHeaderBar headerBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken from the application-wide instance; handleUrl uses it for the checkout event, so
        // it must be set before any page loads.
        analytics = MainApplication.analytics;
        title = "購物車";
        cartUrl = "https://db.store.example/shopping/cart_list.php";

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(tw.com.dordalor.android.plus.R.layout.fragment_cart, container, false);
        view.setClickable(true);
        headerBar = view.findViewById(tw.com.dordalor.android.plus.R.id.headerbar);
        headerBar.setHeaderBarMode(1);
        headerBar.setHeaderTitle(title);
        headerBar.setBooksHeaderClickListener(listener);
        headerBar.setHeaderLeftBtn(tw.com.dordalor.android.plus.R.drawable.ic_navigate_before_gray);
        headerBar.setHeaderLeftBtnClick(new BackClickListener(this));
        webView = view.findViewById(tw.com.dordalor.android.plus.R.id.webview);
        refreshLayout = view.findViewById(tw.com.dordalor.android.plus.R.id.daily_swipe_refresh);
        // Load-more is turned off so only the pull-down gesture reaches the refresh listener.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new RefreshClearListener(this));
        setupWebView(webView);
        // This override ignores the flag and always loads the fixed cart address.
        loadUrl(false);
        return view;
    }

    @Override
    public final void onDestroy() {
        // Asks the view model to refresh its small cart data as this screen goes away, before the
        // WebView is torn down.
        viewModel.loadSmallCart();
        ShopWebFragment.destroyWebView(webView);
        super.onDestroy();
    }

    @Override
    public final void loadUrl(boolean reload) {
        if (NetworkUtil.isNetworkAvailable(hostActivity)) {
            // History is cleared before loading so a reload starts a fresh back list for
            // onBackPressed.
            webView.clearHistory();
            webView.loadUrl(cartUrl);
        } else {
            Toast.makeText(hostActivity, "網路連線錯誤！", 0).show();
        }
    }

    @Override
    public final boolean handleUrl(String url) {
        Log.e("dev", "cart" + url);
        // Any address containing the checkout page, query string included, logs a select_content
        // event with content type checkout; processing then continues instead of returning.
        if (url.contains("https://db.store.example/shopping/checkout.php")) {
            Bundle params = new Bundle();
            params.putString("content_type", "checkout");
            analytics.logEvent("select_content", params);
        }
        // While on checkout, a request for the store home page, with or without a trailing slash,
        // sends the app to its home screen instead of loading the page here.
        if (webView.getUrl().equals("https://db.store.example/shopping/checkout.php")) {
            if (url.matches("https://www.store.example") || url.matches("https://www.store.example/")) {
                callback.returnToHome();
                return true;
            }
        }
        // From the payment return page (any suffix, since the pattern ends with (.*)), a jump to
        // the store home page ends the flow: the cart badge count is posted as 0 and the page
        // closes.
        if (webView.getUrl().matches("https://db.store.example/shopping/get_bps.php(.*)") && url.matches("https://www.store.example/")) {
            if (viewModel != null) {
                viewModel.cartCountEvent.postValue(0);
            }
            callback.closeCurrentPage();
            return true;
        }
        // The cart list itself always loads in this WebView, returning before the base class can
        // reroute it.
        if (url.matches("https://db.store.example/shopping/cart_list.php"))
            return false;
        return super.handleUrl(url);
    }

    @Override
    public final boolean onBackPressed() {
        // Log label only; it becomes goBack when WebView history is used.
        String backPressedFragmentPage = "xxxxxbackPressedFragmentPage";
        // With no current page there is nothing to step back through, so the host handles the
        // press.
        if (webView.getUrl()==null){
            return false;
        }else if (webView.getUrl().equals("https://db.store.example/shopping/cart_list.php")) {
            Log.e("dev","backPressedFragmentPage");
            return false;
        } else if(webView.getUrl().equals("https://db.store.example/shopping/checkout.php") ||webView.getUrl().matches("https://db.store.example/shopping/bps_return.php(.*)")){
            Log.e("dev","backPressedFragmentPage");
            return false;
        } else if (!webView.getUrl().equals("https://db.store.example/shopping/payment_info.php")
                && !webView.getUrl().equals("https://db.store.example/shopping/choice_ecoupon.php")
                && !webView.getUrl().equals("https://db.store.example/shopping/confirm.php")) {
            // Pages other than payment info, coupon choice and confirm use WebView history; with
            // no earlier entry the host handles the press.
            if (!webView.canGoBack()) {
                return false;
            }
            webView.goBack();
            backPressedFragmentPage = "goBack";
        }
        else {
            // On payment info, coupon choice and confirm, the script clicks the page's element
            // with id ReturnPrevStep, so the site runs its own step change instead of a plain
            // history back.
            webView.evaluateJavascript("$('#ReturnPrevStep').click();", null);
        }
        Log.e("dev",backPressedFragmentPage);
        // Reached after goBack or the script, so the press counts as handled.
        return true;
    }

    @Override
    public final void onPageLoaded() {

    }

    @Override
    public final void onDefaultKeywordLoaded(DefaultKeyWordData.WordData wordData) {
        headerBar.setHeaderBarSearch(wordData);
    }

    @Override
    public final AppViewModel getShopHost() {
        return null;
    }
}
