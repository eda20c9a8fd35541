package com.tools.videodownloader.utils;

/**
 * Names two media kinds: image and video.
 */
public enum MediaType {
    MEDIA_TYPE_IMAGE,
    MEDIA_TYPE_VIDEO,
}
