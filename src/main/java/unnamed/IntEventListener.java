/*
 * Callbacks for an index that changed and an index that was selected.
 */
package unnamed;

public interface IntEventListener {
    void onIndexChanged(int index);
    void onIndexSelected(int index);
}
