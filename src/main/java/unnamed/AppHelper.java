/*
 * Gathers static helpers the screens call: preference reads and writes, permission checks and
 * requests, toasts, screen launches and posting to the main thread. prefs is null until
 * AppComponents.onCreate assigns it, so the preference helpers throw NullPointerException when
 * called earlier. Storage requests with code 111 pair with permissionScreen: it names the screen
 * to open, and handlePermissionResult opens it once the grant is in and then clears it.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.norlatec.CA;
import com.welrozo.easy.browser.activity.BrowserActivity;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The app's shared helpers; prefs is the app's own preference file, set when the app starts.
 */
public class AppHelper {
    public static SharedPreferences prefs;

    /**
     * apply updates memory at once and writes to disk in the background, so a read right after
     * sees the new value.
     */
    public static void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /** An activity PendingIntent; Android 12 and later require the mutability flag. */
    public static PendingIntent getPendingActivity(Context context, int requestCode, Intent intent) {
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    // The permission helpers hand on to EasyPermissions.
    public static boolean hasPermission(Activity activity, String permission) {
        return EasyPermissions.hasPermissions(activity, permission);
    }

    public static void requestPermissions(Activity activity, String rationale, int requestCode, String... permissions) {
        EasyPermissions.requestPermissions(activity, rationale, requestCode, permissions);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object receiver) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, receiver);
    }

    public static boolean isAnyPermissionPermanentlyDenied(Activity activity, List<String> permissions) {
        return EasyPermissions.somePermissionPermanentlyDenied(activity, permissions);
    }

    public static boolean isPermissionDenied(Activity activity, String permission) {
        return EasyPermissions.somePermissionDenied(activity, permission);
    }

    /**
     * Toast.makeText needs a thread with a looper, normally the main thread.
     */
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static int getInt(String key) {
        // A missing key reads as 0.
        return prefs.getInt(key, 0);
    }

    public static void setInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    // Leaving the downloads screen after a download began shows the download interstitial.
    public static void onDownloadScreenClosed(Activity activity) {
        DownloadHelper.showInterstitial(activity, 1);
    }

    public static boolean hasStoragePermission(Activity activity) {
        // Checks the platform permission directly, unlike hasPermission above, which goes through
        // EasyPermissions.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /** The cleaner screen whose storage request (code 111) waits for the user's answer. */
    public static Class<? extends Activity> permissionScreen;

    /**
     * A storage grant (code 111) opens the cleaner screen that asked for it.
     */
    public static void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
        if (requestCode == 111) {
            // Opens the waiting screen only if storage is now granted; a denial opens nothing.
            if (permissionScreen != null && hasStoragePermission(activity)) {
                ActivityLauncher.launch(activity, new Intent(activity, permissionScreen));
            }
            // Cleared whatever the answer was, so a later result for code 111 cannot reopen the
            // same screen.
            permissionScreen = null;
        }
    }

    /**
     * The pop-ups' action: a boost.
     */
    public static void handleAction(Activity activity) {
        CA.startWithDefaults(activity);
    }

    public static void openBatterySaver(Activity activity) {
        CA.start(activity, 16, new CleanTargetData());
    }

    /**
     * Nothing follows the result page: the screen under it shows again.
     */
    public static void onCleanPageExit(Activity activity) {
    }

    public static void openSearch(Context context) {
        context.startActivity(new Intent(context, BrowserActivity.class));
    }

    public static void openUrl(Context context, String url) {
        // An explicit intent, so the URL always opens in BrowserActivity; Uri.parse does not check
        // the text.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url), context, BrowserActivity.class));
    }

    /**
     * Runs the task on the main thread, after what is already queued there.
     */
    public static void runOnUiThread(Runnable task) {
        // Even when called from the main thread, the task waits its turn instead of running at
        // once.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(task);
    }
}
