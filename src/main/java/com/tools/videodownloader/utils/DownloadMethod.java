package com.tools.videodownloader.utils;

/**
 * Lists the ways a download is started, captured or resumed.
 */
public enum DownloadMethod {
    YOUTUBE_DL,
    CAPTURE_MP4,
    CAPTURE_HLS,
    RESUME_HLS,
    RESUME_MP4,
    RESUME_YOUTUBE_DL,
    DIRECT,
    /*直接下载*/
    LIVE,
    /*直播*/
}
