/*
 * A single static monitor, so every block synchronized on it excludes all the others.
 */
package unnamed;

/**
 * Held while a clean works, so that the result waits for it.
 */
public class CleanLock {
    public static final Object lock = new Object();
}
