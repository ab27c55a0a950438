/*
 * Reacts to a newly selected album by installing a fresh PhotoAdapter for it on the fragment's
 * photo grid. When the repository has no albums yet, it also starts a background
 * StreamingActionListener run. It then subscribes an AlbumListSubscriber to the repository's album
 * stream and keeps the subscription in the view model's disposables, which the fragment's
 * onDestroy disposes.
 */
package gallery;

import androidx.lifecycle.Observer;

import java.util.List;

import app.camera.StreamingActionListener;
import app.shop.ui.PhotoAdapter;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class AlbumImagesObserver implements Observer {
    public final GalleryFragment fragment;

    public AlbumImagesObserver(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Album album = (Album) obj;
        if (album != null) {
            GalleryFragment galleryFragment = fragment;
            galleryFragment.galleryAdapter = new PhotoAdapter(galleryFragment.context, album);
            fragment.galleryAdapter.listener = fragment;
            fragment.galleryRecycler.setAdapter(fragment.galleryAdapter);

            GalleryViewModel viewModel = fragment.viewModel2;
            GalleryRepository repo = viewModel.repository;

            // An empty album map means the repository holds no albums yet; the action then runs on
            // the io scheduler and its result is discarded.
            if (repo.albumMap.keySet().isEmpty()) {
                final StreamingActionListener streamingActionListener = new StreamingActionListener(6, repo);
                Completable source =
                        Completable.fromAction(streamingActionListener);
                Scheduler loadScheduler = Schedulers.io();
                if (loadScheduler == null) {
                    throw new NullPointerException("scheduler is null");
                }
                source.subscribeOn(loadScheduler)
                        .subscribe();
            }

            Scheduler scheduler = Schedulers.io();

            // The stream is a BehaviorSubject, so the new subscriber gets the latest published
            // list at once, with results delivered on the main thread; each non-null album change
            // adds one more subscriber to the composite.
            Observable<List<Album>> observable = repo.albumsLiveData.subscribeOn(scheduler)
                    .observeOn(AndroidSchedulers.mainThread());

            AlbumListSubscriber subscriber = new AlbumListSubscriber(viewModel);
            observable.subscribe(subscriber);

            viewModel.disposables.add(subscriber);
        }
    }
}
