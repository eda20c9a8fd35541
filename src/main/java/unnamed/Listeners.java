/*
 * The lambda returns false, so the long press is not consumed and no other work is done.
 */
package unnamed;

import android.widget.AdapterView;

/**
 * Shared list listeners: a long press on a bookmark does nothing more than a press.
 */
public class Listeners {
    public static final AdapterView.OnItemLongClickListener itemLongClickListener = (parent, view, position, id) -> false;
}
