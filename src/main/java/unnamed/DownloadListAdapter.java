package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Handles download items for the download manager.
 *
 * <p>This class manages a list of download items, providing functionalities to add new downloads,
 * generate unique file names to avoid conflicts, and determine file extensions.
 * It also associates each download with a UI element (View) to display download information.
 *
 * Key Functionalities:
 * - Add new download items to the list.
 * - Generate unique file names for downloads to prevent overwriting.
 * - Determine file extensions.
 * - Associate downloads with UI views for display.
 * - Retrieve download items from the list.
 */
public class DownloadListAdapter {
    public Activity activity;
    public LinkedList<HashMap<String, Object>> downloads;
    public FileIconResolver iconMapper = new FileIconResolver();

    public DownloadListAdapter(Activity activity) {
        this.activity = activity;
        this.downloads = new LinkedList<>();
    }

    /**
     * Builds one download entry, fills in the row view, and returns the entry's index for
     * getDownload.
     */
    public int addDownload(String link, View view) {
        HashMap<String, Object> hashMap = new HashMap<>();
        String uniqueFileName = uniqueFileName(link);
        hashMap.put("id", 0);
        hashMap.put("url", link);
        hashMap.put("status", 1);
        hashMap.put("downloaded", 0);
        // Taken from the unique name, so a suffixed "a(1).pdf" still yields "pdf".
        hashMap.put("extension", getExtension(uniqueFileName));
        hashMap.put("view", view);
        hashMap.put("modified", "");
        hashMap.put("length", 0);
        hashMap.put("name", uniqueFileName);
        hashMap.put("destination", new File(AppUtils.getDownloadDirectory(this.activity), uniqueFileName(link)).getPath());
        ((ImageView) view.findViewById(R.id.fileIcon)).setImageResource(this.iconMapper.getFileIconRes(hashMap.get("extension").toString()));
        ((TextView) view.findViewById(R.id.nameTextView)).setText(hashMap.get("name").toString());
        ((TextView) view.findViewById(R.id.sizeTextView)).setText(Translations.translate("preparing") + "...");
        view.setOnClickListener(new ItemClickListener2(this));
        view.setOnTouchListener(new ItemTouchListener2(this));
        this.downloads.add(hashMap);
        // Zero-based position of the new entry.
        return this.downloads.size() - 1;
    }

    public HashMap<String, Object> getDownload(int i) {
        return this.downloads.get(i);
    }

    /**
     * Returns the text after the last dot, lowercased: "x.tar.GZ" gives "gz", and no dot or a
     * trailing dot gives "".
     */
    public String getExtension(String str) {
        int lastIndexOf = str.lastIndexOf(".");
        String str2 = "";
        if (lastIndexOf >= 0) {
            int i = lastIndexOf + 1;
            if (i < str.length()) {
                str2 = str.substring(i);
            }
        }
        return str2.toLowerCase();
    }

    /**
     * Picks a name not yet taken in the download directory, starting from the link's last path
     * segment, or the whole link if it has no '/'.
     */
    public String uniqueFileName(String str) {
        String substring = str.substring(str.lastIndexOf("/") + 1);
        String str2 = "file";
        // Segments rejected by the dot or '?' checks, or shorter than three characters, become
        // "file", then "file1", then appendIndex("file", 2) and upward.
        if (!AppUtils.contains(substring, "\\.") || AppUtils.contains(substring, "\\?") || substring.length() < 3) {
            if (!new File(AppUtils.getDownloadDirectory(this.activity), str2).exists()) {
                return str2;
            }
            String str3 = "file1";
            File file = new File(AppUtils.getDownloadDirectory(this.activity), str3);
            int i = 1;
            while (file.exists()) {
                i++;
                str3 = StringUtils.appendIndex(str2, i);
                file = new File(AppUtils.getDownloadDirectory(this.activity), str3);
            }
            return str3;
        }
        else {
            if (!new File(AppUtils.getDownloadDirectory(this.activity), substring).exists()) {
                return substring;
            }
            // Example: if "a.pdf" exists, try "a(1).pdf", then "a(2).pdf" and so on. The extension
            // is lowercased, so a taken "Doc.PDF" gives "Doc(1).pdf".
            String extension = getExtension(substring);
            String substring2 = substring.substring(0, substring.lastIndexOf("."));
            StringBuilder sb = new StringBuilder();
            sb.append(substring2);
            sb.append("(1).");
            sb.append(extension);
            String sb2 = sb.toString();
            File file2 = new File(AppUtils.getDownloadDirectory(this.activity), sb2);
            int i2 = 1;
            while (file2.exists()) {
                i2++;
                StringBuilder sb3 = new StringBuilder();
                sb3.append(substring2);
                sb3.append("(");
                sb3.append(i2);
                sb3.append(").");
                sb3.append(extension);
                sb2 = sb3.toString();
                file2 = new File(AppUtils.getDownloadDirectory(this.activity), sb2);
            }
            return sb2;
        }
    }

    public int getCount() {
        return this.downloads.size();
    }
}
