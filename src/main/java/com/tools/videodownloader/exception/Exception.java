package com.tools.videodownloader.exception;

/**
 * Inside this package the name resolves here, not to java.lang.Exception, so the subclasses extend
 * this.
 */
public class Exception extends java.lang.Exception {
    public final DownloadFailedReason reason = DownloadFailedReason.UNKNOWN;

    public Exception(String detailMessage) {
        super(detailMessage);
    }

    public DownloadFailedReason getReason() {
        return reason;
    }

    public boolean isRetryable() {
        return false;
    }
}
