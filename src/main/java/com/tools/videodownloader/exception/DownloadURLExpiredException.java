/*
 * A download exception whose getReason always returns DOWNLOAD_URL_EXPIRED; the detail message is
 * passed unchanged to the DownloadException constructor.
 */
package com.tools.videodownloader.exception;

public final class DownloadURLExpiredException extends DownloadException {
    public final DownloadFailedReason failedReason = DownloadFailedReason.DOWNLOAD_URL_EXPIRED;

    public DownloadURLExpiredException(String detailMessage) {
        super(detailMessage);
    }

    @Override
    public DownloadFailedReason getReason() {
        return failedReason;
    }
}
