package unnamed;

import java.io.File;

/**
 * Holds a file together with its enabled flag; both fields stay mutable.
 */
public class PendingFile {

    public File file;
    public boolean enabled;

    public PendingFile(File file, boolean enabled) {
        this.file = file;
        this.enabled = enabled;
    }
}
