/*
 * Groups the scanned files of one type and keeps a running byte total beside them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One category of files found by a scan, with their total size.
 */
public class CacheInfo extends BaseItem {
    public final int type;
    public long size;
    public boolean expanded;
    public boolean flagged;
    public final List<FileBean> files = new ArrayList<>();

    public CacheInfo(int type) {
        this.type = type;
    }

    public void add(FileBean file) {
        // The size only grows here, so adding the same file twice counts its bytes twice.
        files.add(file);
        size += file.size;
    }
}
