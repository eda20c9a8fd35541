package com.smarteist.autoimageslider.IndicatorView.animation.type;

/**
 * Stand-in for smarteist autoimageslider's DropAnimation (the library is not served): the copies in
 * unnamed hold one as a field and call nothing on it.
 */
public class DropAnimation {
}
