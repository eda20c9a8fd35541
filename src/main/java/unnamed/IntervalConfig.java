/*
 * Static settings read by the cleaner, with empty setup hooks for each junk type.
 */
package unnamed;

/**
 * The cleaner's settings: how often a boost is offered, and from what size a file counts as large.
 */
public final class IntervalConfig {
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes. The check is inclusive, so a file of exactly that size
     * counts as large.
     */
    public static final long LARGE_FILE_SIZE = 10L * 1024 * 1024;

    public static long getInterval() {
        return 900000;
    }

    public static boolean isSizeInRange(long length) {
        return length >= LARGE_FILE_SIZE;
    }

    // The junk entry types keep no state of their own to set up.
    public static void initForType1() {
    }

    public static void initForType2() {
    }

    public static void initForType3() {
    }

    public static void initForType11() {
    }
}
