/*
 * Formats timestamps as text and maps file names to category numbers by their extension.
 */
package unnamed;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public final class FormatUtils {
    public static String formatDate(long time) {
        // Uses the device's default locale and time zone, so the same time prints differently
        // across devices.
        return DateFormat.getDateTimeInstance().format(new Date(time));
    }

    /**
     * A file's category by its extension: 1 apk, 2 archive, 3 audio, 4 video, 5 image, 9 document,
     * 10 other.
     */
    public static int getFileCategory(String path) {
        // Only the text after the last dot is read. It is lower-cased under Locale.US so the
        // result does not depend on the device language. Song.MP3 gives 3, a.tar.gz gives 2, and a
        // name with no dot is compared whole.
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        switch (ext) {
            case "apk": return 1;
            case "zip": case "rar": case "7z": case "tar": case "gz": return 2;
            case "mp3": case "wav": case "aac": case "flac": case "ogg": case "m4a": case "amr": return 3;
            case "mp4": case "mkv": case "avi": case "3gp": case "mov": case "webm": case "flv": case "ts": return 4;
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp": return 5;
            case "pdf": case "doc": case "docx": case "xls": case "xlsx": case "ppt": case "pptx": case "txt": return 9;
            default: return 10;
        }
    }
}
