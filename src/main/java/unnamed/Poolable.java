/*
 * Implementers put themselves back into their pool when release is called.
 */
package unnamed;

/**
 * A key that goes back to its pool once GroupedLinkedMap no longer needs it (Glide's
 * package-private bitmap_recycle.Poolable).
 */
public interface Poolable {
    void release();
}
