/*
 * Flattens a list of RecyclerItem groups into one run of positions for RecyclerView: counts are
 * summed, and a position is found by walking the groups in order. The view type is also the layout
 * resource that gets inflated, and the grid span of a position comes from the item at that
 * position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the rows of its groups one after another; each row's layout is its view type.
 */
public class ItemAdapter<VH extends GroupieViewHolder> extends RecyclerView.Adapter<VH> {
    public final List<RecyclerItem> entries = new ArrayList<>();
    public int spanCount = 1;
    public final GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            // Reads spanCount each time it is asked, so a new value takes effect on the next
            // lookup.
            return getItem(position).getSpanSize(spanCount, position);
        }
    };

    public void addGroup(RecyclerItem group) {
        // Taken before the add, so the new rows are announced from the old end; e.g. with 5 rows
        // and a 3-row group, positions 5 to 7 are inserted.
        int start = getItemCount();
        if (group instanceof AdapterBase) ((AdapterBase) group).attachTo(this);
        entries.add(group);
        notifyItemRangeInserted(start, group.getItemCount());
    }

    public Item getItem(int position) {
        for (RecyclerItem entry : entries) {
            // Positions are relative to each group: with groups of 2 and 3 rows, position 3 is row
            // 1 of the second group.
            if (position < entry.getItemCount()) return entry.getItem(position);
            position -= entry.getItemCount();
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (RecyclerItem entry : entries) count += entry.getItemCount();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return (VH) new GroupieViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        Item item = getItem(position);
        holder.item = item;
        item.bind(holder, position);
    }
}
