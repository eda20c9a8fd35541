/*
 * Provides static helpers that link a video downloader to the app: they open activities, show
 * toasts, log events and show interstitials. Every helper that reads the process-wide callback
 * does nothing while it is null. handleDownloadAction and openSplashScreen cast it to
 * AppDownloadCallback to reach its application. Each activity launch goes through
 * startActivitySafely, and launches from a non-Activity context add FLAG_ACTIVITY_NEW_TASK.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.safedk.android.utils.Logger;
import com.welrozo.easy.browser.activity.BrowserActivity;
import com.welrozo.easy.browser.activity.SplashActivity;
import com.tools.videodownloader.DownloadFileActivity;

public class DownloadHelper {
    public static Context appContext;
    public static DownloadCallback callback;
    /**
     * Holds the requested flag from the most recent openDownloadActivity call.
     */
    public static boolean downloadRequested;


    public static DatabaseHelper getDatabaseHelper() {
        // Each call builds a new helper on VideoDownloader.db with schema version 2.
        return new DatabaseHelper(appContext, "VideoDownloader.db", null, 2);
    }

    public static void handleDownloadAction(String text, int type) {
        // The callback is copied to a local once, so the null check and the cast use the same
        // reference.
        DownloadCallback current = callback;
        if (current != null) {
            AppDownloadCallback appCallback = (AppDownloadCallback) current;
            // Type 2 opens text in BrowserActivity through its OPEN extra, type 1 shows text as a
            // toast, and any other type does nothing.
            if (type == 2) {
                startActivitySafely(appCallback.application, new Intent(appCallback.application, BrowserActivity.class).putExtra("OPEN", text).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (type == 1) {
                AppHelper.showToast(appCallback.application.getApplicationContext(), text);
            }
        }
    }

    public static void trackEvent(Context context, String entry, String url) {
        DownloadCallback current = callback;
        if (current != null) {
            // entry is logged as the event name, and only while a callback is registered.
            EventTracker.logEvent(context, entry);
        }
    }

    public static void trackDownload(Context context, int stage, boolean success, String value) {
        DownloadCallback current = callback;
        if (current != null) {
            // Stage 1 logs download_start and stage 2 logs download_result, each with the success
            // flag and value; stage 0 and other values log nothing.
            if (stage != 0) {
                if (stage == 2) {
                    EventTracker.logDownloadEvent(context, "download_result", success, value);
                } else if (stage == 1) {
                    EventTracker.logDownloadEvent(context, "download_start", success, value);
                }
            }
        }
    }

    public static void showInterstitial(Activity activity, int type) {
        DownloadCallback current = callback;
        if (current != null) {
            // VIP users see no interstitial; for others, types 1 and 2 pass different fixed codes
            // to InterstitialAdManager, and other types show nothing.
            if (!VipManager.isVip()) {
                if (type == 1) {
                    InterstitialAdManager.showInterstitial(activity, 31);
                }
                if (type == 2) {
                    InterstitialAdManager.showInterstitial(activity, 33);
                }
            }
        }
    }

    public static void openDownloadActivity(Context context, final String url, boolean requested) {
        // The flag is stored before the launch, so it already holds the new value when the
        // activity starts.
        downloadRequested = requested;
        Intent intent = new Intent(context, DownloadFileActivity.class);
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT is set on every launch. NEW_TASK is added only for a
        // non-Activity context, because such a context needs a task to start into.
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

        if (context instanceof Activity) {
            startActivitySafely(context, intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivitySafely(context, intent);
        }
        // The event is logged after the launch call returns.
        trackEvent(context, "download", url);
    }

    public static void openSplashScreen() {
        DownloadCallback current = callback;
        if (current != null) {
            Context applicationContext = ((AppDownloadCallback) current).application.getApplicationContext();
            Intent intent = new Intent(applicationContext, SplashActivity.class);
            // NEW_TASK with CLEAR_TASK clears the task's existing activities, so SplashActivity
            // becomes its only one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivitySafely(applicationContext, intent);
        }
    }

    public static void playVideo(Context context, String videoUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(videoUri), "video/*");
        if (context instanceof Activity) {
            startActivitySafely(context, intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivitySafely(context, intent);
        }
    }

    public static void startActivitySafely(Context context, Intent intent) {
        // A fixed debug line is logged before the null check, so it appears even when intent is
        // null.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
