package unnamed;

/**
 * Receives notice of an ItemList added or removed at a given position.
 */
public interface ChangeListener {

    void onItemAdded(ItemList item, int position);

    void onItemRemoved(ItemList item, int position);

}
