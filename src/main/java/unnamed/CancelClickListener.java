/*
 * One class fills two listener roles. As a dialog button it cancels the dialog; as a view click it
 * acts on a download row according to the status stored in the adapter.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

/**
 * Two uses under one name: the "No" answer of the clear-data dialog, and the action button of a
 * running download, which cancels it (once the task has ended, the button acts as the row's
 * action button again).
 */
public class CancelClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
    public DownloadFragment.DownloadTask task;

    /**
     * Keeps nothing, so task stays null and an instance built this way serves only the dialog
     * callback.
     */
    public CancelClickListener(Activity activity) {
    }

    public CancelClickListener(DownloadFragment.DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    @Override
    public void onClick(View view) {
        DownloadFragment fragment = task.fragment();
        // A status of 2 moves the row to status 5; any other status falls through to a fresh
        // ActionClickListener for the same position.
        if (fragment.downloadListAdapter.getDownload(task.position).get("status").equals(2)) {
            fragment.setStatus(task.position, 5);
        } else {
            new ActionClickListener(fragment, task.position).onClick(view);
        }
    }
}
