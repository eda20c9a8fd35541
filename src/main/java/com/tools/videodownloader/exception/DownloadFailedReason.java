/*
 * Enumerates the ways a download can fail, each with a fixed numeric code: 1 for an unknown cause
 * and 100 to 108 for the specific ones.
 */
package com.tools.videodownloader.exception;

public enum DownloadFailedReason {
    UNKNOWN(1),
    DOWNLOAD_URL_EXPIRED(100),
    VIDEO_NAME_REPEAT_TOO_MANY_TIMES(101),
    MOVE_TO_LIBRARY_FAILED(102),
    UNRESUMABLE_INTERRUPTED(103),
    NETWORK_FAILED(104),
    YOUTUBE_DL_INTERRUPTED_RETRY_EXCEED_LIMIT(105),
    TRANSCODING_FAILED(106),
    HLS_KEY_FORMAT_NOT_SUPPORT(107),
    GET_PLAY_LIST_EXCEPTION(108),
    ;

    public final int code;

    DownloadFailedReason(int code) {
        this.code = code;
    }
}
