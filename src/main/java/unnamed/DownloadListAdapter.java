/*
 * Tracks downloads as string-keyed maps held in a list, each tied to a row view. addDownload picks
 * a file name that does not yet exist in the app's download directory, derives its lowercase
 * extension, fills the row's icon, name and size text, and attaches click and touch listeners
 * built from this adapter. The returned index is the new entry's list position, which getDownload
 * takes back and getCount bounds.
 */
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
    /**
     * Each entry holds keys such as url, status, name, extension, view and destination; values are
     * mixed types, so readers must cast or call toString.
     */
    public LinkedList<HashMap<String, Object>> downloads;
    public FileIconResolver iconMapper = new FileIconResolver();

    public DownloadListAdapter(Activity activity) {
        this.activity = activity;
        this.downloads = new LinkedList<>();
    }

    public int addDownload(String link, View view) {
        HashMap<String, Object> download = new HashMap<>();
        String uniqueFileName = uniqueFileName(link);
        download.put("id", 0);
        download.put("url", link);
        download.put("status", 1);
        download.put("downloaded", 0);
        download.put("extension", getExtension(uniqueFileName));
        download.put("view", view);
        download.put("modified", "");
        download.put("length", 0);
        download.put("name", uniqueFileName);
        // The destination is the download directory joined with a name from a second
        // uniqueFileName call on the same link.
        download.put("destination", new File(AppUtils.getDownloadDirectory(this.activity), uniqueFileName(link)).getPath());
        ((ImageView) view.findViewById(R.id.fileIcon)).setImageResource(this.iconMapper.getFileIconRes(download.get("extension").toString()));
        ((TextView) view.findViewById(R.id.nameTextView)).setText(download.get("name").toString());
        ((TextView) view.findViewById(R.id.sizeTextView)).setText(Translations.translate("preparing") + "...");
        view.setOnClickListener(new ItemClickListener2(this));
        view.setOnTouchListener(new ItemTouchListener2(this));
        this.downloads.add(download);
        // New entries are always appended, so size minus one is the entry just added.
        return this.downloads.size() - 1;
    }

    public HashMap<String, Object> getDownload(int i) {
        return this.downloads.get(i);
    }

    /**
     * Takes the text after the last dot and lowercases it, e.g. "Photo.JPG" gives "jpg", while
     * "archive." and "noext" both give an empty string.
     */
    public String getExtension(String fileName) {
        int lastDot = fileName.lastIndexOf(".");
        String extension = "";
        if (lastDot >= 0) {
            int start = lastDot + 1;
            if (start < fileName.length()) {
                extension = fileName.substring(start);
            }
        }
        return extension.toLowerCase();
    }

    public String uniqueFileName(String link) {
        // Keeps only the last path segment; a link with no slash gives lastIndexOf -1, so the
        // whole link is used.
        String name = link.substring(link.lastIndexOf("/") + 1);
        String base = "file";
        // Falls back to the generic base name when AppUtils.contains does not match the dot
        // pattern, or matches the question-mark pattern, or the segment is under three characters.
        if (!AppUtils.contains(name, "\\.") || AppUtils.contains(name, "\\?") || name.length() < 3) {
            if (!new File(AppUtils.getDownloadDirectory(this.activity), base).exists()) {
                return base;
            }
            // If "file" is taken, "file1" is tried next; later candidates come from
            // StringUtils.appendIndex with counters from 2 upward.
            String candidate = "file1";
            File file = new File(AppUtils.getDownloadDirectory(this.activity), candidate);
            int i = 1;
            while (file.exists()) {
                i++;
                candidate = StringUtils.appendIndex(base, i);
                file = new File(AppUtils.getDownloadDirectory(this.activity), candidate);
            }
            return candidate;
        }
        else {
            if (!new File(AppUtils.getDownloadDirectory(this.activity), name).exists()) {
                return name;
            }
            String extension = getExtension(name);
            // Splits at the last dot, so "a.tar.gz" keeps base "a.tar" and extension "gz", giving
            // "a.tar(1).gz" on the first clash.
            String baseName = name.substring(0, name.lastIndexOf("."));
            StringBuilder firstName = new StringBuilder();
            firstName.append(baseName);
            firstName.append("(1).");
            firstName.append(extension);
            String candidate = firstName.toString();
            File file = new File(AppUtils.getDownloadDirectory(this.activity), candidate);
            int i = 1;
            // Counts up until no file of that name exists, e.g. "report(1).pdf" then
            // "report(2).pdf".
            while (file.exists()) {
                i++;
                StringBuilder nextName = new StringBuilder();
                nextName.append(baseName);
                nextName.append("(");
                nextName.append(i);
                nextName.append(").");
                nextName.append(extension);
                candidate = nextName.toString();
                file = new File(AppUtils.getDownloadDirectory(this.activity), candidate);
            }
            return candidate;
        }
    }

    public int getCount() {
        return this.downloads.size();
    }
}
