/*
 * A download exception whose getReason always returns GET_PLAY_LIST_EXCEPTION; the detail message
 * is passed unchanged to the DownloadException constructor.
 */
package com.tools.videodownloader.exception;

public final class GetPlaylistFileException extends DownloadException {
    public final DownloadFailedReason failedReason = DownloadFailedReason.GET_PLAY_LIST_EXCEPTION;

    public GetPlaylistFileException(String detailMessage) {
        super(detailMessage);
    }

    @Override
    public DownloadFailedReason getReason() {
        return failedReason;
    }
}
