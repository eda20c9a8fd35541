/*
 * Declares only the empty listener interface; implementing it marks a type as such a listener.
 */
package unnamed;

/**
 * Material's package-private FloatingActionButtonImpl, which tells a listener when a show or hide
 * animation of the button has ended.
 */
public final class AnimatedVisibility {
    public interface AnimationEndListener {
    }
}
