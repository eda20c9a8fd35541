/*
 * A download exception whose getReason always returns TRANSCODING_FAILED; the detail message is
 * passed unchanged to the DownloadException constructor.
 */
package com.tools.videodownloader.exception;

public final class TranscodingFailedException extends DownloadException {
    public final DownloadFailedReason failedReason = DownloadFailedReason.TRANSCODING_FAILED;

    public TranscodingFailedException(String detailMessage) {
        super(detailMessage);
    }

    @Override
    public DownloadFailedReason getReason() {
        return failedReason;
    }
}
