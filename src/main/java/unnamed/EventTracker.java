package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * The video downloader's analytics events. No analytics service is joined, so each event is only
 * logged.
 */
public class EventTracker {
    private static final String TAG = "Analytics";

    public static void logEvent(Context context, String name) {
        Log.i(TAG, name);
    }

    public static void logDownloadEvent(Context context, String name, boolean success, String value) {
        Log.i(TAG, name + " success=" + success + " " + value);
    }
}
