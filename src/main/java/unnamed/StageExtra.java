/*
 * Eight buckets made together with the result, tagged with category numbers 1 to 5, 9 and 10, and
 * 999 for the guide row.
 */
package unnamed;

/**
 * The big-file scan's result: the large files by category, and the guide row shown while locked.
 */
public class StageExtra {
    public final CacheInfo guideInfo = new CacheInfo(999);
    public final CacheInfo apkInfo = new CacheInfo(1);
    public final CacheInfo zipInfo = new CacheInfo(2);
    public final CacheInfo audioInfo = new CacheInfo(3);
    public final CacheInfo videoInfo = new CacheInfo(4);
    public final CacheInfo imageInfo = new CacheInfo(5);
    public final CacheInfo documentInfo = new CacheInfo(9);
    public final CacheInfo otherInfo = new CacheInfo(10);
}
