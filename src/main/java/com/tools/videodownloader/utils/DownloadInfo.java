/*
 * Mutable record of one download: the DownloadMethod used, three timing totals, the progress at
 * which it broke off, and where it came from. Every field is public and writable, so callers set
 * values directly after construction. Both constructors leave method, breakOnProgress and
 * downloadFrom null, and the no-argument one zeroes all three costs. equals, hashCode and toString
 * all cover the same six fields.
 */
package com.tools.videodownloader.utils;

import unnamed.Preconditions;

public final class DownloadInfo {

    public DownloadMethod method = null;

    /**
     * 下载耗时
     */
    public long costOnDownload = 0L;

    /**
     * 转码耗时
     */
    public long costOnTranscode = 0L;

    /**
     * 复制文件耗时
     */
    public long costOnCopyFile = 0L;

    /**
     * Boxed so that null can mean "not recorded"; hashCode counts null as 0.
     */
    public Integer breakOnProgress = null;

    public String downloadFrom = null;

    /**
     * Bits 2, 4 and 8 of defaultsMask select 0 for the matching cost; method,
     * breakOnProgress and downloadFrom always start out unset.
     */
    public DownloadInfo(DownloadMethod method, long costOnDownload, long costOnTranscode, long costOnCopyFile,
                        Integer breakOnProgress, String downloadFrom, int defaultsMask) {
        // With the no-argument constructor's mask of 63, 63 & 2 = 2, which is non-zero, so the
        // cost is 0 whatever value was passed. A mask of 0 would keep the argument.
        long download = (defaultsMask & 2) != 0 ? 0L : costOnDownload;
        long transcode = (defaultsMask & 4) != 0 ? 0L : costOnTranscode;
        long copyFile = (defaultsMask & 8) != 0 ? 0L : costOnCopyFile;
        this.method = null;
        this.costOnDownload = download;
        this.costOnTranscode = transcode;
        this.costOnCopyFile = copyFile;
        this.breakOnProgress = null;
        this.downloadFrom = null;
    }

    /**
     * 63 has bits 2, 4 and 8 set, so all three costs come out 0 and the object starts blank.
     */
    public DownloadInfo() {
        this(null, 0L, 0L, 0L, null, null, 63);
    }

    @Override
    public int hashCode() {
        // Folds the six fields that equals compares with a multiplier of 31, so equal objects get
        // equal hashes.
        int result = method == null ? 0 : method.hashCode();
        result = result * 31 + Long.hashCode(costOnDownload);
        result = result * 31 + Long.hashCode(costOnTranscode);
        result = result * 31 + Long.hashCode(costOnCopyFile);
        result = result * 31 + (breakOnProgress == null ? 0 : breakOnProgress.hashCode());
        result = result * 31 + (downloadFrom == null ? 0 : downloadFrom.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof DownloadInfo obj)) {
            return false;
        }

        // A reference check is enough here because method holds an enum constant or null.
        if (method != obj.method) {
            return false;
        }

        if (costOnDownload != obj.costOnDownload) {
            return false;
        }

        if (costOnTranscode != obj.costOnTranscode) {
            return false;
        }

        if (costOnCopyFile != obj.costOnCopyFile) {
            return false;
        }

        // The boxed Integer and the String are compared through Preconditions.areEqual instead of
        // by reference.
        if (!Preconditions.areEqual(breakOnProgress, obj.breakOnProgress)) {
            return false;
        }

        if (!Preconditions.areEqual(downloadFrom, obj.downloadFrom)) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        return "DownloadInfo(method=" + method + ", costOnDownload=" + costOnDownload + ", costOnTranscode=" + costOnTranscode + ", costOnCopyFile=" + costOnCopyFile + ", breakOnProgress=" + breakOnProgress + ", downloadFrom=" + downloadFrom + ')';
    }
}
