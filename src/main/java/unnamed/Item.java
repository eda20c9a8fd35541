package unnamed;

/**
 * One row of a list: its layout (the view type) and how it binds.
 */
public abstract class Item implements RecyclerItem {
    public abstract void bind(ItemViewHolder2 viewHolder, int position);

    public abstract int getViewType();

    public int getSpanSize(int spanCount, int position) {
        return spanCount;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public Item getItem(int position) {
        return this;
    }
}
