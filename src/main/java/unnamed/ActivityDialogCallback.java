/*
 * Dialog button callback that ignores the dialog and the button it receives and passes straight to
 * the held activity's deleteSelectedFiles.
 */
package unnamed;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.welrozo.easy.browser.activity.FileActivity;

/**
 * The confirm button of the file-deletion dialog: deletes the selected files.
 */
public class ActivityDialogCallback implements MaterialDialog.SingleButtonCallback {

    /**
     * Activity that does the deleting; it is held for the life of the callback.
     */
    public final FileActivity activity;

    public ActivityDialogCallback(FileActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        activity.deleteSelectedFiles();
    }
}
