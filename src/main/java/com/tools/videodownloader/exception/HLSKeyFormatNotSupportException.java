/*
 * A download exception whose getReason always returns HLS_KEY_FORMAT_NOT_SUPPORT, and whose
 * isRetryable override returns false, so this failure is reported as not retryable.
 */
package com.tools.videodownloader.exception;

public final class HLSKeyFormatNotSupportException extends DownloadException {
    public final DownloadFailedReason failedReason = DownloadFailedReason.HLS_KEY_FORMAT_NOT_SUPPORT;

    public HLSKeyFormatNotSupportException(String detailMessage) {
        super(detailMessage);
    }

    @Override
    public DownloadFailedReason getReason() {
        return failedReason;
    }

    @Override
    public boolean isRetryable() {
        return false;
    }
}
