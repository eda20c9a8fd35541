/*
 * Checked exception for download failures. By default its reason is UNKNOWN and it cannot be
 * retried; subclasses override getReason and isRetryable to say otherwise.
 */
package com.tools.videodownloader.exception;

/**
 * Base of the download failures; each subclass reports its own reason through getReason().
 */
public class DownloadException extends Exception {
    /**
     * Fixed at its declaration, so in this class the value is always UNKNOWN whatever the
     * constructor is given.
     */
    public final DownloadFailedReason reason = DownloadFailedReason.UNKNOWN;

    public DownloadException(String detailMessage) {
        super(detailMessage);
    }

    public DownloadFailedReason getReason() {
        return reason;
    }

    public boolean isRetryable() {
        return false;
    }
}
