package unnamed;

import java.io.File;

/**
 * Passes the folder chosen in the picker to the settings screen. The File argument is not used.
 */
public class CallbackForwarder implements FileCallbacks.PathCallback {
    public final SettingsFragment2 target;

    public CallbackForwarder(SettingsFragment2 target) {
        this.target = target;
    }

    @Override
    public final void onDownloaded(String path, File file) {
        target.updateDownloadLocation(path);
    }
}
