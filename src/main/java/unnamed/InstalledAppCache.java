/*
 * Static, process-wide state: cachedEntries is null until assigned, and LOCK is a shared monitor
 * object.
 */
package unnamed;

import java.util.List;

/**
 * The last list of installed apps made without the usage-access permission.
 */
public class InstalledAppCache {
    public static final Object LOCK = new Object();
    public static List<JunkEntry> cachedEntries;
}
