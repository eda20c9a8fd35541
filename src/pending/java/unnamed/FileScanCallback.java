package unnamed;

import android.text.TextUtils;

import java.io.File;

/**
 * Sorts each file the walker finds into a bucket of the owner's result by FileItem type, and adds
 * its size to that bucket's total.
 */
public final class FileScanCallback implements FileWalker.Callback {
    public final FileScanTask owner;

    public FileScanCallback(FileScanTask owner) {
        this.owner = owner;
    }

    @Override // unnamed.FileWalker.Callback
    public void onFileFound(int i, String str, File file) {
        FileScanTask owner = this.owner;
        if (owner == null) {
            // A missing owner ends in a NullPointerException.
            throw null;
        }
        // A file is skipped without being counted if it is null, has an empty path, or its length
        // is outside the configured size range.
        if (file == null || TextUtils.isEmpty(file.getAbsolutePath()) || !IntervalConfig.isSizeInRange(file.length())) {
            return;
        }
        FileItem fileItem = new FileItem(file);
        // Types 1, 2, 3, 4, 5 and 9 each have their own bucket. Every other type goes to
        // otherFiles.
        int type = fileItem.type;
        if (type != 1) {
            if (type == 2) {
                owner.result.filesOfType2.items.add(fileItem);
                owner.result.filesOfType2.totalSize += fileItem.size;
            } else if (type != 3) {
                if (type == 4) {
                    owner.result.filesOfType4.items.add(fileItem);
                    owner.result.filesOfType4.totalSize += fileItem.size;
                } else if (type != 5) {
                    if (type != 9) {
                        owner.result.otherFiles.items.add(fileItem);
                        owner.result.otherFiles.totalSize += fileItem.size;
                    } else {
                        owner.result.filesOfType9.items.add(fileItem);
                        owner.result.filesOfType9.totalSize += fileItem.size;
                    }
                } else {
                    owner.result.filesOfType5.items.add(fileItem);
                    owner.result.filesOfType5.totalSize += fileItem.size;
                }
            } else {
                owner.result.filesOfType3.items.add(fileItem);
                owner.result.filesOfType3.totalSize += fileItem.size;
            }
        } else {
            owner.result.filesOfType1.items.add(fileItem);
            owner.result.filesOfType1.totalSize += fileItem.size;
        }
    }

    @Override // unnamed.FileWalker.Callback
    public void onPathVisited(int i, String str) {
    }
}
