/*
 * A download exception whose getReason returns NETWORK_FAILED and which reports itself as
 * retryable: isRetryable returns the final retryable field, which is true on every instance.
 */
package com.tools.videodownloader.exception;

public final class NetworkFailedException extends DownloadException {
    public final DownloadFailedReason failedReason = DownloadFailedReason.NETWORK_FAILED;

    public final boolean retryable = true;

    public NetworkFailedException(String detailMessage) {
        super(detailMessage);
    }

    @Override
    public DownloadFailedReason getReason() {
        return failedReason;
    }

    @Override
    public boolean isRetryable() {
        return retryable;
    }
}
