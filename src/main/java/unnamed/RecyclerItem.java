/*
 * Lets a list treat one entry as a run of positioned rows.
 */
package unnamed;

/**
 * Rows that sit together in a list: a single item, a section or an expandable group.
 */
public interface RecyclerItem {
    int getItemCount();

    Item getItem(int position);
}
