/*
 * Shows the signed-in member's account page: name, class label and icon, four order-status counts,
 * a fixed grid of common services and a server-driven function list. onCreate obtains two view
 * models through AppViewModel. onViewCreated looks up the views, wires click and refresh listeners
 * and starts the menu load, and onActivityCreated attaches observers to the view model's live
 * data. The static bindMemberInfo and bindMyAccountMenu methods write results into the view
 * fields, which are set only in onViewCreated, so they must run while a view exists. onDestroyView
 * dismisses any progress dialog and clears the view model's disposables.
 */
package app.myaccount;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import gridmenu.GridMenuAdapter;
import gridmenu.GridMenuItem;
import listeners.MemberClickListener;
import app.listmenu.ListMenuAdapter;
import app.listmenu.ListMenuItem;
import app.util2.UserStore;
import app.shop.AppViewModel;
import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.DataBean.MemberInfoData;
import tw.com.dordalor.app.books_shop_android.DataBean.MyaccountMenuData;
import tw.com.dordalor.app.books_shop_android.widget.BooksGridView;
import tw.com.dordalor.app.books_shop_android.widget.BooksListView;

public class MemberFragment extends Fragment {

    public static final int DEFAULT_VALUE = 0;
    public LinearLayout toBeShippedClickArea;
    public LinearLayout shippedClickArea;
    public LinearLayout arrivedStoreClickArea;
    public LinearLayout deliveredClickArea;
    public MemberViewModel memberViewModel;
    public TextView toBeShippedNumber;
    public TextView shippedNumber;
    public TextView arrivedStoreNumber;
    public TextView deliveredNumber;
    public RefreshLayout swipeRefreshLayout;
    public Button logoutButton;
    public TextView memberNameText;
    public TextView memberClassText;
    public ImageView memberClassIcon;
    public TextView memberClassMessage;
    public TextView propagandaText;
    public TextView classDirectionsLink;
    public BooksListView menuFunctionList;
    public ProgressDialog progressDialog;
    public BooksGridView oftenFunctionGrid;
    /**
     * Holds the parent fragment, cast to MemberTabFragment in onCreate; a parent of any other type
     * fails that cast.
     */
    public MemberTabFragment hostActivity;
    /**
     * Owned by the parent fragment rather than by this one, unlike memberViewModel;
     * VersionObserver raises the logout event on it.
     */
    public SettingViewModel memberInfoViewModel;
    /**
     * One listener instance serves the four order-status areas, the order query and e-coupon
     * buttons, and the three text links.
     */
    public final MemberClickListener onClickListener = new MemberClickListener(2, this);
    public final PrimaryItemClickListener oftenItemClickListener = new PrimaryItemClickListener(this);
    public final SecondaryItemClickListener menuItemClickListener = new SecondaryItemClickListener(this);

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Observers are bound to the view lifecycle, so they are dropped when the view is
        // destroyed and added again for a new view. Live data hands each new observer its current
        // value, so a result requested in onViewCreated, which runs before this method, is not
        // lost.
        this.memberViewModel.memberInfoLiveData.observe(getViewLifecycleOwner(), new MemberInfoStateObserver(this));
        this.memberViewModel.menuLiveData.observe(getViewLifecycleOwner(), new MyaccountMenuStateObserver(this));
        this.memberViewModel.menuVersionLiveData.observe(getViewLifecycleOwner(), new VersionObserver(this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hostActivity is assigned inside this argument list, and the next statement reads it, so
        // swapping the two calls would leave it null there.
        this.memberViewModel = (MemberViewModel) AppViewModel.createViewModel(
                (hostActivity = (MemberTabFragment) getParentFragment()).getApp(),
                this, MemberViewModel.class, null);
        this.memberInfoViewModel = (SettingViewModel) AppViewModel.createViewModel(hostActivity.getApp(),
                hostActivity, SettingViewModel.class, null);
    }

    @Override
    public final void onDestroyView() {
        // The dialog may never have been created for this view, hence the null check.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        // Runs on every view teardown while the fragment and its view models may live on; the next
        // view starts its own loads from onViewCreated.
        this.memberViewModel.disposables.clear();
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.logoutButton = view.findViewById(R.id.btn_logout);
        this.memberNameText = view.findViewById(R.id.txt_member_name);
        this.memberClassText = view.findViewById(R.id.txt_member_class);
        this.memberClassIcon = view.findViewById(R.id.img_member_class_icon);
        this.memberClassMessage = view.findViewById(R.id.txt_member_class_message);
        this.propagandaText = view.findViewById(R.id.propaganda_tx);
        this.propagandaText.setText(getString(R.string.member_page_member_propaganda_string));
        this.classDirectionsLink = view.findViewById(R.id.txt_member_class_directions_link);
        this.propagandaText.setOnClickListener(onClickListener);
        this.classDirectionsLink.setOnClickListener(this.onClickListener);
        view.findViewById(R.id.txt_member_class_feedback_link).setOnClickListener(this.onClickListener);
        this.oftenFunctionGrid = view.findViewById(R.id.grid_often_function);
        // Built with null member data, so the last grid cell starts with the not-bound label until
        // bindMemberInfo rebuilds the grid from real member data.
        this.oftenFunctionGrid.setAdapter(new GridMenuAdapter(getActivity(), this.buildOftenFunctions(null)));
        this.oftenFunctionGrid.setOnItemClickListener(oftenItemClickListener);
        menuFunctionList = view.findViewById(R.id.list_meun_function);
        view.findViewById(R.id.oder_query).setOnClickListener(onClickListener);
        view.findViewById(R.id.oder_ecoupon).setOnClickListener(onClickListener);
        toBeShippedNumber = view.findViewById(R.id.to_be_shipped_number);
        shippedNumber = view.findViewById(R.id.shipped_number);
        arrivedStoreNumber = view.findViewById(R.id.arrived_store_number);
        deliveredNumber = view.findViewById(R.id.delivered_number);
        toBeShippedClickArea = view.findViewById(R.id.to_be_shipped_number_click);
        shippedClickArea = view.findViewById(R.id.shipped_number_click);
        arrivedStoreClickArea = view.findViewById(R.id.arrived_store_click);
        deliveredClickArea = view.findViewById(R.id.delivered_number_click);
        toBeShippedClickArea.setOnClickListener(onClickListener);
        shippedClickArea.setOnClickListener(onClickListener);
        arrivedStoreClickArea.setOnClickListener(onClickListener);
        deliveredClickArea.setOnClickListener(onClickListener);
        this.swipeRefreshLayout = (RefreshLayout) view.findViewById(R.id.daily_swipe_refresh);
        // Called at once so a recreated view does not keep the refresh header in its loading
        // state; later pulls go through ReloadRefreshListener.
        this.swipeRefreshLayout.finishRefresh();
        this.swipeRefreshLayout.setOnRefreshListener(new ReloadRefreshListener(this));
        this.logoutButton.setOnClickListener(new MemberRefreshClickListener(this));
        // The result reaches the view through menuLiveData and the observer registered in
        // onActivityCreated.
        this.memberViewModel.loadMyaccountMenu(false);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_member_main_child, container, false);
    }

