/*
 * Every method writes one info-level line under the tag Analytics and sends nothing anywhere else;
 * the events differ only in how that line is built. Null strings print as the word null, except a
 * null ad, which leaves the network part empty, so error paths can pass null.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.applovin.mediation.MaxAd;

import org.json.JSONObject;

/**
 * The app's analytics events. No analytics service is joined, so each event is only logged.
 */
public class AnalyticsTracker {
    private static final String TAG = "Analytics";
    public static String userId = "";

    /**
     * The params object is printed through its toString, as compact JSON text.
     */
    public static void track2(Context context, String event, JSONObject params) {
        Log.i(TAG, event + " " + params);
    }

    public static void trackAdEvent(Context context, String event, String placement, String requestId, MaxAd ad, String format) {
        Log.i(TAG, event + " placement=" + placement + " request=" + requestId + " network=" + (ad == null ? "" : ad.getNetworkName()) + " format=" + format);
    }

    public static void trackAdError(Context context, String event, String placement, String requestId, String message, String format) {
        Log.i(TAG, event + " placement=" + placement + " request=" + requestId + " error=" + message + " format=" + format);
    }

    public static void trackEntryClick(Context context, String entry) {
        Log.i(TAG, "entry_click " + entry);
    }

    public static void trackResultPageClick(Context context, String tool) {
        Log.i(TAG, "result_page_click " + tool);
    }

    public static void trackSceneClick(Context context, String scene) {
        Log.i(TAG, "scene_click " + scene);
    }

    public static void trackShortcutClick(Context context, String shortcut) {
        Log.i(TAG, "shortcut_click " + shortcut);
    }

    public static void trackSource(Context context, String event, String value) {
        Log.i(TAG, event + " " + value);
    }
}
