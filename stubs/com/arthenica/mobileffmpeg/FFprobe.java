/*
 * Stand-in for mobile-ffmpeg's FFprobe (a native library that can't load here): reads the
 * duration that an MP4 file states in its movie header (moov/mvhd). Any other file gives null.
 */
package com.arthenica.mobileffmpeg;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class FFprobe {

    public static MediaInformation getMediaInformation(String path) {
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            long end = Long.MAX_VALUE;
            long position = 0;
            while (position < end) {
                long size = in.readInt() & 0xffffffffL;
                String type = new String(new byte[]{in.readByte(), in.readByte(), in.readByte(), in.readByte()}, "ISO-8859-1");
                if (type.equals("moov")) {
                    end = position + size;
                    position += 8;
                } else if (type.equals("mvhd")) {
                    int version = in.readByte();
                    in.skipBytes(version == 1 ? 19 : 11);
                    long timescale = in.readInt() & 0xffffffffL;
                    long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                    return new MediaInformation(String.valueOf((double) duration / timescale));
                } else if (size < 8) {
                    return null;
                } else {
                    in.skipNBytes(size - 8);
                    position += size;
                }
            }
        } catch (IOException e) {
            // not an MP4 file, or one without a movie header
        }
        return null;
    }
}
