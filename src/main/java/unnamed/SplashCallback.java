/*
 * Single callback the splash timer calls to move on.
 */
package unnamed;

/**
 * Told when the splash is over.
 */
public interface SplashCallback {
    void next();
}
