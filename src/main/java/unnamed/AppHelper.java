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
}
