/*
 * Holds one scanned file's path, name, byte size, last-modified time and type category.
 */
package unnamed;

import java.io.File;

/**
 * One file found by a scan; type is its category (FormatUtils.getFileCategory).
 */
public class FileBean extends BaseItem {
    public String path;
    public String name;
    public long size;
    public long date;
    public int type;

    public FileBean(String path, long size, String name, int type) {
        this.path = path;
        this.size = size;
        this.name = name;
        this.type = type;
    }

    /**
     * Reads every value from the File; a missing file yields size 0 and date 0, as File.length and
     * lastModified do. The other constructor leaves date at 0.
     */
    public FileBean(File file) {
        this(file.getAbsolutePath(), file.length(), file.getName(), FormatUtils.getFileCategory(file.getName()));
        date = file.lastModified();
    }
}