    /**
     * Always returns eight items in a fixed order. Only the last item depends on coln: a non-empty
     * openpoint id selects the account-manage label, while a null coln, a null id or an empty id
     * selects the not-bound label. Both variants keep the same id and icon, so only the text
     * differs.
     */
    public final ArrayList<GridMenuItem> buildOftenFunctions(final MemberInfoData coln) {
        // 常用服務
        ArrayList<GridMenuItem> gridMenuItems = new ArrayList<>();

        // 客服中心
        gridMenuItems.add(new GridMenuItem(
                R.id.member_often_customer_service,
                R.drawable.btn_custom_service,
                getString(R.string.member_page_logined_content_layout_function_button_customer_service))
        );

        // 我的折價券
        gridMenuItems.add(new GridMenuItem(
                R.id.member_often_my_discount,
                R.drawable.btn_account_money_n,
                getString(R.string.member_page_logined_content_layout_function_button_my_discount))
        );

        // 預購到貨通知
        gridMenuItems.add(new GridMenuItem(
                R.id.member_often_order_available_notify,
                R.drawable.btn_preorder_large_n,
                getString(R.string.member_page_logined_content_layout_function_button_order_available_notify))
        );

        // 電子書
        gridMenuItems.add(new GridMenuItem(
                R.id.member_often_ebooks,
                R.drawable.btn_ebook,
                getString(R.string.member_page_logined_content_layout_function_button_ebooks))
        );

        // 願望清單
        gridMenuItems.add(new GridMenuItem(
                R.id.member_often_wish_list,
                R.drawable.wishlist_icon,
                getString(R.string.member_page_logined_content_layout_function_button_wish_list))
        );

        // 電子票券
        gridMenuItems.add(new GridMenuItem(
                R.id.member_often_e_ticket,
                R.drawable.btn_e_ticket_n,
                getString(R.string.member_page_logined_content_layout_function_button_e_ticket))
        );

        // 優惠券
        gridMenuItems.add(new GridMenuItem(
                R.id.member_often_coupondraw,
                R.drawable.btn_coupon_n,
                getString(R.string.member_page_logined_content_layout_function_button_coupondraw))
        );

        // 點數
        if (coln != null && coln.getOpenpoint_id() != null && !coln.getOpenpoint_id().isEmpty()) {
            gridMenuItems.add(new GridMenuItem(
                    R.id.member_often_account_manage,
                    R.drawable.open_point_icon,
                    getString(R.string.member_page_logined_content_layout_function_button_account_manage))
            );
        } else {
            gridMenuItems.add(new GridMenuItem(
                    R.id.member_often_account_manage,
                    R.drawable.open_point_icon,
                    getString(R.string.member_page_logined_content_layout_function_button_no_bind))
            );
        }

        return gridMenuItems;
    }

