package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for smarteist autoimageslider's SliderPager (the library is not served): a pager that
 * lays its pages side by side, each as wide as the pager, and the page transformers that move them.
 */
public class SliderPager extends ViewGroup {

    public SliderPager(Context context) {
        super(context);
    }

    public SliderPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts child i at i times the pager width and never measures or scrolls the children, unlike
     * the library's ViewPager-based pager, which measures its pages and moves between them by
     * scrolling.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * width, 0, (i + 1) * width, bottom - top);
        }
    }

    /**
     * Moves a page for its position: 0 is the page in view, -1 one page to the left, 1 one to the
     * right.
     */
    public interface PageTransformer {
        void transformPage(View page, float position);
    }
}
