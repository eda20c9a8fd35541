/*
 * Implementers are told when a range of a group's rows changes, is inserted or is removed.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Each callback receives the group, the first position and the item count of the range.
 */
public interface GroupDataObserver {
    void onItemRangeChanged(@NonNull RecyclerItem group, int positionStart, int itemCount);

    void onItemRangeInserted(@NonNull RecyclerItem group, int positionStart, int itemCount);

    void onItemRangeRemoved(@NonNull RecyclerItem group, int positionStart, int itemCount);
}
