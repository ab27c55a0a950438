/*
 * Shows classification entries as text labels in a RecyclerView, inflating one dotted grid item
 * per entry. Callers fill the public items list and notify the adapter themselves. Binding puts
 * each entry's tab name into the label text. It also wires a row click that passes the entry and
 * its position to whatever labelClickListener is set when the click happens.
 */
package tw.com.dordalor.app.books_shop_android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.DataBean.ClassificationContentData;

public final class ClassificationLabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<ClassificationContentData> items = new ArrayList<>();
    public final Context context;
    public OnLabelClickListener labelClickListener;

    public ClassificationLabelAdapter(Context context) {
        this.context = context;
    }

    /**
     * Callback for label taps; it receives the bound entry and the adapter position that entry had
     * when it was bound.
     */
    public interface OnLabelClickListener {
        void onLabelClick(ClassificationContentData data, int pos);
    }

    public final class LabelViewHolder extends RecyclerView.ViewHolder {

        public final TextView textView;

        public LabelViewHolder(View view) {
            super(view);
            final RelativeLayout content = view.findViewById(R.id.dotted_content);
            textView = view.findViewById(R.id.dotted_text);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // A null entry in items skips binding, so a recycled view keeps the text and click handler
        // it showed before.
        final ClassificationContentData data = items.get(position);
        if (null != data) {
            LabelViewHolder labelHolder = (LabelViewHolder) holder;
            labelHolder.textView.setText(data.getTabName());
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the tap happens, not at bind time, so a listener
                    // assigned or cleared after binding still takes effect.
                    OnLabelClickListener listener = labelClickListener;
                    if (null != listener){
                        listener.onLabelClick(data,position);
                    }
                }
            };
            labelHolder.itemView.setOnClickListener(clickListener);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // and leaves attaching the view to RecyclerView.
        @SuppressLint("InflateParams") final View view = inflater.inflate(R.layout.dotted_grid_view_item_layout, parent, false);
        return new LabelViewHolder(view);
    }
}
