/*
 * There is one static slot, so a new hand-off replaces any link not yet taken.
 */
package unnamed;

/**
 * The link HolderActivity hands to HolderService; read and written under the lock on this class.
 */
public class PendingSite {
    public static DownloadItem2 pending;
}
