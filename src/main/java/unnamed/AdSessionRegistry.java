/*
 * One shared instance holds a mutable list of session records; getAdSessions returns that live
 * list itself, not a copy, so changes made through it change the registry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The Open Measurement ad sessions that are running (OMID's ad session registry).
 */
public class AdSessionRegistry {
    public static final AdSessionRegistry INSTANCE = new AdSessionRegistry();
    public final ArrayList<AdSessionRecord> adSessions = new ArrayList<>();

    public Collection<AdSessionRecord> getAdSessions() {
        return adSessions;
    }
}
