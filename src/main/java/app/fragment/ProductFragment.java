/*
 * Shows a store product page in a WebView, with a header bar, pull-down refresh, back-navigation
 * rules and sharing. onCreate derives canonicalUrl and productId from the PAGE_URL argument.
 * onCreateView wires the header buttons, the javaScriptInject bridge and the refresh layout, then
 * loads the page. After each load, onPageLoaded hands the page's title and price text to
 * ShopTitleCallback and ShopUrlCallback and rewires the page's share button to the bridge, whose
 * share call ends in shareProduct. shareText is built by updateShareText from title, price,
 * canonical URL and product id, and shareProduct sends nothing while it is null.
 */
package app.fragment;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import java.util.List;
import java.util.regex.Pattern;

import app.shop.AppViewModel;
import app.shop.FragmentClickListener;
import app.util2.NetworkUtil;
import app.util2.UrlUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import listeners.CompositeClickListener;

import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.DataBean.DefaultKeyWordData;
import tw.com.dordalor.app.books_shop_android.widget.BooksHeaderGradientBar;
import tw.com.dordalor.app.books_shop_android.widget.BooksWebView;

/**
 * 商品頁（/products/）的 Fragment
 * 提供分享，及回到首頁功能
 */
public class ProductFragment extends ShopWebFragment {

   public static final int defaultFlag = 0;


   /**
    * pageUrl is the entry URL taken from the arguments; canonicalUrl is that URL cut down to
    * scheme, host and path.
    */
   public String pageUrl, canonicalUrl = null;
   public String productId = null;
   public BooksWebView webView;
   public BooksHeaderGradientBar headerBar;
   public SmartRefreshLayout refreshLayout;
   public ProductViewModel viewModel14;
   public String shareText;
   public String itemTitle;
   public String itemPrice;

   /**
    * Exposed to page scripts as javaScriptInject; share is what the page's share button calls
    * after onPageLoaded rewires it. Such calls arrive on a WebView background thread, not the UI
    * thread.
    */
   public final class ShareInterface {
      // 建立對外的js方法
      @JavascriptInterface
      public void share() {
         ProductFragment.this.shareProduct();
      }
   }

   /**
    * 更新分享的文字
    */
   public static void updateShareText(ProductFragment fragment) {
      // Arguments go into the share_string format in this order: title, price, canonical URL,
      // URL-encoded product id, so the format's placeholders must expect them in that order.
      fragment.shareText = String.format(fragment.hostActivity.getString(R.string.share_string), fragment.itemTitle, fragment.itemPrice, fragment.canonicalUrl, UrlUtil.encode(fragment.productId));
   }

   @Override
   public final void onCreate(Bundle paramBundle) {
      super.onCreate(paramBundle);
      // Without arguments, pageUrl, canonicalUrl and productId all stay null.
      if (getArguments() != null) {
         this.pageUrl = getArguments().getString("PAGE_URL");
         Uri _uri = Uri.parse(pageUrl);
         String _host = _uri.getHost();
         String _path = _uri.getPath();
         canonicalUrl = _uri.getScheme() + "://" + _host + _uri.getPath();
         List<String> _paths = _uri.getPathSegments();



         // Only this host with a path starting /products/ yields an id, taken as the last path
         // segment, e.g. /products/0010123 gives 0010123.
         if (_host.equals("www.store.example") && _path.matches("/products/.*")) {
            productId = _paths.get(_paths.size() - 1);
         }
      }

      // 初始化 viewModel

      Application _app = this.getApp();
      int y = ProductViewModel.defaultValue;
      // Created with this fragment as owner; getShopHost hands this instance out.
      this.viewModel14 = (ProductViewModel) AppViewModel.createViewModel(_app, this, ProductViewModel.class, null);
   }

   /**
    * 建立 View
    *
    * @param paramLayoutInflater LayoutInflater
    * @param paramViewGroup      ViewGroup
    * @param paramBundle         Bundle
    * @return View
    */
   @Override
   public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {

      // attachToRoot is false because the fragment framework attaches the returned view itself.
      View view = paramLayoutInflater.inflate(R.layout.fragment_product, paramViewGroup, false);
      // 確保不讓<panel>穿透
      view.setClickable(true);

      this.headerBar = ((BooksHeaderGradientBar) view.findViewById(R.id.headerbar));
      this.headerBar.setHeaderBarMode(3);
      this.headerBar.setEditSearchInputMode(false);//隱藏搜尋
      this.headerBar.showBackButton(new ShopBackListener(this));

      // Share and home buttons on the right get listeners bound to this fragment.
      this.headerBar.setHeaderRightShareBtn(new CompositeClickListener(3, this));
      this.headerBar.setHeaderRightHomeBtn(new FragmentClickListener(1, this));

      this.headerBar.setNeedGradient(false);
      this.webView = ((BooksWebView) view.findViewById(R.id.webview));
      this.webView.setBooksHeaderGradient(this.headerBar);
      // The bridge name must match the javaScriptInject.share() string that onPageLoaded writes
      // into the share button's onclick.
      this.webView.addJavascriptInterface(new ShareInterface(), "javaScriptInject");

      // 下拉重新整理
      refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.daily_swipe_refresh);
      // Only pull-down refresh is used; ShopScrollChecker decides when a pull may begin.
      refreshLayout.setEnableLoadMore(false);
      refreshLayout.setOnRefreshListener(new ShopRefreshListener(this));
      refreshLayout.setScrollBoundaryDecider(new ShopScrollChecker(this));

