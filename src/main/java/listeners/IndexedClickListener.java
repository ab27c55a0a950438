package listeners;

import android.view.View;

import gallery.GalleryFragment;

/**
 * One click listener for several screens; the type picks the branch and the target's type.
 * Type 5: back button of GalleryFragment.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public IndexedClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
        case 5:
            ((GalleryFragment) target).getParentFragmentManager().popBackStack();
            break;
        }
    }
}
