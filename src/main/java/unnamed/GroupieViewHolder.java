/*
 * A view holder carrying an item and optional click and long-click listeners. It also offers two
 * ready-made view handlers that forward a tap on any view they are set on to those listeners,
 * together with the held item. Both handlers read the fields at click time, so listeners and item
 * may be set or swapped after the holder is built.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GroupieViewHolder extends ItemViewHolder {

    /**
     * The listeners and the item are public fields assigned from outside; until they are set,
     * clicks do nothing.
     */
    public OnItemClickListener onItemClickListener;
    public OnItemLongClickListener onItemLongClickListener;
    /**
     * The item held when the click arrives is the one passed on, so it must be updated on each
     * rebind.
     */
    public Item item;


    /**
     * The handlers are not attached here; they take effect only once they are set on views.
     */
    public GroupieViewHolder(@NonNull View itemView) {
        super(itemView);


    }



    /**
     * This listener allows you to receive callbacks when the user clicks on an item. Whenever there is an item click, this method will be called with two parameters. The item in which the click happened, and the view in which the click happened.
     */
    public View.OnClickListener itemClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(@NonNull View view) {
            // Clicks are ignored when no listener is set or the holder has no adapter position, as
            // happens while an item is being removed.
            if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(item, view);
            }
        }
    };

    /**
     * This listener allows you to receive callbacks when the user long clicks on an item. Whenever there is an item long click, this method will be called with two parameters. The item in which the click happened, and the view in which the click happened.
     */
    public View.OnLongClickListener itemLongClickHandler = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(@NonNull View view) {
            if (onItemLongClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // The long-click listener's return value decides whether the long click is
                // consumed.
                return onItemLongClickListener.onItemLongClick(item, view);
            } else {
                // Returning false leaves the long click unconsumed.
                return false;
            }
        }
    };


}
