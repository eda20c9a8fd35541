/*
 * A download exception whose getReason always returns MOVE_TO_LIBRARY_FAILED; the detail message
 * is passed unchanged to the DownloadException constructor.
 */
package com.tools.videodownloader.exception;

public final class MoveToLibraryFailedException extends DownloadException {
    public final DownloadFailedReason failedReason = DownloadFailedReason.MOVE_TO_LIBRARY_FAILED;

    public MoveToLibraryFailedException(String detailMessage) {
        super(detailMessage);
    }

    @Override
    public DownloadFailedReason getReason() {
        return failedReason;
    }
}