      // The WebView is configured before the first load so its settings apply to that load.
      setupWebView(this.webView);
      // This override ignores its argument.
      loadUrl(false);
      // init is called on the inherited viewModel field, not on viewModel14.
      this.viewModel.init();

      return view;
   }

   @Override
   public final void onDestroy() {
      // The WebView is torn down before the superclass's onDestroy runs.
      destroyWebView(webView);
      super.onDestroy();
   }

   @Override
   public final void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
   }

   @Override
   public final void loadUrl(boolean preloadHeader) {
      // With no connection nothing is loaded and only a short toast is shown.
      if (NetworkUtil.isNetworkAvailable(this.hostActivity)) {
         webView.loadUrl(this.pageUrl);
      } else {
         // 網路連線錯誤
         Toast.makeText(this.hostActivity, "網路連線錯誤！", Toast.LENGTH_SHORT).show();
      }
   }

   @Override
   public final boolean onBackPressed() {
      // false hands back handling to the caller; true means the WebView consumed it by going back.
      if (webView.getUrl() == null) {
         return false;
      }

      final String quest = webView.getUrl();
      // 如果webview目前的網址和入口相同，則關閉
      if (this.pageUrl.matches(Pattern.quote(quest) + "(.*)")) {
         return false;
      }

      // 帶有 ritem 參數的網址直接關閉
      Uri _uri = Uri.parse(quest);
      // Any ritem parameter, even an empty value, which comes back as "", stops back navigation
      // inside the WebView.
      String _queryParam = _uri.getQueryParameter("ritem");
      if (_queryParam != null) {
         return false;
      }

      // 處理上一頁
      if (webView.canGoBack()) {
         // Steps back in WebView history only when history exists; otherwise false.
         webView.goBack();
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final AppViewModel getShopHost() {
      // Returns the view model built in onCreate, typed as AppViewModel.
      return this.viewModel14;
   }

   @Override
   public final boolean handleUrl(String paramString) {

      // Two cases return false without asking the superclass: a link to this page's own product,
      // or any link with a ritem parameter.
      Uri _uri = Uri.parse(paramString);
      String _host = _uri.getHost();
      String _path = _uri.getPath();
      String _scheme = _uri.getScheme();
      List<String> _segments = _uri.getPathSegments();
      String _queryParam = _uri.getQueryParameter("ritem");

      // 同一商品頁的連結不另外處理
      if ((_scheme.equals("http") || _scheme.equals("https")) && _host.equals("www.store.example") && _path.matches("/products/.*")) {
         String _productId = _segments.get(_segments.size() - 1);
         if (this.productId != null && this.productId.equals(_productId)) {
            return false;
         }
      }

      // Applies whatever the host or path of the link.
      if (_queryParam != null) {
         // 如果此連結包含 ritem 參數
         return false;
      }

      return super.handleUrl(paramString);
   }

   /**
    * 取得商品標題、價格，並綁定分享按鈕
    */
   @Override
   public final void onPageLoaded() {
      // Each script's result reaches its callback asynchronously as a JSON-encoded value of the
      // element's innerText.
      webView.evaluateJavascript("javascript:document.getElementById(\"item_title_for_app\").innerText", new ShopTitleCallback(this));
      webView.evaluateJavascript("javascript:document.getElementById(\"item_price_for_app\").innerText", new ShopUrlCallback(this));
      // Points the page's share button at the bridge; the script's result is discarded.
      webView.evaluateJavascript("javascript:document.getElementById(\"share_button_for_app\").setAttribute(\"onclick\",\"javaScriptInject.share()\")", new EmptyValueCallback());
   }

   @Override
   public final void onDefaultKeywordLoaded(DefaultKeyWordData.WordData data) {

   }

   /**
    * Does nothing until shareText is set; otherwise sends it as plain text through an untitled
    * system chooser.
    */
   public final void shareProduct() {
      if (shareText != null) {
         Intent i = new Intent();
         i.setAction(Intent.ACTION_SEND);
         i.putExtra(Intent.EXTRA_TEXT, shareText);
         i.setType("text/plain");
         i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
         getActivity().startActivity(Intent.createChooser(i, null));
      }
   }
}
