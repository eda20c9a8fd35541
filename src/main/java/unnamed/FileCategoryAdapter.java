/*
 * Binds a list of category tiles to a RecyclerView, each showing an icon, a title and a file
 * count. The holder finds its three views once. A click passes the tile's current adapter position
 * to onItemClickListener, which must be set before a tile is tapped.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrozo.easy.browser.R;

import java.util.ArrayList;

/**
 * The category tiles; a tap hands the tile's position to onItemClickListener.
 */
public class FileCategoryAdapter extends RecyclerView.Adapter<FileCategoryAdapter.TileHolder> {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public Context context;
    public ArrayList<FileCategoryItem> items;
    public OnItemClickListener onItemClickListener;

    public FileCategoryAdapter(Context context, ArrayList<FileCategoryItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new TileHolder(LayoutInflater.from(context).inflate(R.layout.item_file_category, parent, false));
    }

    @Override
    public void onBindViewHolder(TileHolder holder, int position) {
        FileCategoryItem item = items.get(position);
        holder.icon.setImageResource(item.iconRes);
        holder.title.setText(item.titleRes);
        // The count goes through String.valueOf because setText with an int would treat the number
        // as a string resource id.
        holder.count.setText(String.valueOf(item.count));
        // The position is read at click time rather than captured at bind time, so it stays right
        // if rows move after binding.
        holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class TileHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title, count;

        public TileHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.category_icon);
            title = view.findViewById(R.id.category_title);
            count = view.findViewById(R.id.category_count);
        }
    }
}
