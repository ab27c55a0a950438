/*
 * Turns a tap on a gallery thumbnail into a photo search. It marks the session active, resolves
 * the image at the stored position to a file path and passes that path to the main view model's
 * searchByPhoto. The activity is reached through a chain of casts: the adapter's listener to
 * GalleryFragment, its imageSelectListener to StreamingActionListener, and that object's owner to
 * MainActivity. Each link must therefore be set and of that type.
 */
package app.shop.ui;

import android.view.View;

import app.camera.StreamingActionListener;

import app.util.ClickGuard;
import app.util2.UrlUtil;

import gallery.GalleryFragment;
import gallery.GalleryView;
import gallery.ImageItem;

import tw.com.dordalor.app.books_shop_android.MainActivity;

public final class PhotoClickListener implements View.OnClickListener {
    public final PhotoAdapter adapter;
    public final int position;

    public PhotoClickListener(
            PhotoAdapter adapter,
            int position
    ) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        GalleryView listener = adapter.listener;
        if (listener != null) {
            ImageItem item = adapter.photos.images.get(position);
            GalleryFragment fragment = (GalleryFragment) listener;
            // ignore taps that come too quickly after another
            if (!ClickGuard.isFastClick() && item != null) {
                GalleryFragment.ImageSelectListener selectListener = fragment.imageSelectListener;
                if (selectListener != null) {
                    MainActivity activity = (MainActivity) ((StreamingActionListener) selectListener).owner;
                    activity.sessionViewModel.setActive(true);
                    String path = UrlUtil.getPathFromUri(activity, item.uri);
                    activity.mainViewModel.searchByPhoto(path);
                }
            }
        }
    }
}
