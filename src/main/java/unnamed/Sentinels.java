/*
 * Exposes one shared Sentinel instance and one shared lock object as constants.
 */
package unnamed;

public interface Sentinels {

    Sentinel HOLDER = Sentinel.INSTANCE;

    final class Sentinel {
        public static final Sentinel INSTANCE = new Sentinel();
        public static final Object LOCK = new Object();
    }
}
