/*
 * The constructor only stores its arguments, so either field may later be reassigned directly.
 */
package unnamed;

import java.io.File;

/**
 * Holds a file together with its selected flag; both fields stay mutable.
 */
public class SelectableFile {

    public File file;
    public boolean selected;

    public SelectableFile(File file, boolean selected) {
        this.file = file;
        this.selected = selected;
    }
}
