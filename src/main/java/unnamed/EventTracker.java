/*
 * Writes analytics events to the Android log at info level under the tag Analytics. The Context
 * arguments are ignored, and a Bundle is printed through its toString.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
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

    /**
     * An event of the cleaner's screens.
     */
    public void logEvent(String name, Bundle params) {
        Log.i(TAG, name + " " + params);
    }

    public static void logDownloadEvent(Context context, String name, boolean success, String value) {
        Log.i(TAG, name + " success=" + success + " " + value);
    }
}
