/*
 * A single LiveData observer whose behaviour is chosen by the tag given at construction. Tag 0
 * builds an account URL from user JSON, 1 loads HTML into a daily tab WebView, 2 sets notification
 * switches, and 3 fills header bar buttons from icon data. Tag 4 shows a toast, and 5 and every
 * other tag apply order post deletion results. The stored fragment is cast to the type its tag
 * expects, so a mismatched pair fails with ClassCastException on the first change. A null value is
 * skipped for tags 0, 1, 4, 5 and the default branch.
 */
package app.fragment;

import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.livedata.Resource;
import app.camera.ResultTypes;
import app.navigation.NavigationFragment;
import app.navigation.OverSeaButtonListener;
import app.navigation.ServiceButtonListener;
import app.orderhome.OrderPostAdapter;
import app.orderhome.OrderPostHomeAdapter;
import app.orderhome.OrderPostHomeFragment;
import app.orderhome.OrderPostStoreFragment;
import app.shop.ShopViewModel;
import crypto.CipherUtil;
import daily.DailyTabFragment;
import app.notification.NotificationTabFragment;
import pushsettings.NotifySettingFragment;
import tw.com.dordalor.app.books_shop_android.DataBean.HtmlVO;
import tw.com.dordalor.app.books_shop_android.DataBean.NotifySettingData;
import tw.com.dordalor.app.books_shop_android.DataBean.OrderPostHomeMessageItem;
import tw.com.dordalor.app.books_shop_android.DataBean.OrderPostStoreMessageItem;
import tw.com.dordalor.app.books_shop_android.DataBean.SideMenuData;
import tw.com.dordalor.app.books_shop_android.widget.BooksNavigationHeaderBar;

public final class SwitchObserver implements Observer {
    /**
     * Selects the branch in onChanged: values 0 to 5 have their own branch, and every other value
     * uses the order post store branch.
     */
    public final int tag;
    public final Fragment fragment;

