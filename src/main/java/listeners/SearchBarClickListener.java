package listeners;

import android.view.View;

import tw.com.dordalor.app.books_shop_android.fragment.camera.CaptureLayout;
import tw.com.dordalor.app.books_shop_android.widget.booksheader.BooksHeaderBar;

/**
 * One click listener for several search bars; the type picks the branch and the target's type.
 * Type 1: left (cancel) button of CaptureLayout.
 * Type 2: search field of BooksHeaderBar outside edit mode, reported as a search click.
 */
public final class SearchBarClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public SearchBarClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
        case 2:
            BooksHeaderBar bar = (BooksHeaderBar) target;
            if (bar.headerClickListener != null) {
                bar.headerClickListener.onTabSearchSelected(bar.headerBarMode);
            }
            break;
        case 1:
            CaptureLayout layout = (CaptureLayout) target;
            if (layout.typeListener != null) {
                layout.typeListener.cancel();
            }
            break;
        }
    }
}
