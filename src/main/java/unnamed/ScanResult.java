/*
 * Three buckets made together with the result, each keyed by its category number.
 */
package unnamed;

/**
 * The image scan's result: screenshots (6) and thumbnail caches (7) to clean, other pictures (5)
 * to look through.
 */
public class ScanResult {
    public final CacheInfo emojiInfo = new CacheInfo(6);
    public final CacheInfo mediaInfo = new CacheInfo(5);
    public final CacheInfo logInfo = new CacheInfo(7);
}
