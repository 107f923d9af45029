/*
 * Shows a list of Quality entries as radio-button rows and records the tapped row in
 * selectedPosition. A tap on any row's button stores that row's adapter position and redraws the
 * whole list.
 */
package app.channel.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.hdmoviesonline2023.R;

import app.model.Quality;

import java.util.List;

public class QualityAdapter extends RecyclerView.Adapter<QualityAdapter.QualityViewHolder> {
    /**
     * Starts at 0, the first row, until a button is tapped.
     */
    private int selectedPosition;
    private final List<Quality> qualities;

    public class QualityViewHolder extends RecyclerView.ViewHolder {

        public RadioButton radioButton;
        public TextView name;

        public QualityViewHolder(View view) {
            super(view);
            TextView nameView = view.findViewById(R.id.tvName);
            RadioButton button = view.findViewById(R.id.rbQlt);
            this.radioButton = button;
            this.name = nameView;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so a recycled holder reports its current
                    // row. getAdapterPosition returns -1 when the holder has no bound position.
                    selectedPosition = getAdapterPosition();
                    notifyDataSetChanged();
                }
            });
        }
    }

    public QualityAdapter(List<Quality> list, Context context) {
        this.qualities = list;
    }

    @Override
    public void onBindViewHolder(QualityViewHolder holder, final int position) {
        Quality quality = this.qualities.get(position);
        holder.name.setText(quality.getName());
        // Only the selected row is checked, so a tap leaves exactly one row checked.
        holder.radioButton.setChecked(position == selectedPosition);
    }

    @Override
    public QualityViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new QualityViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pzzmznaaqz, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null.
        return this.qualities.size();
    }
}
