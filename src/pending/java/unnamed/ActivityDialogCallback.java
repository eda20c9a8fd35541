package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welrozo.easy.browser.activity.FileActivity;

/**
 * Stores the FileActivity it was created with and defines no callback method itself.
 */
public class ActivityDialogCallback implements MaterialDialog.g {

    public final FileActivity activity;

    public ActivityDialogCallback(FileActivity activity) {
        this.activity=activity;
    }
}
