/*
 * Receives a long-pressed item and its view and returns a boolean to the caller.
 */
package unnamed;

import android.view.View;

public interface OnItemLongClickListener {
    boolean onItemLongClick(Item item, View view);
}
