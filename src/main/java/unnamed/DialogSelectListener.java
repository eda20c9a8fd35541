/*
 * Passes the chosen path string to the settings screen's setDownloadLocation. The File argument is
 * not used, so only the path is stored.
 */
package unnamed;

import java.io.File;

/**
 * Hands the folder chosen in the download-location picker to the settings screen.
 */
public class DialogSelectListener implements FileCallbacks.PathCallback {
    public final SettingsFragment2 target;

    public DialogSelectListener(SettingsFragment2 target) {
        this.target = target;
    }

    @Override
    public void onDownloaded(String path, File file) {
        target.setDownloadLocation(path);
    }
}
