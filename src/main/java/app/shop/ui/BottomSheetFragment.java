/*
 * Bottom-sheet dialog that shows items as a vertical list with dividers. The caller must set items
 * before the view is created, because onViewCreated hands that list to a new BottomSheetAdapter.
 * The adapter's listener is a BottomSheetSelectHandler holding this fragment and the RecyclerView.
 * The item click listener uses them to find the tapped position and to dismiss the sheet.
 */
package app.shop.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.DataBean.BottomSheetData;

public class BottomSheetFragment extends BottomSheetDialogFragment {
    public interface ItemActionListener { }

    public ItemActionListener listener;
    /**
     * Must be non-null by the time the view is created; the adapter reads it for its count and on
     * each bind.
     */
    public ArrayList<BottomSheetData> items;

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.widget_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // separator 分隔線
        FragmentActivity fragmentActivity = getActivity();
        // The divider takes its drawable from the host activity's theme, so getActivity must
        // return the attached activity here.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(fragmentActivity, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);

        // set adapter
        BottomSheetAdapter adapter = new BottomSheetAdapter(items);
        // The listener is set before setAdapter so that holders created for the first layout
        // already get click handlers.
        adapter.listener = new BottomSheetSelectHandler(this, recyclerView);
        recyclerView.setAdapter(adapter);
    }
}
