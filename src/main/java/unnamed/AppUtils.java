package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.webkit.URLUtil;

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
