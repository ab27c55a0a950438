/*
 * Handles a tap on a bottom-sheet row by its adapter position. Row 0 opens the barcode screen, row
 * 1 asks for camera permission and row 2 for storage permission. The sheet is dismissed after any
 * tap.
 */
package app.shop.ui;

import android.view.View;

import barcode.BarcodeFragment;

import tw.com.dordalor.app.books_shop_android.MainActivity;

public final class BottomSheetItemClickListener implements View.OnClickListener {
    public final BottomSheetAdapter host;

    public BottomSheetItemClickListener(BottomSheetAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        BottomSheetSelectHandler handler = (BottomSheetSelectHandler) host.listener;

        // The position is read from the clicked view, so it is still correct after rows are
        // recycled; any other value, such as -1 for an unbound view, runs no case and only
        // dismisses.
        int position = handler.recyclerView.getChildAdapterPosition(v);
        BottomSheetFragment fragment = handler.fragment;
        MainActivity activity = (MainActivity) fragment.requireActivity();
        switch (position) {
            case 0 -> activity.replaceFragment(new BarcodeFragment(), false, false);
            case 1 -> activity.requestCameraPermission();
            case 2 -> activity.requestStoragePermission();
        }

        fragment.dismiss();
    }
}
