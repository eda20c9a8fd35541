package com.smarteist.autoimageslider.IndicatorView.draw.data;

/**
 * Stand-in for smarteist autoimageslider's Indicator (the library is not served): the state an
 * indicator is drawn from; PaintContext holds one and calls nothing on it.
 */
public class Indicator {
}
