/*
 * Shows four push-notification switches (discount, price cut, tracking, order) and keeps them in
 * step with the server. On view creation it gets the view model, wires each row's title,
 * description and switch from a shared row layout, and starts the settings load. The results reach
 * the SwitchObserver registered on settingsLiveData. Each switch change is mapped from its row's
 * id to a channel id and passed to setPushFlag, which sends it. The load and every update run on
 * the io scheduler and report back on the main thread.
 */
package pushsettings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONException;

import app.fragment.BaseFragment;
import app.fragment.SwitchObserver;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import lambdas.IndexedMapper;

import app.shop.AppViewModel;

import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.MainApplication;
import tw.com.dordalor.app.books_shop_android.widget.booksheader.BooksHeaderBar;

public class NotifySettingFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void loadUrl(boolean flag) {}

    public static final int DEFAULT_VALUE = 0;

    /**
     * Created in onCreateView before any switch listener is attached, so onCheckedChanged always
     * finds it set.
     */
    public NotifySettingViewModel viewModel4;

    public BooksHeaderBar headerBar;

    public TextView discountTitle;

    public TextView discountDescription;

    public TextView priceCutTitle;

    public TextView priceCutDescription;

    public TextView trackingTitle;

    public TextView trackingDescription;

    public TextView orderTitle;

    public TextView orderDescription;

    public SwitchCompat discountSwitch;

    public SwitchCompat priceCutSwitch;

    public SwitchCompat trackingSwitch;

    public SwitchCompat orderSwitch;


    @Override

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_notify_set, container, false);

        viewModel4 = (NotifySettingViewModel) AppViewModel.createViewModel(requireActivity().getApplication(), this, NotifySettingViewModel.class, null);
        // Both the loaded settings and the value re-posted after a failed update arrive through
        // this observer. It is tied to the view's lifecycle, so it stops when the view is
        // destroyed.
        viewModel4.settingsLiveData.observe(getViewLifecycleOwner(), new SwitchObserver(2, this));

        this.headerBar = (BooksHeaderBar) view.findViewById(R.id.headerbar);
        this.headerBar.setHeaderBarMode(1);
        this.headerBar.setHeaderTitle("推播通知設定");
        this.headerBar.setBooksHeaderClickListener(this.listener);
        this.headerBar.setHeaderLeftBtn(R.drawable.ic_navigate_before_gray);
        // All four rows use the same item layout, so the child ids are looked up inside each row
        // view; a lookup in the whole layout would return the first row's match.
        View discountView = view.findViewById(R.id.discount_view);
        this.discountTitle = (TextView) discountView.findViewById(R.id.txt_item_text);
        this.discountDescription = (TextView) discountView.findViewById(R.id.txt_sub_text);
        this.discountSwitch = (SwitchCompat) discountView.findViewById(R.id.item_radiobtn);
        View priceCutView = view.findViewById(R.id.pricecut_view);
        this.priceCutTitle = (TextView) priceCutView.findViewById(R.id.txt_item_text);
        this.priceCutDescription = (TextView) priceCutView.findViewById(R.id.txt_sub_text);
        this.priceCutSwitch = (SwitchCompat) priceCutView.findViewById(R.id.item_radiobtn);
        View trackingView = view.findViewById(R.id.tracking_view);
        this.trackingTitle = (TextView) trackingView.findViewById(R.id.txt_item_text);
        this.trackingDescription = (TextView) trackingView.findViewById(R.id.txt_sub_text);
        this.trackingSwitch = (SwitchCompat) trackingView.findViewById(R.id.item_radiobtn);
        View orderView = view.findViewById(R.id.order_commodity_view);
        this.orderTitle = (TextView) orderView.findViewById(R.id.txt_item_text);
        this.orderDescription = (TextView) orderView.findViewById(R.id.txt_sub_text);
        this.orderSwitch = (SwitchCompat) orderView.findViewById(R.id.item_radiobtn);
        this.discountTitle.setText(R.string.discount_title);
        this.priceCutTitle.setText(R.string.notify_pricecut_title);
        this.trackingTitle.setText(R.string.tracking_title);
        this.orderTitle.setText(R.string.order_title);
        this.discountDescription.setText(R.string.discount_description);
        this.priceCutDescription.setText(R.string.notify_pricecut_description);
        this.trackingDescription.setText(R.string.tracking_description);
        this.orderDescription.setText(R.string.order_description);
        // Any later programmatic setChecked also reaches onCheckedChanged. setPushFlag sends
        // nothing when the stored flag already matches.
        this.discountSwitch.setOnCheckedChangeListener(this);
        this.priceCutSwitch.setOnCheckedChangeListener(this);
        this.trackingSwitch.setOnCheckedChangeListener(this);
        this.orderSwitch.setOnCheckedChangeListener(this);
        // Request an access token, load the push settings in the background and deliver them on the main thread.
        NotifySettingViewModel viewModel = this.viewModel4;
        NotifyRepository repository = viewModel.repository;
        AccessTokenSubscriber accessTokenSubscriber = new AccessTokenSubscriber(repository);
        // Nothing runs until the subscribe at the end of the chain. Because of subscribeOn, the
        // token read in AccessTokenSubscriber also happens on the io thread.
        Single source = Single.create(accessTokenSubscriber);
        TokenFunction tokenFunction = new TokenFunction(repository);
        Single flatMapped = source.flatMap(tokenFunction);
        // The mapped result is what NotifySettingCallback casts to NotifySettingData.
        IndexedMapper mapper = new IndexedMapper(8, repository);
        Single subscribedOn = flatMapped.map(mapper).subscribeOn(Schedulers.io());
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        // Subscribing starts the load. NotifySettingCallback stores the disposable in the view
        // model, so the request outlives this view but not the view model.
        subscribedOn.observeOn(mainScheduler).subscribe(new NotifySettingCallback(viewModel));
        view.setClickable(true);
        FirebaseAnalytics analytics = MainApplication.analytics;
        return view;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton button, boolean status) {
        try {
            // The switch sits two levels below the row view whose id names the channel, so this
            // depends on the row layout's nesting. A switch outside these four rows falls to
            // default and sends nothing.
            switch (((ViewGroup) button.getParent().getParent()).getId()) {
                case R.id.discount_view:
                    this.viewModel4.setPushFlag("discount", status);
                    return;
                case R.id.order_commodity_view:
                    this.viewModel4.setPushFlag("placeorder", status);
                    return;
                case R.id.pricecut_view:
                    this.viewModel4.setPushFlag("pricecut", status);
                    return;
                case R.id.tracking_view:
                    // The tracking row maps to the "product" channel and the order row to
                    // "placeorder"; these strings are sent to the server as channel_id.
                    this.viewModel4.setPushFlag("product", status);
                    return;
                default:
                    return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