    /**
     * Rebuilds the function list from menuData. The bean is serialized with Gson and parsed again
     * so each entry's show and func_id can be read as JSON. The title comes from
     * menuData.getData() at the same index i, which is also the item id, so the JSON array and the
     * bean list must stay in the same order.
     */
    public static void bindMyAccountMenu(final MemberFragment hostFragment, final MyaccountMenuData menuData) {
        final ArrayList<ListMenuItem> itemList = new ArrayList<>();
        final String json = new Gson().toJson(menuData);
        try {
            final JSONObject member = new JSONObject(json);
            JSONArray jsonArray = member.getJSONArray("data");
            // A missing or mistyped show or func_id throws JSONException, which ends the loop;
            // items collected before that entry are still shown.
            for (int i = 0; i < jsonArray.length(); i++) {
                boolean show = jsonArray.getJSONObject(i).getBoolean("show");
                String funcId = jsonArray.getJSONObject(i).getString("func_id");
                // The Apple account link ignores the show flag and depends only on UserStore.
                if ("appleAccountLink".equals(funcId)) {
                    if (UserStore.canShowAppleAccountLink(hostFragment.getActivity())) {
                        itemList.add(new ListMenuItem(i,
                                menuData.getData().get(i).getFuncName(),
                                ""));
                    }
                } else if (show || "searchOrderStaff".equals(funcId) && UserStore.canSearchOrderStaff(hostFragment.getActivity())) {
                    itemList.add(new ListMenuItem(i,
                            menuData.getData().get(i).getFuncName(),
                            ""));
                }
            }
        } catch (JSONException e) {
            // ignored
        }
        // The adapter and listener are set even after a parse failure, so the list is replaced by
        // a shorter or empty one instead of keeping the old entries.
        hostFragment.menuFunctionList.setAdapter(
                new ListMenuAdapter(hostFragment.getActivity(), itemList)
        );
        hostFragment.menuFunctionList.setOnItemClickListener(hostFragment.menuItemClickListener);
    }

