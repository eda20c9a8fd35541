package unnamed;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * The app's analytics events. No analytics service is joined, so each event is only logged.
 */
public class AnalyticsTracker {
    private static final String TAG = "Analytics";

    public static void track2(Context context, String event, JSONObject params) {
        Log.i(TAG, event + " " + params);
    }

    public static void trackEntryClick(Context context, String entry) {
        Log.i(TAG, "entry_click " + entry);
    }
}
