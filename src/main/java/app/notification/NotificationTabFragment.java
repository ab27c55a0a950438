/*
 * Shows the notification hub screen: eight list items that each open a notification screen, four
 * of which carry count badges. onCreate logs a screen_view analytics event and obtains the
 * MainViewModel. onCreateView needs that view model to draw the badges and register the four badge
 * observers. All items share one click listener, which swaps in the matching fragment through
 * callback and logs a select_content event. Badge updates go through refreshBadges, which rereads
 * all four counts at once.
 */
package app.notification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.fragment.BaseFragment;
import app.notification3.NotificationOrderFragment;
import app.order.notification.OrderNotificationFragment;
import app.orderhome.OrderPostHomeFragment;
import app.orderhome.OrderPostStoreFragment;
import app.shop.MainViewModel;

import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.MainApplication;
import tw.com.dordalor.app.books_shop_android.widget.SimpleItemView;
import tw.com.dordalor.app.books_shop_android.widget.booksheader.BooksHeaderBar;

public class NotificationTabFragment extends BaseFragment {
    public static final int zeroCount = 0;
    public BooksHeaderBar booksheader;
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * One listener serves all eight items and dispatches on the clicked view id. An id not listed
     * here still logs select_content, just without a content_type.
     */
    public final View.OnClickListener itemOnClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            Bundle bundle = new Bundle();
            String str = "select_content";
            switch (view.getId()) {
                case tw.com.dordalor.android.plus.R.id.sitem_can_order:
                    // Several targets share the simple name NotificationFragment but come from
                    // different packages, so the qualified name decides which screen opens.
                    NotificationTabFragment.this.callback.replaceFragment(new app.notification2.NotificationFragment(), true, true);
                    bundle.putString("content_type", "message_can_order");
                    break;
                case tw.com.dordalor.android.plus.R.id.sitem_deliverHome:
                    NotificationTabFragment.this.callback.replaceFragment(new OrderPostHomeFragment(), true, true);
                    bundle.putString("content_type", "message_ship");
                    break;
                case tw.com.dordalor.android.plus.R.id.sitem_deliverStore:
                    NotificationTabFragment.this.callback.replaceFragment(new OrderPostStoreFragment(), true, true);
                    bundle.putString("content_type", "message_ship");
                    break;
                case tw.com.dordalor.android.plus.R.id.sitem_discount:
                    // Only the discount item passes false as the second argument to
                    // replaceFragment; every other case passes true.
                    NotificationTabFragment.this.callback.replaceFragment(new NotificationFragment(), false, true);
                    bundle.putString("content_type", "message_push");
                    break;
                case tw.com.dordalor.android.plus.R.id.sitem_member_bonus:
                    NotificationTabFragment.this.callback.replaceFragment(new notification.NotificationFragment(), true, true);
                    bundle.putString("content_type", "message_bornus");
                    break;
                case tw.com.dordalor.android.plus.R.id.sitem_order:
                    NotificationTabFragment.this.callback.replaceFragment(new OrderNotificationFragment(), true, true);
                    bundle.putString("content_type", "message_pricecut");
                    break;
                case tw.com.dordalor.android.plus.R.id.sitem_pricecut:
                    NotificationTabFragment.this.callback.replaceFragment(new PriceCutFragment(), true, true);
                    bundle.putString("content_type", "message_pricecut");
                    break;
                case tw.com.dordalor.android.plus.R.id.sitem_track:
                    NotificationTabFragment.this.callback.replaceFragment(new NotificationOrderFragment(), true, true);
                    bundle.putString("content_type", "message_track");
                    break;
            }
            // firebaseAnalytics is assigned in onCreate, which runs before any item view exists to
            // be clicked.
            firebaseAnalytics.logEvent(str, bundle);
        }
    };
    public SimpleItemView sItemDiscount;
    public SimpleItemView sItemMemberBonus;
    public SimpleItemView sItemOrder;
    public SimpleItemView sItemPriceCut;
    public SimpleItemView sItemTrack;
    public SimpleItemView sItemcanOrder;
    public SimpleItemView sitem_Deliver_home;
    public SimpleItemView sitem_Deliver_store;
    public MainViewModel viewModel;

    @Override
    public final void loadUrl(boolean z) {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        firebaseAnalytics = MainApplication.analytics;
        Bundle bundle2 = new Bundle();
        bundle2.putString("screen_class", "x0");
        bundle2.putString("screen_name", getResources().getString(R.string.footer_tab_notification));
        firebaseAnalytics.logEvent("screen_view", bundle2);
        FragmentActivity host = getActivity();
        // viewModel is obtained here from the application and host activity. onCreateView and
        // refreshBadges read it, so they rely on onCreate having run first.
        viewModel = MainViewModel.getInstance(requireActivity().getApplication(), host);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_notification_tab, viewGroup, false);
        // A clickable root consumes touches, so they do not fall through to views underneath this
        // fragment.
        inflate.setClickable(true);
        booksheader = (BooksHeaderBar) inflate.findViewById(R.id.headerbar);
        booksheader.setHeaderBarMode(5);
        booksheader.setHeaderTitle("通知中心");
        booksheader.setBooksHeaderClickListener(listener);
        sItemDiscount = (SimpleItemView) inflate.findViewById(R.id.sitem_discount);
        sitem_Deliver_home = (SimpleItemView) inflate.findViewById(R.id.sitem_deliverHome);
        sitem_Deliver_store = (SimpleItemView) inflate.findViewById(R.id.sitem_deliverStore);
        sItemPriceCut = (SimpleItemView) inflate.findViewById(R.id.sitem_pricecut);
        sItemOrder = (SimpleItemView) inflate.findViewById(R.id.sitem_order);
        sItemTrack = (SimpleItemView) inflate.findViewById(R.id.sitem_track);
        sItemcanOrder = (SimpleItemView) inflate.findViewById(R.id.sitem_can_order);
        sItemMemberBonus = (SimpleItemView) inflate.findViewById(R.id.sitem_member_bonus);
        sItemDiscount.setOnClickListener(itemOnClickListener);
        sitem_Deliver_home.setOnClickListener(itemOnClickListener);
        sitem_Deliver_store.setOnClickListener(itemOnClickListener);
        sItemPriceCut.setOnClickListener(itemOnClickListener);
        sItemOrder.setOnClickListener(itemOnClickListener);
        sItemTrack.setOnClickListener(itemOnClickListener);
        sItemcanOrder.setOnClickListener(itemOnClickListener);
        sItemMemberBonus.setOnClickListener(itemOnClickListener);
        // Badges are drawn once right away from the current counts. The observers below keep them
        // current after that.
        refreshBadges();
        // The observers are bound to the view lifecycle, so they stop when this view is destroyed
        // and never update views from an earlier onCreateView. Each observer ignores its value and
        // calls refreshBadges.
        viewModel.sessionCount.observe(getViewLifecycleOwner(), new DiscountBadgeObserver(this));
        viewModel.wishCount.observe(getViewLifecycleOwner(), new DeliverHomeBadgeObserver(this));
        viewModel.memberCount.observe(getViewLifecycleOwner(), new DeliverStoreBadgeObserver(this));
        viewModel.notifyCount.observe(getViewLifecycleOwner(), new PricecutBadgeObserver(this));
        return inflate;
    }

    /**
     * Copies the four view-model counts into their badges: notifyCount to price cut, sessionCount
     * to discount, wishCount to deliverHome and memberCount to deliverStore. Each count must
     * already hold a value, because getValue() is unboxed with intValue().
     */
    public final void refreshBadges() {
        sItemPriceCut.setTvBadgeCounter(viewModel.notifyCount.getValue().intValue());
        sItemDiscount.setTvBadgeCounter(viewModel.sessionCount.getValue().intValue());
        sitem_Deliver_home.setTvBadgeCounter(viewModel.wishCount.getValue().intValue());
        sitem_Deliver_store.setTvBadgeCounter(viewModel.memberCount.getValue().intValue());
    }
}
