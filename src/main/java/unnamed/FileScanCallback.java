/*
 * Receives each file a FileWalker reports and writes straight into the owner task's shared result
 * object, with no locking. Directory visits are ignored.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;

/**
 * Sorts each file the walker finds into a bucket of the owner's result by FileBean type, and adds
 * its size to that bucket's total.
 */
public final class FileScanCallback implements FileWalker.Callback {
    public final FileScanTask owner;

    public FileScanCallback(FileScanTask owner) {
        this.owner = owner;
    }

    @Override // unnamed.FileWalker.Callback
    public void onFileFound(int depth, String dirPath, File file) {
        FileScanTask owner = this.owner;
        if (owner == null) {
            // throw null raises a NullPointerException, so a callback built without an owner fails
            // on the first file it sees.
            throw null;
        }
        // Files are skipped when null, when their absolute path is empty, or when their length is
        // outside the range IntervalConfig allows; a skipped file adds neither an entry nor any
        // size.
        if (file == null || TextUtils.isEmpty(file.getAbsolutePath()) || !IntervalConfig.isSizeInRange(file.length())) {
            return;
        }
        FileBean fileItem = new FileBean(file);
        // Type codes map as follows: 1 apk, 2 zip, 3 audio, 4 video, 5 image, 9 document; any
        // other code, such as 6, goes to the other bucket.
        int type = fileItem.type;
        if (type != 1) {
            if (type == 2) {
                owner.result.zipInfo.files.add(fileItem);
                // The size added is the one held by the FileBean, so each bucket's total stays the
                // sum of the sizes of the items listed in it.
                owner.result.zipInfo.size += fileItem.size;
            } else if (type != 3) {
                if (type == 4) {
                    owner.result.videoInfo.files.add(fileItem);
                    owner.result.videoInfo.size += fileItem.size;
                } else if (type != 5) {
                    if (type != 9) {
                        owner.result.otherInfo.files.add(fileItem);
                        owner.result.otherInfo.size += fileItem.size;
                    } else {
                        owner.result.documentInfo.files.add(fileItem);
                        owner.result.documentInfo.size += fileItem.size;
                    }
                } else {
                    owner.result.imageInfo.files.add(fileItem);
                    owner.result.imageInfo.size += fileItem.size;
                }
            } else {
                owner.result.audioInfo.files.add(fileItem);
                owner.result.audioInfo.size += fileItem.size;
            }
        } else {
            owner.result.apkInfo.files.add(fileItem);
            owner.result.apkInfo.size += fileItem.size;
        }
    }

    @Override // unnamed.FileWalker.Callback
    public void onPathVisited(int depth, String dirPath) {
    }
}
