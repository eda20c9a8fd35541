/*
 * Declares hooks for RecyclerView item animations: start and finish notices for added items, and
 * methods that animate a holder's add or remove with a ViewPropertyAnimatorListener attached.
 */
package unnamed;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

public interface ItemAnimatorListener {

    public void onAddStarting(RecyclerView.ViewHolder item);
    public void onAddFinished(RecyclerView.ViewHolder item);

    void animateAddWith(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener);

    void animateRemoveWith(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener);
}
