package unnamed;

import android.view.View;

import com.welrozo.easy.browser.activity.FileActivity;

public class SelectionLongClickListener implements View.OnLongClickListener {
    public final FileListAdapter2 owner;

    public SelectionLongClickListener(FileListAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View v) {
        FileActivity activity = owner.activity;
        // Locks on the activity, so other code synchronizing on it won't observe the adapter
        // mid-switch.
        synchronized (activity) {
            // Switch the list into selection mode as the "Select" control does: rows redrawn with
            // their check boxes, the delete/move bar shown
            if (activity.adapter != null && !activity.adapter.selectionMode) {
                activity.toggleSelectionMode();
            }
        }
        // Returning false leaves the long press unconsumed, so other long-press handling still
        // runs.
        return false;
    }
}
