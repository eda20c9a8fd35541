/*
 * Public, mutable settings for the file picker. Callers construct it with defaults and may then
 * overwrite any field. Each directory is its own File object, so replacing one leaves the others
 * at their defaults.
 */
package unnamed;

import com.github.angads25.filepicker.model.DialogConfigs;

import java.io.File;

public class DialogProperties {

    public int selection_mode;
    public int selection_type;
    public File root;
    public File error_dir;
    public File offset;
    public String[] extensions;

    /**
     * Single selection of files, all three directories at /mnt, and extensions null until set.
     */
    public DialogProperties() {
        this.selection_mode = DialogConfigs.SINGLE_MODE;
        this.selection_type = DialogConfigs.FILE_SELECT;
        this.root = new File("/mnt");
        this.error_dir = new File("/mnt");
        this.offset = new File("/mnt");
        this.extensions = null;
    }
}
