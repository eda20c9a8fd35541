/*
 * onTitle keeps nothing: each title goes to the log after the onReceivedTitle prefix.
 */
package unnamed;

import com.safedk.android.utils.Logger;

/**
 * Sees each page title as the page reports it; it only logs it.
 */
public class TitleTracker {
    public static void onTitle(String title) {
        Logger.d("onReceivedTitle " + title);
    }
}
