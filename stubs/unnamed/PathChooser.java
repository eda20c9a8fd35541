// Part of the folder-chooser stand-in (FolderPickerDialog): the same result callback under the
// browser's other name for it, so either kind of listener can be given to the dialog.
package unnamed;

import java.io.File;

public interface PathChooser {
    interface PathCallback extends FileCallbacks.PathCallback {
        void onPathSelected(String path, File file);

        @Override
        default void onDownloaded(String path, File file) {
            onPathSelected(path, file);
        }
    }
}
