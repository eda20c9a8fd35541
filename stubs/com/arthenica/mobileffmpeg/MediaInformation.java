/*
 * Stand-in for mobile-ffmpeg's MediaInformation: what the stand-in FFprobe read from a file.
 */
package com.arthenica.mobileffmpeg;

public class MediaInformation {
    private final String duration;

    public MediaInformation(String duration) {
        this.duration = duration;
    }

    public String getDuration() {
        return duration;
    }
}
