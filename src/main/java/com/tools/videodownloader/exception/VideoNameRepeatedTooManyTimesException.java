/*
 * A download exception whose getReason always returns VIDEO_NAME_REPEAT_TOO_MANY_TIMES; the
 * message is passed unchanged to the DownloadException constructor.
 */
package com.tools.videodownloader.exception;

public final class VideoNameRepeatedTooManyTimesException extends DownloadException {

    public final DownloadFailedReason failedReason = DownloadFailedReason.VIDEO_NAME_REPEAT_TOO_MANY_TIMES;

    public VideoNameRepeatedTooManyTimesException(String message) {
        super(message);
    }

    @Override
    public DownloadFailedReason getReason() {
        return failedReason;
    }

}
