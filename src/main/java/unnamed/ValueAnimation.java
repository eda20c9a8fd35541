/*
 * Each subclass supplies createScaleHolder for the given isReverse. baseValue and scaleFactor are
 * open fields that start at zero, while the listener is fixed at construction.
 */
package unnamed;

import android.animation.PropertyValuesHolder;

import androidx.annotation.NonNull;

/**
 * An indicator animation between a base value and that value times a scale factor, reported to
 * its listener (the slider's animation base that ScaleAnimator extends).
 */
public abstract class ValueAnimation {
    public final IndicatorAnimations.Listener listener;
    public int baseValue;
    public float scaleFactor;

    public ValueAnimation(@NonNull IndicatorAnimations.Listener listener) {
        this.listener = listener;
    }

    @NonNull
    public abstract PropertyValuesHolder createScaleHolder(boolean isReverse);
}
