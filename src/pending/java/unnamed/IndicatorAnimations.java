package unnamed;

import androidx.annotation.Nullable;

import com.smarteist.autoimageslider.IndicatorView.animation.type.DropAnimation;

/**
 * One field per animation type. The constructor sets only the listener, so all of them start null.
 */
public class IndicatorAnimations {
    public ColorAnimator colorAnimation;
    public ScaleAnimator scaleAnimation;
    public WormAnimator wormAnimation;
    public SlideAnimator slideAnimation;
    public FillAnimator fillAnimation;
    public ThinWormAnimator thinWormAnimation;
    public DropAnimation dropAnimation;
    public ScaleDownAnimator scaleDownAnimation;
    public SwapAnimator swapAnimation;

    public Listener listener;

    public interface Listener {
    }

    /**
     * listener may be null.
     */
    public IndicatorAnimations(@Nullable Listener listener) {
        this.listener = listener;
    }
}
