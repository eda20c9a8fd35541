/*
 * Starts a MoveFilesTask on the activity with the first chosen path as the target; the task is an
 * inner class, so it is created through activity.new.
 */
package unnamed;

import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.welrozo.easy.browser.activity.FileActivity;

/**
 * The move-to-folder picker's listener: the chosen folder receives the selected files.
 */
public class PickerCallback implements DialogSelectionListener {
    public final FileActivity activity;

    public PickerCallback(FileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectedFilePaths(String[] files) {
        activity.new MoveFilesTask(activity).execute(files[0]);
    }
}
