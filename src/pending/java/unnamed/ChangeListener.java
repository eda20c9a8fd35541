package unnamed;

/**
 * Callbacks for an item added or removed at a given list position.
 */
public interface ChangeListener {

    void onItemAdded(ListItem item, int position);

    void onItemRemoved(ListItem item, int position);

}