    /**
     * Fills the header, the four counts and the service grid from memberInfoData, which must not
     * be null. The grid is rebuilt last so its final cell reflects the member's openpoint binding.
     */
    public static void bindMemberInfo(final MemberFragment hostFragment, final MemberInfoData memberInfoData) {
        // 視會員資料接取值加上會員姓名
        if (memberInfoData.getName() != null) {
            // A null name leaves the previous text in place.
            hostFragment.memberNameText.setText(memberInfoData.getName());
        }

        // 會員等級
        String classLevel = memberInfoData.getClassLevel();
        // Stays empty for a null or unrecognised class level, which clears the label.
        String memberLevel = "";
        if (classLevel != null) {
            Context context = hostFragment.memberViewModel.getApplication();
            // Upper-casing lets "g" and "G" map to the same label; any other value falls to
            // default.
            switch (classLevel.toUpperCase()) {
                case "D":
                    memberLevel = context.getResources().getString(R.string.member_page_member_level_d);
                    break;
                case "G":
                    memberLevel = context.getResources().getString(R.string.member_page_member_level_g);
                    break;
                case "P":
                    memberLevel = context.getResources().getString(R.string.member_page_member_level_p);
                    break;
                case "S":
                    memberLevel = context.getResources().getString(R.string.member_page_member_level_s);
                    break;
                default:
                    break;
            }
        }
        hostFragment.memberClassText.setText(memberLevel);
        // 會員圖示
        String iconClassLevel = memberInfoData.getClassLevel();
        Context iconContext = hostFragment.memberViewModel.getApplication();
        // An unrecognised level leaves this null, which clears the icon. A null level and "S" both
        // show the level 1 image.
        Drawable memberIcon = null;
        if (iconClassLevel == null) {
            memberIcon = iconContext.getResources().getDrawable(R.drawable.img_member_level_1, null);
        } else {
            switch (iconClassLevel.toUpperCase()) {
                case "D":
                    memberIcon = iconContext.getResources().getDrawable(R.drawable.img_member_level_4, null);
                    break;
                case "G":
                    memberIcon = iconContext.getResources().getDrawable(R.drawable.img_member_level_2, null);
                    break;
                case "P":
                    memberIcon = iconContext.getResources().getDrawable(R.drawable.img_member_level_3, null);
                    break;
                case "S":
                    memberIcon = iconContext.getResources().getDrawable(R.drawable.img_member_level_1, null);
                    break;
                default:
                    break;
            }
        }
        hostFragment.memberClassIcon.setImageDrawable(memberIcon);
        // 會員等級訊息
        hostFragment.memberClassMessage.setText(memberInfoData.getClassForecastText());
        // 待出貨
        if (memberInfoData.getBackorder_quantity() != null) {
            hostFragment.toBeShippedNumber.setVisibility(View.VISIBLE);
            // A present count must be a decimal integer string, or parseInt throws
            // NumberFormatException. Positive counts are red and zero or negative ones are black,
            // so "3" is red and "0" is black; the same rule repeats for the other three counts.
            if (Integer.parseInt(memberInfoData.getBackorder_quantity()) > 0) {
                hostFragment.toBeShippedNumber.setTextColor(Color.RED);
            } else {
                hostFragment.toBeShippedNumber.setTextColor(Color.BLACK);
            }
        } else hostFragment.toBeShippedNumber.setVisibility(View.INVISIBLE);
        // Runs in both branches; with a null count the view is already INVISIBLE, which keeps its
        // space in the layout.
        hostFragment.toBeShippedNumber.setText(memberInfoData.getBackorder_quantity());
        // 已出貨
        if (memberInfoData.getShipped_quantity() != null) {
            hostFragment.shippedNumber.setVisibility(View.VISIBLE);
            if (Integer.parseInt(memberInfoData.getShipped_quantity()) > 0) {
                hostFragment.shippedNumber.setTextColor(Color.RED);
            } else {
                hostFragment.shippedNumber.setTextColor(Color.BLACK);
            }
        } else hostFragment.shippedNumber.setVisibility(View.INVISIBLE);
        hostFragment.shippedNumber.setText(memberInfoData.getShipped_quantity());
        // 到店取貨
        if (memberInfoData.getArrivedstore_quantity() != null) {
            hostFragment.arrivedStoreNumber.setVisibility(View.VISIBLE);
            if (Integer.parseInt(memberInfoData.getArrivedstore_quantity()) > 0) {
                hostFragment.arrivedStoreNumber.setTextColor(Color.RED);
            } else {
                hostFragment.arrivedStoreNumber.setTextColor(Color.BLACK);
            }
        } else hostFragment.arrivedStoreNumber.setVisibility(View.INVISIBLE);
        hostFragment.arrivedStoreNumber.setText(memberInfoData.getArrivedstore_quantity());
        // 已送達
        if (memberInfoData.getDelivery_quantity() != null) {
            hostFragment.deliveredNumber.setVisibility(View.VISIBLE);
            if (Integer.parseInt(memberInfoData.getDelivery_quantity()) > 0) {
                hostFragment.deliveredNumber.setTextColor(Color.RED);
            } else {
                hostFragment.deliveredNumber.setTextColor(Color.BLACK);
            }
        } else hostFragment.deliveredNumber.setVisibility(View.INVISIBLE);
        hostFragment.deliveredNumber.setText(memberInfoData.getDelivery_quantity());
        // 常用服務
        hostFragment.oftenFunctionGrid.setAdapter(new GridMenuAdapter(hostFragment.getActivity(), hostFragment.buildOftenFunctions(memberInfoData)));
    }

}
