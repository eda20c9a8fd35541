/*
 * Wraps one long, fixed once constructed.
 */
package unnamed;

/**
 * The junk scan's total size in bytes.
 */
public class SdcardMainInfo {
    public final long count;

    public SdcardMainInfo(long count) {
        this.count = count;
    }
}
