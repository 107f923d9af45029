/*
 * Lists categories in a RecyclerView, one text row per Category, and reports taps to a listener
 * that the host sets with setOnItemClickListener. Before reporting a tap, it cancels
 * HomeFragment.homeTask if one exists, so that task is stopped before the new category is handled.
 * setItems can swap the whole list at any time.
 */
package app.channel.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.hdmoviesonline2023.R;

import app.home.HomeFragment;

import app.model.Category;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    private OnItemClickListener listener;
    private ArrayList<Category> items;

    public interface OnItemClickListener {
        void onItemClick(View view, Category category, int position);
    }

    /**
     * The context argument is not kept; rows are inflated from the parent's context instead.
     */
    public CategoryAdapter(Context context, ArrayList<Category> items) {
        this.items = items;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(ArrayList<Category> items) {
        this.items = items;
        // Rebinds every row, because no per-item change is tracked.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final Category category = this.items.get(position);
        holder.title.setText(category.getName());
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (HomeFragment.homeTask != null) {
                    HomeFragment.homeTask.cancel(true);
                }
                // With no listener set, a tap still cancels homeTask but reports nothing.
                if (CategoryAdapter.this.listener != null) {
                    CategoryAdapter.this.listener.onItemClick(view, category, position);
                }
            }
        });
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pnqqzqzmpq, parent, false));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return this.items != null ? this.items.size() : 0;
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        private final LinearLayout rootLayout;

        private CategoryViewHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.cat_text);
            this.rootLayout = view.findViewById(R.id.rootLayout);
        }
    }
}
