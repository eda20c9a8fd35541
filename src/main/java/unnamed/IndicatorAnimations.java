/*
 * Holds one slot for each indicator animation type plus an optional listener. Only the listener is
 * set here, so every animation field stays null until it is assigned. Listener declares no
 * methods.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.smarteist.autoimageslider.IndicatorView.animation.type.DropAnimation;
import com.smarteist.autoimageslider.IndicatorView.animation.type.ColorAnimation;
import com.smarteist.autoimageslider.IndicatorView.animation.type.FillAnimation;
import com.smarteist.autoimageslider.IndicatorView.animation.type.ScaleDownAnimation;
import com.smarteist.autoimageslider.IndicatorView.animation.type.SlideAnimation;
import com.smarteist.autoimageslider.IndicatorView.animation.type.SwapAnimation;
import com.smarteist.autoimageslider.IndicatorView.animation.type.ThinWormAnimation;
import com.smarteist.autoimageslider.IndicatorView.animation.type.WormAnimation;

public class IndicatorAnimations {
    public ColorAnimation colorAnimation;
    /**
     * Unlike the other slots, this one is typed ScaleAnimator rather than one of the imported
     * animation types.
     */
    public ScaleAnimator scaleAnimation;
    public WormAnimation wormAnimation;
    public SlideAnimation slideAnimation;
    public FillAnimation fillAnimation;
    public ThinWormAnimation thinWormAnimation;
    public DropAnimation dropAnimation;
    public ScaleDownAnimation scaleDownAnimation;
    public SwapAnimation swapAnimation;

    public Listener listener;

    public interface Listener {
    }

    /**
     * The listener may be null.
     */
    public IndicatorAnimations(@Nullable Listener listener) {
        this.listener = listener;
    }
}
