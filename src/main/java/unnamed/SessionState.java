/*
 * Static fields shared across the process; both start null until set.
 */
package unnamed;

/**
 * The app-events session that is current (Facebook's ActivityLifecycleTracker state, private
 * there), and the tag its activation and deactivation are logged under.
 */
public class SessionState {
    public static SessionInfo2 currentSession;
    public static String loggingTag;
}
