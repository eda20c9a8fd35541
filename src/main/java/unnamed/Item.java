/*
 * A row that, as a RecyclerItem, counts once and returns itself for any position; by default it
 * spans all of a grid's columns.
 */
package unnamed;

/**
 * One row of a list: its layout (the view type) and how it binds.
 */
public interface Item extends RecyclerItem {
    void bind(GroupieViewHolder viewHolder, int position);

    int getViewType();

    default int getSpanSize(int spanCount, int position) {
        return spanCount;
    }

    @Override
    default int getItemCount() {
        return 1;
    }

    @Override
    default Item getItem(int position) {
        return this;
    }
}
