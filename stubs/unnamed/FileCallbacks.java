// Part of the folder-chooser stand-in (FolderPickerDialog): obsez ChooserDialog.Result under the
// app's name.
package unnamed;

import java.io.File;

public interface FileCallbacks {
    interface PathCallback {
        void onDownloaded(String path, File file);
    }
}
