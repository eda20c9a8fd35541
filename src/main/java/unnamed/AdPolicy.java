/*
 * Restricted exactly when the checker's result is non-empty, so one flagged check is enough.
 */
package unnamed;

/**
 * A device that any device check flags (virtual, emulator, root, developer mode) gets only the
 * restricted ads.
 */
public class AdPolicy {
    public static boolean isRestricted() {
        return !DeviceInfo.getChecker().isEmpty();
    }
}
