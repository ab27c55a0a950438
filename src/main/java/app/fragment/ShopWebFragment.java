/*
 * Abstract base for fragments that show the shop website in a WebView. setupWebView configures the
 * view: settings and user agent, a JavaScript analytics bridge, a PageClient that sends
 * navigations back to handleUrl, a chrome client for alerts and image picking, and, for a
 * ShopViewModel host, keyword loading and badge observers. handleUrl decides for each URL whether
 * to open a native screen, hand off to another app, or let the WebView load it. Subclasses supply
 * getShopHost and onDefaultKeywordLoaded.
 */
package app.fragment;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.facebook.appevents.AppEventsLogger;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.search.ui.SearchRepository;
import app.shop.AppViewModel;
import app.shop.KeywordObserver;
import app.shop.ShopViewModel;
import app.util2.UserStore;
import files.FileCleaner;
import tw.com.dordalor.app.books_shop_android.DataBean.DefaultKeyWordData;
import tw.com.dordalor.app.books_shop_android.MainApplication;
import webcache.WebCacheManager;

public abstract class ShopWebFragment extends BaseFragment {
    public static final int DEFAULT_INDEX = 0;
    protected static final int REQUEST_FILE_CHOOSER = 7777;
    /**
     * Pending picker callback, set by onShowFileChooser and cleared once onActivityResult delivers
     * a result, so a later result cannot reuse it.
     */
    public ValueCallback<Uri[]> fileCallback;
    /**
     * setupWebView loads keywords and observes badges only when this returns a ShopViewModel; null
     * or any other type skips both.
     */
    public abstract AppViewModel getShopHost();
    public boolean paused;
    @Override
    public void onResume() {
        super.onResume();
        // Recomputes the badge total on each resume, so the count reflects values stored while the
        // fragment was hidden.
        onCartCountChanged(sumCartCounts());
        paused=true;
    }

