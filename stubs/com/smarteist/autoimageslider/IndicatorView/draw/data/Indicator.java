package com.smarteist.autoimageslider.IndicatorView.draw.data;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

/**
 * Stand-in for smarteist autoimageslider's Indicator (the library is not served): the state the
 * slider's page indicator is drawn from, as IndicatorDrawer reads it.
 */
public class Indicator {
    /**
     * Public fields, where the library's Indicator keeps them private behind getters and setters.
     */
    public float radius;
    public int stroke;
    public float scaleFactor;
    public int selectedColor;
    public int unselectedColor;
    public int selectedPosition;
    public IndicatorAnimationType animationType;

    public IndicatorAnimationType getAnimationType() {
        return animationType;
    }
}
