/*
 * A mutable holder whose fields start at false and zero until they are set.
 */
package unnamed;

/**
 * What a boost is started with; the boost fills in how much memory it freed.
 */
public class CleanTargetData {
    public boolean enabled;
    public long interval;
    public long cleanableSize;
}