    /**
     * Must be called once the fragment's view exists, because it observes LiveData with
     * getViewLifecycleOwner, which throws while the fragment has no view.
     */
    public final void setupWebView(WebView view) {
        ApplicationInfo applicationInfo = hostActivity.getApplicationInfo();
        boolean isDebuggable = applicationInfo != null && (0 != (hostActivity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        if(isDebuggable){ WebView.setWebContentsDebuggingEnabled(true);}

        WebSettings webSettings = view.getSettings();
        // The app tokens are appended to the default agent string. The result is also saved under
        // WEBVIEW_USER_AGENT_STRING with commit, which writes synchronously.
        final String ua_string = webSettings.getUserAgentString() + "android_app_shop_ajknrs_2020(vsp1.0.108ve) support_linepay  myacc.02  www.01 ";
        requireContext()
                .getSharedPreferences("DEFAULT",0)
                .edit()
                .putString("WEBVIEW_USER_AGENT_STRING", ua_string)
                .commit();
        webSettings.setUserAgentString(ua_string);
        // JavaScript and DOM storage are needed by the site's scripts and by evaluateJavascript
        // calls on these WebViews, such as the previous-step click in BackClickListener.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Wide viewport with overview mode fits the page to the screen width. Text zoom 100 keeps
        // the system font scale from resizing the page.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setTextZoom(100);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        view.addJavascriptInterface(new AnalyticsBridge(), "baseJavaScriptInject" );
        view.setWebViewClient(new PageClient(this));
        view.setWebChromeClient(new WebChromeClient() {
            // Shows page alerts as a native dialog that cannot be cancelled, so its single button
            // is the only way the result is confirmed and the page script resumes. Returning true
            // keeps the WebView from showing its own dialog.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle("提示");
                builder.setMessage(message);
                DialogInterface.OnClickListener confirmClickListener = new ConfirmClickListener(result);
                builder.setPositiveButton("確定", confirmClickListener);
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.show();
                return true;
            }

            // The page's chooser parameters are ignored: the picker always asks for an image
            // through ACTION_GET_CONTENT, and the answer arrives in onActivityResult.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                fileCallback = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(i, REQUEST_FILE_CHOOSER);
                return true;
            }
        });
        syncDeviceCookie();
        if( getShopHost()!=null && getShopHost() instanceof ShopViewModel){
            ShopViewModel shopViewModel = (ShopViewModel) getShopHost();
            // A missing update time reads as 0, hour zero of the epoch, so a first run always
            // counts as outdated.
            long lastUpdateTime = shopViewModel.appContext.getSharedPreferences("USER_INFO", 0).getLong("DEFAULT_KEYWORD_UPDATE_TIME", 0L);
            Date lastUpdateDate = new Date(lastUpdateTime);
            // refetch when the current hour is past the hour of the last update
            boolean isOutdated = TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis()) > TimeUnit.MILLISECONDS.toHours(lastUpdateDate.getTime());
            SearchRepository searchRepository = shopViewModel.searchRepository;
            Observable<DefaultKeyWordData> keywordSource;
            // Example: a last update at 10:05 and a current time of 10:50 fall in the same hour,
            // so the cached keyword is tried. At 11:01 the hour count is one higher, so only the
            // remote fetch runs.
            if (isOutdated) {
                keywordSource = searchRepository.fetchAppKeywords();
            } else {
                // concat subscribes to the remote fetch only after the cached source completes,
                // and take(1) stops after the first item. The remote call therefore runs only when
                // the cache emits nothing.
                Observable<DefaultKeyWordData> cachedThenRemote = Observable.concat(searchRepository.preferenceStore.get("DefaultKeyword").flatMap(json -> Observable.just(new Gson().fromJson(json, DefaultKeyWordData.class))), searchRepository.fetchAppKeywords());
                keywordSource = cachedThenRemote.take(1);
            }
            Scheduler scheduler = Schedulers.io();
            keywordSource.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread()).subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread()).subscribe(new KeywordObserver(shopViewModel));
        }
        // Both observers are bound to the view lifecycle, so they stop when the view is destroyed
        // and are registered again on each setupWebView call.
        if( getShopHost()!=null && getShopHost() instanceof ShopViewModel){
            ((ShopViewModel)getShopHost()).keyword.observe(getViewLifecycleOwner(), word -> onDefaultKeywordLoaded((DefaultKeyWordData.WordData) word));
            ((ShopViewModel)getShopHost()).authRepo.badgeUpdate.observe(getViewLifecycleOwner(),new RefreshObserver(this));
        }
    }
    /**
     * JavaScript interface that turns page messages into analytics events. A message is JSON with
     * event_type and a content object holding price_sum, currency, item_sum, items (item ids) and
     * items_info (objects with item and qty). added_to_cart, purchase and wishlist are logged to
     * both Firebase and the Facebook event logger, while logout asks the listener to log the user
     * out.
     */
    public final class AnalyticsBridge {
        /**
         * Called by the WebView on a background thread. It always returns true, even when the
         * message is not valid JSON; in that case the stack trace is printed and nothing is
         * logged.
         */
        @JavascriptInterface
        public boolean postMessage(String message) {
            try {
                JSONObject inputJson = new JSONObject(message);

                FirebaseAnalytics analytics = MainApplication.analytics;
                AppEventsLogger eventLogger = AppEventsLogger.newLogger(getActivity());

                // common params
                String eventType = inputJson.optString("event_type");
                JSONObject content = inputJson.optJSONObject("content");
                // A missing content object becomes empty, so the opt calls fall back to 0 for
                // numbers and an empty string for currency.
                if (content == null) content = new JSONObject();
                int priceSum = content.optInt("price_sum");
                String currency = content.optString("currency");

                JSONArray items = content.optJSONArray("items");
                JSONArray itemsInfo = content.optJSONArray("items_info");
                // If any items_info entry lacks item or qty, buildCartItemsJson throws and the
                // whole message goes to the catch, so no event is logged.
                String itemsInfoString = itemsInfo != null ? buildCartItemsJson(itemsInfo) : null;

                Bundle eventParams = new Bundle();
                eventParams.putString("currency", currency);
                eventParams.putDouble("value", priceSum);
                if (items != null) {
                    // GA items param
                    Bundle[] itmArray = new Bundle[items.length()];
                    for (int i = 0; i < items.length(); i++) {
                        String itemId = items.optString(i);
                        Bundle itm = new Bundle();
                        itm.putString("item_id", itemId);
                        itmArray[i] = itm;
                    }
                    eventParams.putParcelableArray("items", itmArray);
                }


                // Facebook Standard Events
                String fbCurrency = "fb_currency";
                String fbContentType = "fb_content_type";
                String fbNumItems = "fb_num_items";
                String fbContent = "fb_content";
                Bundle fbEventParams = new Bundle();
                fbEventParams.putString(fbCurrency, currency);
                fbEventParams.putString(fbContentType, "product");


                if (!eventType.isEmpty()) {
                    // Unknown event types leave the flag at -1, which no case below handles.
                    int eventFlag = -1;
                    switch (eventType) {
                        case "added_to_cart":
                            eventFlag = 0;
                            break;
                        case "purchase":
                            eventFlag = 1;
                            break;
                        case "wishlist":
                            eventFlag = 2;
                            break;
                        case "logout":
                            eventFlag = 3;
                            break;
                    }

                    switch (eventFlag) {
                        // Cart and purchase events send item_sum as the item count and the
                        // converted items_info JSON, or an empty string when items_info was
                        // absent.
                        case 0:
                            analytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, eventParams);

                            // fb
                            fbEventParams.putInt(fbNumItems, content.optInt("item_sum"));
                            fbEventParams.putString(fbContent, itemsInfoString != null ? itemsInfoString : "");
                            eventLogger.logEvent("fb_mobile_add_to_cart", priceSum, fbEventParams);
                            break;
                        case 1:
                            analytics.logEvent(FirebaseAnalytics.Event.PURCHASE, eventParams);

                            // fb
                            fbEventParams.putInt(fbNumItems, content.optInt("item_sum"));
                            fbEventParams.putString(fbContent, itemsInfoString != null ? itemsInfoString : "");
                            eventLogger.logEvent("fb_mobile_purchase", priceSum, fbEventParams);
                            break;
                        // Wishlist events send the raw id array as text and no item count.
                        case 2:
                            analytics.logEvent("add_to_wishlist", eventParams);

                            // fb
                            fbEventParams.putString(fbContent, items != null ? items.toString() : "");
                            eventLogger.logEvent("fb_mobile_add_to_wishlist", priceSum, fbEventParams);
                            break;
                        case 3:
                            listener.requestLogout();
                            break;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return true;
        }
    }

    /**
     * Returns true when the URL was handled here, by a native screen or another app, so the
     * WebView must not load it; returns false to let the WebView load it. Checks run top to bottom
     * and the first match wins, so a URL caught by an earlier host test never reaches the patterns
     * further down.
     */
    public boolean handleUrl(String url) {
        Log.e("ShopWeb", "ShouldOverride" + url);
        if(url.contains("https://cart.store.example/member/login")){
            callback.openLogin();
            return true;
        }else{
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String path = uri.getPath();
           if (scheme.equals("http") || scheme.equals("https")) {
               if (host.equals("www.store.example")) {
                   // Paths use matches, so /products/.* needs the slash after products:
                   // /products/123 opens the product screen, while /products alone loads in the
                   // WebView.
                   if (path.matches("/products/.*")) {
                       callback.openProduct(url);
                       return true;
                   } else if (path.matches("/myaccount/.*")) {
                       callback.openMyAccount(url);
                       return true;
                   } else if (path.matches("/activity/.*")) {
                       callback.openActivityPage(url);
                       return true;
                   } else {
                       return false;
                   }

               } else if (host.equals("activity.shop.example")) {
                   callback.openActivitySite(url);
                   return true;
               } else if (host.equals("www.store.example/activity")) {
                   callback.openActivitySite(url);
                   return true;
               }
               else if (host.equals("myaccount.store.example") && !path.contains("/myaccount/myaccount/getOrder") && !path.contains("/myac/facebook/fire_app_native") && !path.contains("/myac/line/fire_app_native")) {
                   // The three excluded myaccount paths skip this branch and fall through to later
                   // checks. The two fire_app_native paths among them then trigger the native
                   // login requests below.
                   callback.openMyAccount(url);
                   return true;
               } else if (host.equals("dev-payment.store.example")) {
                   return false;
               } else if (host.equals("payment.store.example")) {
                   return false;
               } else if (host.matches("onlinepay.jkopay.com")){
                   startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                   return true;
               } else if (host.matches("uat-onlinepay.jkopay.app")){
                   startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                   return true;
               } else if (host.matches("openpointapp.page.link")){
                   startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                   return true;
               } else if (url.contains("/myac/facebook/fire_app_native")) {
                   // The native login flows are requested through view model flags instead of
                   // loading the page.
                   viewModel.facebookLoginRequest.postValue(true);
                   return true;
               } else if (url.contains("/myac/line/fire_app_native")) {
                   viewModel.lineLoginRequest.postValue(true);
                   return true;
               }
               Log.e("ShopWeb", "xxxxx:"+url);
               // These checks use matches, which must cover the whole URL. The fixed addresses
               // therefore match only exactly, and the same address with a query string or
               // fragment loads in the WebView instead.
               if(url.matches("https://www.jkopay.com/.*")){
                   Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                   startActivity(intent);
                   return true;
               }

               if(url.matches("https://www.7-11.com.tw/openpoint_event1/op/opwallet.html")){
                   Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                   startActivity(intent);
                   return true;
               }

               if(url.matches("https://www.icashpay.com.tw/instructions/index")){
                   Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                   startActivity(intent);
                   return true;
               }

               if (url.matches("https://www.atome.tw/.*") || url.matches("https://atome-tw.onelink.me/.*")) {
                   startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                   return true;
               }

               if(url.matches("https://epgw.easycard.com.tw/.*") ||
                       url.matches("https://epgwt.easycard.com.tw/.*") ||
                       url.matches("https://easywallet.easycard.com.tw/.*") ||
                       url.matches("https://www.easycard.com.tw/.*")) {
                   Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                   startActivity(intent);
                   return true;
               }

               if(url.matches("https://netprotections.freshdesk.com/.*")){
                   startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                   return true;
               }

               if (url.matches("https://db.store.example/shopping/cart_list.php")) {
                   // The cart list opens the native cart screen instead of loading in this
                   // WebView.
                   callback.openCart();
                   return true;
               }

               // The item id segment must be 0 or E followed by nine digits, for example
               // E123456789; other ids fall through and load in the WebView.
               if (url.matches("https://appapi-ebook.store.example/.*/CMSAPIApp/item/[0E]{1}[0-9]{9}/.*")) {
                   //  電子書內容用原生Chrome開啟
                   Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                   intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                   //  指定包名開啟, 優先開啟瀏覽器
                   intent.setPackage("com.android.chrome");
                   try {
                       startActivity(intent);
                   } catch (ActivityNotFoundException e) {
                       //  沒有安裝瀏覽器, 移除包名, 正常開啟
                       intent.setPackage(null);
                       startActivity(intent);
                   }
                   return true;
               }

               return false;
           }
           else{
               if(scheme.equals("intent")){
                   try {
                       // Adding BROWSABLE and clearing the component and selector limits the
                       // parsed intent to activities that accept browser-launched implicit
                       // intents, so the page cannot name a specific component.
                       Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                       intent.addCategory(Intent.CATEGORY_BROWSABLE);
                       intent.setComponent(null);
                       intent.setSelector(null);
                          startActivity(intent);
                          return true;
                   } catch (URISyntaxException e) {
                       e.printStackTrace();
                       // A malformed intent URI returns false, leaving the WebView to try loading
                       // it.
                       return false;
                   }
               }else {
                   // Any other scheme, such as a custom app link, is offered to the system. True
                   // is returned even when nothing can open it, so the WebView never tries to load
                   // it.
                   Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                   intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                   try {
                      startActivity(intent);
                   } catch (ActivityNotFoundException e) {
                       // When no app handles one of these three schemes, the matching store
                       // listing opens instead; failures for other schemes are dropped.
                       if(TextUtils.equals(scheme, "linesandbox")) {
                           Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=jp.naver.line.android"));
                          startActivity(in);
                       }
                       if(TextUtils.equals(scheme, "jkos")) {
                           Intent inJkos = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.jkos.app"));
                          startActivity(inJkos);
                       }
                       if(TextUtils.equals(scheme, "icashpay")) {
                           Intent inIcash = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=tw.com.icash.a.icashpay"));
                          startActivity(inIcash);
                       }
                   }
                   return true;
               }
           }
        }
    }

    /**
     * Loads an empty page first to stop the current content, then clears history. The view is
     * destroyed last because a destroyed WebView cannot be used again; null is ignored.
     */
    public static void destroyWebView(WebView wv){
        if(wv!=null){
            wv.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            wv.clearHistory();
            wv.destroy();
        }
    }

    /**
     * Converts items_info entries to id and quantity objects, so [{"item":"A1","qty":2}] becomes
     * [{"id":"A1","quantity":2}]. getString and getInt throw JSONException when a key is missing
     * or qty is not a number.
     */
    public static String buildCartItemsJson(JSONArray cartItems) throws JSONException {
        JSONArray newArray = new JSONArray();
        for (int i = 0; i < cartItems.length(); i++) {
            JSONObject cartItem = cartItems.getJSONObject(i);
            JSONObject newItem = new JSONObject();
            String itemId = cartItem.getString("item");
            int qty = cartItem.getInt("qty");
            newItem.put("id", itemId);
            newItem.put("quantity", qty);
            newArray.put(newItem);
        }
        return newArray.toString();
    }

    /**
     * parseResult gives null when the picker was cancelled, and passing null still answers the
     * WebView. Clearing the field afterwards lets the next chooser request start fresh.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if(requestCode == REQUEST_FILE_CHOOSER ){
            if (fileCallback == null) return;
            fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            fileCallback = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets content draw behind a transparent status bar with dark status-bar icons. The
        // fragment must be attached, since getActivity is used directly.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Creates no view here; a subclass that shows a WebView must override this.
        return null;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Clears the shared web cache, then deletes the two WebView database names and both web cache
     * folders. A database failure is only printed, so folder deletion still runs, and each folder
     * is deleted only if it exists.
     */
    public final void clearWebCache(){
        WebCacheManager.getInstance().clearCache();
        try{
            requireContext().deleteDatabase("webview.db");
            requireContext().deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }

        File cacheDirFile = new File(requireContext().getFilesDir().getAbsolutePath()+"/webcache");
        File apkCacheDirFile = new File(requireContext().getCacheDir().getAbsolutePath()+"/webviewCache");
        if(apkCacheDirFile.exists()){
            FileCleaner.deleteDirectory(apkCacheDirFile);
        }
        if(cacheDirFile.exists()) {
            FileCleaner.deleteDirectory(cacheDirFile);
        }
    }

    /**
     * Adds the four badge counts kept by UserStore, so 1 + 0 + 2 + 3 gives 6. onResume and
     * RefreshObserver pass this total to onCartCountChanged.
     */
    public final int sumCartCounts(){
        int total = UserStore.getBadgeDiscount(requireContext());
        total = total+ UserStore.getBadgeOrderHome(requireContext());
        total = total+ UserStore.getBadgeOrderStore(requireContext());
        total = total+ UserStore.getBadgePriceCut(requireContext());
        return total;
    }

    /**
     * Hook that PageClient calls after every finished page load; empty by default.
     */
    public void onPageLoaded(){

    }
    public void onCartCountChanged(int count){

    }


    /**
     * Writes the stored FCM token as the device_id cookie for the store site. It is called from
     * setupWebView and on every page start.
     */
    public final void syncDeviceCookie(){
        String token = UserStore.getFcmToken(requireContext());
        CookieManager cookieManager =CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Set Cookie
        cookieManager.setCookie("https://store.example","device_id = "+token);
        cookieManager.getCookie("https://store.example");
    }


    /**
     * Receives each value emitted by ShopViewModel.keyword once setupWebView has registered the
     * observer.
     */
    public abstract void onDefaultKeywordLoaded(DefaultKeyWordData.WordData defaultWord);
}
