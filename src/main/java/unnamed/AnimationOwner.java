/*
 * Implementers react to their animation starting and ending through these two callbacks.
 */
package unnamed;

/**
 * Told when its animation starts and ends (through AnimationStateListener).
 */
public interface AnimationOwner {
    void onAnimationStarted();

    void onAnimationEnded();
}
