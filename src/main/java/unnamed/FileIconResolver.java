/*
 * Picks a drawable resource for a file extension. The extension string is compared exactly against
 * fixed groups: images, archives, office documents, web pages, video, audio, executables, and a
 * few single types. When nothing matches, the default file icon is used.
 */
package unnamed;

public class FileIconResolver {

    /**
     * ext must be non-null and given without the dot. Matching is case-sensitive: "png" gets the
     * image icon, but "PNG" and "" get the default icon.
     */
    public int getFileIconRes(final String ext) {
        // -1 marks "no group matched". The groups share no extension, so at most one of the checks
        // below assigns a value.
        int iconRes = -1;

        if (ext.equals("jpg") || ext.equals("gif") || ext.equals("png"))
            iconRes = R.drawable.ic_file_image;

        if (ext.equals("cryx"))
            iconRes = R.drawable.ic_insert_drive_file_24dp;

        if (ext.equals("pdf"))
            iconRes = R.drawable.ic_file_pdf;

        if (ext.equals("zip") || ext.equals("rar") || ext.equals("7z") || ext.equals("gz"))
            iconRes = R.drawable.ic_file_zip;

        if (ext.equals("doc") || ext.equals("docx"))
            iconRes = R.drawable.ic_file_word;

        if (ext.equals("xls") || ext.equals("xlsx"))
            iconRes = R.drawable.ic_file_excel;

        if (ext.equals("ppt") || ext.equals("pptx"))
            iconRes = R.drawable.ic_file_powerpoint;

        if (ext.equals("html") || ext.equals("shtml") || ext.equals("htm") || ext.equals("xhtml"))
            iconRes = R.drawable.ic_file_code;

        if (ext.equals("avi") || ext.equals("mpg") || ext.equals("mp4") || ext.equals("3gp") || ext.equals("wmv") || ext.equals("flv"))
            iconRes = R.drawable.ic_file_video;

        if (ext.equals("mp3") || ext.equals("ogg") || ext.equals("flac") || ext.equals("wma"))
            iconRes = R.drawable.ic_file_audio;

        if (ext.equals("apk"))
            iconRes = R.drawable.ic_apk;

        if (ext.equals("exe") || ext.equals("sh") || ext.equals("dmg"))
            iconRes = R.drawable.ic_file_exe;

        // Reached with -1 for any extension outside the lists.
        if (iconRes == -1)
            iconRes = R.drawable.ic_file_default;

        return iconRes;
    }
}
