/*
 * Starts a new session unless one is already current. It first rebuilds the previous session from
 * the default shared preferences and logs its deactivation. It then stores a new session in
 * SessionState and logs its activation with the given source info.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.UUID;

public final class SessionInitTask implements Runnable {
    public final Context context;
    public final String applicationId;
    public final long startTime;
    public final AppLinkInfo sourceInfo;

    public SessionInitTask(Context context, String applicationId, long startTime, AppLinkInfo appLinkInfo) {
        this.context = context;
        this.applicationId = applicationId;
        this.startTime = startTime;
        this.sourceInfo = appLinkInfo;
    }

    @Override
    public void run() {
        // An existing current session makes the run do nothing.
        if (SessionState.currentSession == null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext());
            long sessionStartTime = preferences.getLong("com.facebook.appevents.SessionInfo.sessionStartTime", 0);
            long sessionEndTime = preferences.getLong("com.facebook.appevents.SessionInfo.sessionEndTime", 0);
            String sessionId = preferences.getString("com.facebook.appevents.SessionInfo.sessionId", null);

            SessionInfo2 prevSessionInfo = null;
            // The previous session is rebuilt only when the start and end times are both non-zero
            // and an id is stored; values that are missing read back as 0 or null.
            if (sessionStartTime != 0 && sessionEndTime != 0 && sessionId != null) {
                prevSessionInfo = new SessionInfo2(sessionStartTime, sessionEndTime);
                prevSessionInfo.interruptionCount = preferences.getInt("com.facebook.appevents.SessionInfo.interruptionCount", 0);

                SharedPreferences sourcePreferences = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext());
                String sourceApplication = null;

                AppLinkInfo sourceAppLinkInfo = null;
                // Source info is restored only if a calling package was stored; otherwise it stays
                // null.
                if (sourcePreferences.contains("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage")) {
                    sourceApplication = sourcePreferences.getString(
                            "com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage",
                            null
                    );
                    boolean isOpenedByAppLink = sourcePreferences.getBoolean(
                            "com.facebook.appevents.SourceApplicationInfo.openedByApplink",
                            false
                    );
                    sourceAppLinkInfo = new AppLinkInfo(sourceApplication, isOpenedByAppLink);
                }

                prevSessionInfo.sourceInfo = sourceAppLinkInfo;

                prevSessionInfo.restoredTime = (System.currentTimeMillis());
                // UUID.fromString throws IllegalArgumentException if the stored id is not in UUID
                // form.
                prevSessionInfo.sessionId = (UUID.fromString(sessionId));
            }

            if (prevSessionInfo != null) {
                // The old session's deactivation is logged before the new session replaces it.
                SessionLogger.logDeactivation(
                        context,
                        applicationId,
                        prevSessionInfo,
                        SessionState.loggingTag
                );
            }

            // The new session has no end time yet, and its source is the info passed to the
            // constructor.
            SessionState.currentSession = (new SessionInfo2(startTime, null));
            SessionState.currentSession.sourceInfo = sourceInfo;

            SessionLogger.logActivation(
                    context,
                    applicationId,
                    sourceInfo,
                    SessionState.loggingTag
            );
        }
    }
}
