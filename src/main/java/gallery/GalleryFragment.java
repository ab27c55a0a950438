/*
 * Shows the device's photos as a three-column grid under a header that opens and closes a sliding
 * list of albums. onCreateView inflates the views and starts a background StreamingActionListener
 * run chained to a DelegatingTask on the view model. It also registers observers for the selected
 * album, current album, album list, loading state and messages, and those observers write back
 * into this fragment's public fields. onClick opens or closes the album panel, and onDestroy
 * disposes every subscription collected in viewModel2.disposables.
 */
package gallery;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.camera.DelegatingTask;
import app.camera.StreamingActionListener;
import app.fragment.BaseFragment;
import app.shop.AppViewModel;
import app.shop.ui.AlbumAdapter;
import app.shop.ui.GridSpacingItemDecoration;
import app.shop.ui.PhotoAdapter;
import listeners.IndexedClickListener;

import java.util.List;

import tw.com.dordalor.android.plus.R;

public class GalleryFragment extends BaseFragment implements
        View.OnClickListener, GalleryView {

    public static final int DEFAULT_MODE = 0;
    public PhotoAdapter galleryAdapter;
    public GalleryViewModel viewModel2;
    public TextView titleView;
    public ImageView expandIcon;
    public RecyclerView galleryRecycler;
    public RecyclerView albumsRecycler;
    public LinearLayout albumsLayout;
    public LinearLayoutManager layoutManager;
    /**
     * Set in onAttach, which runs before onCreateView, so the layout managers and animations built
     * there get a non-null context.
     */
    public Context context;
    /**
     * True while the album panel is open; onClick uses it to choose between opening the panel and
     * calling collapseAlbums.
     */
    public boolean albumsExpanded = false;
    public GalleryRepository repository;
    public AlbumAdapter albumsAdapter;
    /**
     * Filled by AlbumListObserver; it stays null until the first list arrives, and onClick builds
     * the album adapter only once it is set.
     */
    public List<Album> albumList;
    public ImageSelectListener imageSelectListener;

    public GalleryFragment() {
        // Required empty public constructor
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup rootViewGroup, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.gallery_fragment_layout, rootViewGroup, false);
        // viewModel2 is this screen's GalleryViewModel; the loading and message events below come
        // from the inherited viewModel field instead.
        viewModel2 = (GalleryViewModel) AppViewModel.createViewModel(getApp(), this, GalleryViewModel.class, null);

        ImageButton btnBack = view.findViewById(R.id.imgbtn_back);
        btnBack.setOnClickListener(new IndexedClickListener(5, this));

        titleView = view.findViewById(R.id.txt_header_title);
        // Album layout
        RelativeLayout headerTitleLayout = view.findViewById(R.id.layout_header_title);
        headerTitleLayout.setOnClickListener(this);
        // Photo Recycler view
        galleryRecycler = view.findViewById(R.id.gallery_recycle);
        // Stretch layout
        albumsLayout = view.findViewById(R.id.albums_layout);
        // Album Recycler view
        albumsRecycler = view.findViewById(R.id.albums_recycle);
        // expand icon
        expandIcon = view.findViewById(R.id.extand_iv);
        // 180 degrees marks the collapsed state; onClick turns the icon to 0 when the panel opens,
        // and collapseAlbums turns it back.
        expandIcon.setRotation(180);

        GalleryViewModel viewModel = this.viewModel2;
        GalleryRepository repo = viewModel.repository;
        StreamingActionListener t = new StreamingActionListener(6, repo);

        // The action runs on the io scheduler, and the DelegatingTask runs only after it completes
        // without error; the returned Disposable goes into the view model's composite so onDestroy
        // can cancel it.
        Completable source =
                Completable.fromAction(
                                t
                ).doOnComplete(
                        new DelegatingTask(15, viewModel)
                );
        Scheduler scheduler = Schedulers.io();
        // Guards the scheduler reference so a missing scheduler fails with a named
        // NullPointerException rather than inside subscribeOn.
        if (scheduler == null) {
            throw new NullPointerException("scheduler is null");
        }
        Disposable observer = source.subscribeOn(scheduler)
                .subscribe();
        viewModel.disposables.add(observer);

        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(context);
        galleryRecycler.addItemDecoration(decoration);
        // GridLayoutManager
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 3);
        galleryRecycler.setLayoutManager(mLayoutManager);
        // LinearLayoutManager
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        albumsRecycler.setLayoutManager(layoutManager);

        //Observer
        viewModel2.selectedAlbum.observe(getViewLifecycleOwner(), new AlbumImagesObserver(this));

        //Observer
        viewModel2.currentAlbum.observe(getViewLifecycleOwner(), new AlbumTitleObserver(this));

        //Observer
        viewModel2.albumsLiveData.observe(getViewLifecycleOwner(), new AlbumListObserver(this));

        //Observer
        viewModel2.selectedImage.observe(getViewLifecycleOwner(), image -> { });

        // toggle progress bar when loading
        super.viewModel.loadingEvent.observe(getViewLifecycleOwner(), new LoadingObserver(this));

        // show messages as toasts
        super.viewModel.messageEvent.observe(getViewLifecycleOwner(), new ToastObserver(this));

        return view;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.layout_header_title) {
            if (albumsExpanded) {
                collapseAlbums();
            } else {
                albumsLayout.setVisibility(View.VISIBLE);
                expandIcon.setRotation(0);
                // The album adapter is created once, on the first opening that finds albumList
                // loaded; if the list has not arrived yet, the panel opens empty and a later
                // opening tries again.
                if (albumsAdapter == null) {

                    if (albumList != null) {
                        albumsAdapter = new AlbumAdapter(context, albumList, viewModel2);
                        albumsRecycler.setAdapter(albumsAdapter);
                    }
                }

                Animation slideDown = AnimationUtils.loadAnimation(context, R.anim.recyclerview_silde_in);
                albumsRecycler.startAnimation(slideDown);
                albumsRecycler.setVisibility(View.VISIBLE);
                albumsExpanded = true;
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the adapters, layout managers, animations and toasts created after attachment.
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // keep the screen on
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public final void loadUrl(boolean notFound) {

    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        // dismiss progress
        dismissProgress();

        // Disposing the composite cancels the background load and every album-stream subscription
        // added by AlbumImagesObserver; a disposed CompositeDisposable also disposes anything
        // added to it later.
        if (viewModel2 != null)
            viewModel2.disposables.dispose();
        super.onDestroy();
    }

    /**
     * Hides the recycler and panel only when the slide-out animation ends, while albumsExpanded
     * and the icon change at once, so onClick already treats the panel as closed during the
     * animation.
     */
    public final void collapseAlbums() {
        Animation slideUp = AnimationUtils.loadAnimation(context, R.anim.recycleviewr_silde_out);
        albumsRecycler.startAnimation(slideUp);
        slideUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {

                // GONE rather than INVISIBLE, so the closed panel takes no layout space.
                albumsRecycler.setVisibility(View.GONE);
                albumsLayout.setVisibility(View.GONE);
            }
        });
        albumsExpanded = false;
        expandIcon.setRotation(180);
    }

    public interface Callbacks {

    }

    /**
     * Set by MainActivity; PhotoClickListener hands a tapped photo through it.
     */
    public interface ImageSelectListener {

    }
}