    public SwitchObserver(int tag, Fragment fragment) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public final void onChanged(Object value) {
        switch (tag) {
            case 0: {
                SearchWebFragment productFragment = (SearchWebFragment) fragment;
                JSONObject fbInfo = (JSONObject) value;
                if (fbInfo != null) {
                    ShopViewModel viewModel = productFragment.viewModel;
                    String userId = fbInfo.optString("id");
                    String userName = fbInfo.optString("name");
                    String userEmail = fbInfo.optString("email");
                    // Reads picture.data.url. optJSONObject yields null for a missing level, in
                    // which case the picture is left empty.
                    JSONObject picture = fbInfo.optJSONObject("picture");
                    JSONObject pictureData = picture != null ? picture.optJSONObject("data") : null;
                    String userPicture = pictureData != null ? pictureData.optString("url") : "";
                    // The new object renames id to uid and flattens the picture to its URL string.
                    // It is serialised, passed through CipherUtil.convert and URL-encoded as UTF-8
                    // to fill the p parameter.
                    JSONObject fbUserInfo = new JSONObject();

                    try {
                        fbUserInfo.put("uid", userId);
                        fbUserInfo.put("email", userEmail);
                        fbUserInfo.put("name", userName);
                        fbUserInfo.put("picture", userPicture);
                        String url = String.format("https://myaccount.shop.example/myaccount/myacc_oauth/fb_auth_app?p=%s", URLEncoder.encode(CipherUtil.convert(fbUserInfo.toString()), "UTF-8"));
                        // postValue delivers the URL to errorMessage observers on the main thread,
                        // even if this runs elsewhere.
                        viewModel.errorMessage.postValue(url);
                    } catch (JSONException e) {
                        // Failures are only printed, and no URL is posted in that case.
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            case 1: {
                DailyTabFragment dailyFragment = (DailyTabFragment) fragment;
                HtmlVO picBookLatestHtml = (HtmlVO) value;
                if (picBookLatestHtml != null) {
                    // The value's URL serves as the base for relative links, and the WebView's
                    // current URL is passed as the history URL.
                    dailyFragment.webView.loadDataWithBaseURL(picBookLatestHtml.getUrl(), picBookLatestHtml.getContent(), "text/html", "utf-8", dailyFragment.webView.getUrl());
                }
                return;
            }
            case 2: {
                NotifySettingFragment notifyFragment = (NotifySettingFragment) fragment;
                NotifySettingData notifySettingData = (NotifySettingData) value;
                for (NotifySettingData.SettingsDTO settingsDTO : notifySettingData.getSettings()) {
                    String channelId = settingsDTO.getChannelId();
                    int index;
                    // Maps each known channel id to a switch index. Ids are matched exactly, so an
                    // unknown or differently cased id gives -1.
                    switch (channelId) {
                        case "pricecut":
                            index = 0;
                            break;
                        case "product":
                            index = 1;
                            break;
                        case "placeorder":
                            index = 2;
                            break;
                        case "discount":
                            index = 3;
                            break;
                        default:
                            index = -1;
                            break;
                    }
                    SwitchCompat target;
                    switch (index) {
                        case 0:
                            target = notifyFragment.priceCutSwitch;
                            break;
                        case 1:
                            target = notifyFragment.trackingSwitch;
                            break;
                        case 2:
                            target = notifyFragment.orderSwitch;
                            break;
                        case 3:
                            target = notifyFragment.discountSwitch;
                            break;
                        default:
                            // Settings for unknown channels are skipped rather than ending the
                            // loop.
                            continue;
                    }
                    // A switch is on only for a push flag of exactly "T"; any other flag turns it
                    // off. Switches with no matching setting keep their current state.
                    target.setChecked(settingsDTO.getPushFlag().equals("T"));
                }
                return;
            }
            case 3: {
                NavigationFragment navigationFragment = (NavigationFragment) fragment;
                List<SideMenuData.SideMenuContentData.TitleBarIconData> icons = (List<SideMenuData.SideMenuContentData.TitleBarIconData>) value;
                Log.e("jordan", "setNavigationTitleBarClick:" + icons.size());
                // The first icon goes to the oversea button and the second to the service button.
                // An empty list changes neither, and a one-item list sets only the first. Both
                // listeners receive the whole list.
                if (icons.size() > 0) {
                    BooksNavigationHeaderBar headerBar = navigationFragment.headerBar;
                    String picUrl = icons.get(0).getPicUrl();
                    OverSeaButtonListener overseaListener = new OverSeaButtonListener(navigationFragment, icons);
                    Log.e("jordan", "url" + picUrl);
                    // Glide loads the picture asynchronously into the button image, using the
                    // header bar's context.
                    Glide.with(headerBar.context).load(picUrl).into(headerBar.overseaButton.getButtonImage());
                    headerBar.overseaButton.setOnClickListener(overseaListener);
                }
                if (icons.size() > 1) {
                    BooksNavigationHeaderBar headerBar = navigationFragment.headerBar;
                    String picUrl = icons.get(1).getPicUrl();
                    ServiceButtonListener serviceListener = new ServiceButtonListener(navigationFragment, icons);
                    Glide.with(headerBar.context).load(picUrl).into(headerBar.csServiceButton.getButtonImage());
                    headerBar.csServiceButton.setOnClickListener(serviceListener);
                }
                return;
            }
            case 4: {
                NotificationTabFragment msgFragment = (NotificationTabFragment) fragment;
                String message = (String) value;
                // A null message is skipped, so setting the LiveData to null shows nothing.
                if (message != null) {
                    Toast.makeText(msgFragment.getActivity(), message, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 5: {
                OrderPostHomeFragment orderPostHomeFragment = (OrderPostHomeFragment) fragment;
                Resource result = (Resource) value;
                if (result != null)
                    switch (ResultTypes.ordinal(result.status)) {
                        case 1:
                            orderPostHomeFragment.showProgress();
                            break;
                        case 2:
                            Object data = result.data;
                            if (data != null) {
                                // Only items already in the adapter are removed, matched by
                                // equals. For data [a, b] when the adapter holds a but not b, a is
                                // removed and b is ignored. The adapter is notified once, after
                                // the loop.
                                for (OrderPostHomeMessageItem item : (List<OrderPostHomeMessageItem>) data) {
                                    OrderPostHomeAdapter adapter = orderPostHomeFragment.adapter;
                                    if (adapter.items.contains(item))
                                        adapter.items.remove(item);
                                }
                                orderPostHomeFragment.adapter.notifyDataSetChanged();
                            }
                            // falls through to leave edit mode
                        case 3:
                            // Reached for status 2 as well as 3, so a successful delete also exits
                            // edit mode.
                            orderPostHomeFragment.setEditMode(false);
                            orderPostHomeFragment.dismissProgress();
                        default:
                            break;
                    }
                return;
            }
            default: {
                // Same flow as tag 5, but for the store fragment, which closes progress with
                // hideProgress instead of dismissProgress.
                OrderPostStoreFragment orderPostStoreFragment = (OrderPostStoreFragment) fragment;
                Resource result = (Resource) value;
                if (result != null)
                    switch (ResultTypes.ordinal(result.status)) {
                        case 1:
                            orderPostStoreFragment.showProgress();
                            break;
                        case 2:
                            Object data = result.data;
                            // Null data skips removal but still falls through to leave edit mode.
                            if (data != null) {
                                for (OrderPostStoreMessageItem item : (List<OrderPostStoreMessageItem>) data) {
                                    OrderPostAdapter adapter = orderPostStoreFragment.adapter;
                                    if (adapter.items.contains(item))
                                        adapter.items.remove(item);
                                }
                                orderPostStoreFragment.adapter.notifyDataSetChanged();
                            }
                            // falls through to leave edit mode
                        case 3:
                            orderPostStoreFragment.setEditMode(false);
                            orderPostStoreFragment.hideProgress();
                        default:
                            break;
                    }
            }
        }
    }

}
