/*
 * Forwards row changes to the attached adapter as a full refresh and ignores the range; with no
 * adapter set, nothing happens.
 */
package unnamed;

/**
 * Tells the list a group is in (none before it is added) that its rows changed.
 */
public class ItemObservable {
    public ItemAdapter<?> adapter;

    public void notifyItemRangeChanged(RecyclerItem group, int positionStart, int itemCount) {
        if (adapter != null) adapter.notifyDataSetChanged();
    }
}
