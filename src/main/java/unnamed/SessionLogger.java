/*
 * Formats each session event into one debug log line; deactivation also reports the session's id,
 * length, interruption count and source.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Logs a session's activation and deactivation as app events (Facebook's package-private
 * SessionLogger); app events go nowhere here but the log.
 */
public class SessionLogger {
    public static void logActivation(Context context, String applicationId, AppLinkInfo sourceInfo, String tag) {
        Log.d("SessionLogger", "fb_mobile_activate_app " + applicationId + " source=" + sourceInfo + " tag=" + tag);
    }

    public static void logDeactivation(Context context, String applicationId, SessionInfo2 session, String tag) {
        // session must not be null, since its fields are read directly; getSessionLength gives 0
        // when a time is missing.
        Log.d("SessionLogger", "fb_mobile_deactivate_app " + applicationId + " id=" + session.sessionId + " length=" + session.getSessionLength()
                + " interruptions=" + session.interruptionCount + " source=" + session.sourceInfo + " tag=" + tag);
    }
}
