package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebViewDatabase;

import com.github.angads25.filepicker.model.FileListItem;
import com.github.angads25.filepicker.utils.Utility;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.regex.Pattern;

import kotlin.io.FilesKt;

/**
 * Static helpers shared by the app's screens.
 */
public class AppUtils {

    /**
     * Draws the view, scaled to width x height, on white; with scroll the scrolled part is drawn.
     */
    public static Bitmap captureView(View view, int width, int height, boolean scroll, Bitmap.Config config) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            canvas.scale(width / (float) view.getWidth(), height / (float) view.getHeight());
        }
        if (scroll) {
            canvas.translate(-view.getScrollX(), -view.getScrollY());
        }
        view.draw(canvas);
        return bitmap;
    }

    public static String toHtml(String text) {
        return TextUtils.htmlEncode(text);
    }

    public static void copyLink(Context context, String url) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(url, url));
    }

    /**
     * An address with a scheme, or a bare host such as example.com/page.
     */
    public static boolean isValidUrl(String url) {
        return URLUtil.isNetworkUrl(url) || Patterns.WEB_URL.matcher(url).matches();
    }

    public static void clearHistory(Context context) {
        new BookmarkDbHelper(context).getWritableDatabase().execSQL("DELETE FROM HISTORY");
    }

    public static void clearCookies(Context context) {
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    /** Empties the app's cache folder, where the web views keep their cache. */
    public static void clearCache(Context context) {
        FilesKt.deleteRecursively(context.getCacheDir());
        context.getCacheDir().mkdirs();
    }

    public static void clearPasswords(Context context) {
        WebViewDatabase.getInstance(context).clearHttpAuthUsernamePassword();
    }

    /** A domain name such as example.com. */
    public static boolean isValidDomain(String domain) {
        return Patterns.DOMAIN_NAME.matcher(domain).matches();
    }

    /** The settings' hidden tap (seven taps on the version): only noted in the log. */
    public static void handleSecretTap(Activity activity) {
        Log.d("AppUtils", "secret tap in " + activity.getLocalClassName());
    }


    /** True when the regular expression matches somewhere in the text. */
    public static boolean contains(String text, String regex) {
        return Pattern.compile(regex).matcher(text).find();
    }

    /** A byte count for people: "512 B", "1.5 KB", "3.2 MB", "1.1 GB". */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        int unit = (int) (Math.log(bytes) / Math.log(1024));
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(1024, unit), "KMGTPE".charAt(unit - 1));
    }

    /**
     * The folder downloads go to: the one chosen in the settings ("LocationDownload", see
     * AppPrefs.setLocationDownload), else "browser" on the external storage; made if missing.
     */
    public static File getDownloadDirectory(Context context) {
        String defaultPath = new File(Environment.getExternalStorageDirectory(), "browser").getPath();
        File directory = new File(context.getSharedPreferences((String) null, Context.MODE_PRIVATE).getString("LocationDownload", defaultPath));
        directory.mkdirs();
        return directory;
    }

    /** Tells the media store that the file at this path was added, changed or removed. */
    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    // The file picker's helpers (angads25 filepicker's Utility).
    public static boolean hasStoragePermission(Context context) {
        return Utility.checkStorageAccessPermissions(context);
    }

    /** Adds the readable entries of the folder that the filter accepts, sorted, after those in the list. */
    public static ArrayList<FileListItem> loadEntries(ArrayList<FileListItem> list, File folder, FileFilter filter) {
        ArrayList<FileListItem> entries = new ArrayList<>();
        File[] files = folder.listFiles(filter);
        if (files != null) {
            for (File file : files) {
                if (file.canRead()) {
                    FileListItem item = new FileListItem();
                    item.setFilename(file.getName());
                    item.setDirectory(file.isDirectory());
                    item.setLocation(file.getAbsolutePath());
                    item.setTime(file.lastModified());
                    entries.add(item);
                }
            }
        }
        Collections.sort(entries);
        list.addAll(entries);
        return list;
    }

    /**
     * Whether large files are unlocked (a rewarded ad sets it).
     */
    public static boolean isAvailable(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("a_s_l_files_xsd", 0) == 1;
    }

    /**
     * Whether the app shows in the launcher, so a user knows it.
     */
    public static boolean isPackageListable(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }
}
