/*
 * Click handler for a download row's action button; it reads the row's status and picks an action
 * on the fragment.
 */
package unnamed;

import android.view.View;

/**
 * The action button of a download row that no task is running: a completed download opens, a
 * paused one resumes, a cancelled or failed one starts again.
 */
public class ActionClickListener implements View.OnClickListener {
    public final DownloadFragment fragment;
    public final int position;

    public ActionClickListener(DownloadFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Position is fixed at construction, so the row read is whichever download sits at that
        // index when clicked.
        Object status = fragment.downloadListAdapter.getDownload(position).get("status");
        if (status.equals(4)) {
            fragment.openFile(position);
        } else if (status.equals(3)) {
            fragment.startDownload(position);
        } else if (status.equals(5) || status.equals(7)) {
            // Any other status value does nothing.
            fragment.restartDownload(position);
        }
    }
}
