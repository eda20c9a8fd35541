/*
 * Wraps startActivity so that any exception, such as no activity matching the intent, is logged
 * with the intent and dropped.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public final class SafeStarter {
    /**
     * Starts the activity; a failure is only logged.
     */
    public static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e("SafeStarter", "start " + intent, e);
        }
    }
}
