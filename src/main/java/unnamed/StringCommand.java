/*
 * Ignores additions; on each removal notice it removes its stored string from the reporting list.
 * The target argument is not stored.
 */
package unnamed;

public class StringCommand implements ChangeListener {

    public final String value;


    public StringCommand(ItemList target, String value) {
        this.value = value;
    }

    @Override
    public void onItemAdded(ItemList arr, int index) {
    }

    @Override
    public void onItemRemoved(ItemList arr, int index) {
        arr.removeItem(this.value);
    }

}
