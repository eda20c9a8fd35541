package unnamed;

import androidx.annotation.NonNull;

/**
 * Each callback receives the item, its index and a capacity value.
 */
public interface GroupDataObserver {
    void onItemChanged(@NonNull RecyclerItem item, int index, int capacity);

    void onItemAdded(@NonNull RecyclerItem item, int index, int capacity);

    void onItemRemoved(@NonNull RecyclerItem item, int index, int capacity);
}
