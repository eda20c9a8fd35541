/*
 * Mutable record of one session, with a random id fixed at creation and a start time that never
 * changes.
 */
package unnamed;

import java.util.UUID;

/**
 * One app-events session: when it started and last saw an event, how often it was interrupted,
 * where the app was opened from, and when it was restored from disk (Facebook's package-private
 * SessionInfo).
 */
public class SessionInfo2 {
    public final Long sessionStartTime;
    public Long sessionLastEventTime;
    public int interruptionCount;
    public AppLinkInfo sourceInfo;
    public long restoredTime;
    public UUID sessionId = UUID.randomUUID();

    public SessionInfo2(Long sessionStartTime, Long sessionLastEventTime) {
        this.sessionStartTime = sessionStartTime;
        this.sessionLastEventTime = sessionLastEventTime;
    }

    /**
     * From the start to the last event, 0 while either is unknown.
     */
    public long getSessionLength() {
        // Both times are boxed Longs, and checking null first avoids an unboxing crash; for
        // example, start 1000 and last event 4500 give 3500.
        return sessionStartTime == null || sessionLastEventTime == null ? 0 : sessionLastEventTime - sessionStartTime;
    }
}
