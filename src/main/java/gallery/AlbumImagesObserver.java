package gallery;

import androidx.lifecycle.t_2;

import app.camera.StreamingActionListener;
import app.shop.ui.PhotoAdapter;

/**
 * On a selected album, replaces the photo adapter with one for that album, starts a load if
 * nothing is loaded yet, and subscribes to the album list.
 */
public final class AlbumImagesObserver implements t_2 {
    public final GalleryFragment fragment;

    public AlbumImagesObserver(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void j(Object obj) {
        Album album = (Album) obj;
        if (album != null) {
            GalleryFragment galleryFragment = fragment;
            galleryFragment.galleryAdapter = new PhotoAdapter(galleryFragment.context, album);
            fragment.galleryAdapter.listener = fragment;
            fragment.galleryRecycler.setAdapter(fragment.galleryAdapter);

            GalleryViewModel viewModel = fragment.viewModel2;
            GalleryRepository repo = viewModel.repository;

            // An empty map means loadAlbums has not kept any image yet, so the load is run on the
            // ld.a_2.a scheduler.
            if (repo.albumMap.keySet().isEmpty()) {
                final StreamingActionListener streamingActionListener = new StreamingActionListener(6, repo);
                cd.a_2 source =
                        new cd.a_2(streamingActionListener);
                tc.i_2 loadScheduler = ld.a_2.a;
                if (loadScheduler == null) {
                    throw new NullPointerException("scheduler is null");
                }
                new cd.c_2(source, loadScheduler)
                        .a(new bd.d());
            }

            tc.i_2 scheduler = ld.a_2.a;

            // Every selection adds another subscription. Each one goes into viewModel.disposables,
            // so the fragment's G() disposes them all together.
            tc.e_2 observable = repo.albumsLiveData.k(scheduler)
                    .h(uc.a_2.a());

            AlbumListSubscriber subscriber = new AlbumListSubscriber(viewModel);
            observable.d(subscriber);

            viewModel.disposables.c(subscriber);
        }
    }
}
