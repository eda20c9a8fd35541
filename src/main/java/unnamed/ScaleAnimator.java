/*
 * Scale animation that builds an int PropertyValuesHolder running between baseValue and baseValue
 * times scaleFactor, both inherited. The reverse case swaps the ends and uses a different property
 * name.
 */
package unnamed;

import android.animation.IntEvaluator;
import android.animation.PropertyValuesHolder;

import androidx.annotation.NonNull;

public class ScaleAnimator extends ValueAnimation {
    public ScaleAnimator(@NonNull IndicatorAnimations.Listener listener) {
        super(listener);
    }

    @Override
    @NonNull
    public PropertyValuesHolder createScaleHolder(boolean isReverse) {
        PropertyValuesHolder holder;
        if (isReverse) {
            // Product is truncated by the int cast; with baseValue 10 and scaleFactor 0.7 this
            // runs from 7 back to 10.
            holder = PropertyValuesHolder.ofInt("ANIMATION_SCALE_REVERSE", (int) (baseValue * scaleFactor), baseValue);
        } else {
            holder = PropertyValuesHolder.ofInt("ANIMATION_SCALE", baseValue, (int) (baseValue * scaleFactor));
        }
        holder.setEvaluator(new IntEvaluator());
        return holder;
    }
}
