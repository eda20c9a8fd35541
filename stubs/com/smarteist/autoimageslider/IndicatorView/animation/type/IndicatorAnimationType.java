package com.smarteist.autoimageslider.IndicatorView.animation.type;

/**
 * Stand-in for smarteist autoimageslider's IndicatorAnimationType (the library is not served):
 * the indicator animations that the copies in unnamed tell apart.
 */
public enum IndicatorAnimationType {
    /**
     * Only three constants, where the library's type also has NONE, COLOR, WORM, SLIDE, THIN_WORM,
     * DROP and SWAP.
     */
    FILL, SCALE, SCALE_DOWN
}
