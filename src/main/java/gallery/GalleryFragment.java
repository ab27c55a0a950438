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

/**
 * Shows a three-column photo grid with a collapsible album list, fed by GalleryViewModel.
 */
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
    public Context context;
    public boolean albumsExpanded = false;
    public GalleryRepository repository;
    public AlbumAdapter albumsAdapter;
    public List<Album> albumList;

    public GalleryFragment() {
        // Required empty public constructor
    }

    @Override
    public final View F(LayoutInflater inflater, ViewGroup rootViewGroup, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.gallery_fragment_layout, rootViewGroup, false);
        // Must be set before the load pipeline and observers below, since all of them use
        // viewModel2.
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
        // 180 means collapsed and 0 means expanded, matching onClick and collapseAlbums.
        expandIcon.setRotation(180);

        GalleryViewModel viewModel = this.viewModel2;
        GalleryRepository repo = viewModel.repository;
        StreamingActionListener t = new StreamingActionListener(6, repo);

        // Runs the repository load, then DelegatingTask, on the ld.a_2.a scheduler.
        cd.b_2 source =
                new cd.b_2(
                        new cd.a_2(
                                t
                        ),
                        new DelegatingTask(15, viewModel)
                );
        tc.i_2 scheduler = ld.a_2.a;
        // A null scheduler throws before anything is subscribed.
        if (scheduler == null) {
            throw new NullPointerException("scheduler is null");
        }
        bd.d observer = new bd.d();
        new cd.c_2(source, scheduler)
                .a(observer);
        // Registered so that G() disposes the load.
        viewModel.disposables.c(observer);

        // Uses the context field stored in C().
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(context);
        galleryRecycler.g(decoration);
        // GridLayoutManager
        GridLayoutManager mLayoutManager = new GridLayoutManager(3);
        galleryRecycler.setLayoutManager(mLayoutManager);
        // LinearLayoutManager
        layoutManager = new LinearLayoutManager(LinearLayoutManager.VERTICAL);

        layoutManager.V0(LinearLayoutManager.VERTICAL);
        albumsRecycler.setLayoutManager(layoutManager);

        //Observer
        viewModel2.selectedAlbum.e(u(), new AlbumImagesObserver(this));

        //Observer
        viewModel2.currentAlbum.e(u(), new AlbumTitleObserver(this));

        //Observer
        viewModel2.albumsLiveData.e(u(), new AlbumListObserver(this));

        //Observer
        viewModel2.selectedImage.e(u(), new com.google.android.play.core.appupdate.d());

        // toggle progress bar when loading
        baseViewModel.loading.e(u(), new LoadingObserver(this));

        // show messages as toasts
        baseViewModel.message.e(u(), new ToastObserver(this));

        return view;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.layout_header_title) {
            // Tapping the header toggles the album panel.
            if (albumsExpanded) {
                collapseAlbums();
            } else {
                albumsLayout.setVisibility(View.VISIBLE);
                expandIcon.setRotation(0);
                // The adapter is built once, and only after albumList has arrived. While it is
                // null, each later open tries again.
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
    public final void C(Context context) {
        super.C(context);
        this.context = context;
    }

    @Override
    public final void E(Bundle savedInstanceState) {
        super.E(savedInstanceState);
        // keep the screen on
        m().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public final void loadUrl(boolean notFound) {

    }

    @Override
    public final void N() {
        t0 = true;
    }

    @Override
    public final void G() {
        // dismiss progress
        dismissProgress();

        // viewModel2 is null if F never ran.
        if (viewModel2 != null)
            viewModel2.disposables.e();
        t0 = true;
    }

    /**
     * The flag and icon update at once. The views become GONE only when the slide-out animation
     * ends.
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

                albumsRecycler.setVisibility(View.GONE);
                albumsLayout.setVisibility(View.GONE);
            }
        });
        albumsExpanded = false;
        expandIcon.setRotation(180);
    }

    public interface Callbacks {

    }
}
