/*
 * Receives the clicked item together with the view that was clicked.
 */
package unnamed;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(Item item, View view);
}
