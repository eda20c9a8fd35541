package unnamed;

import android.content.SharedPreferences;

/**
 * The app's shared helpers; prefs is the app's own preference file, set when the app starts.
 */
public class AppHelper {
    public static SharedPreferences prefs;

    public static void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public static int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public static void setInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
