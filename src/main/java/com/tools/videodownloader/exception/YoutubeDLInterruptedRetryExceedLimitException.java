/*
 * A download exception whose getReason always returns YOUTUBE_DL_INTERRUPTED_RETRY_EXCEED_LIMIT;
 * the detail message is passed unchanged to the DownloadException constructor.
 */
package com.tools.videodownloader.exception;

public final class YoutubeDLInterruptedRetryExceedLimitException extends DownloadException {
    public final DownloadFailedReason failedReason = DownloadFailedReason.YOUTUBE_DL_INTERRUPTED_RETRY_EXCEED_LIMIT;

    public YoutubeDLInterruptedRetryExceedLimitException(String detailMessage) {
        super(detailMessage);
    }

    @Override
    public DownloadFailedReason getReason() {
        return failedReason;
    }
}
