package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The app's shared helpers; prefs is the app's own preference file, set when the app starts.
 */
public class AppHelper {
    public static SharedPreferences prefs;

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
}
