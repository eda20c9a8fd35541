package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Forwards only start and end to the owner. A cancelled animation still reaches onAnimationEnd,
 * because Animator reports the end after a cancel.
 */
public final class AnimationStateListener extends AnimatorListenerAdapter {

    public final AnimationOwner owner;

    public AnimationStateListener(AnimationOwner owner) {
        this.owner = owner;
    }

    /**
     * <p>Notifies the start of the animation.</p>
     *
     * @param animation The started animation.
     */
    @Override
    public void onAnimationStart(final Animator animation) {
        owner.onAnimationStarted();
    }

    /**
     * <p>Notifies the end of the animation.</p>
     *
     * @param animation The animation which reached its end.
     */
    @Override
    public void onAnimationEnd(final Animator animation) {
        owner.onAnimationEnded();
    }

}
