/*
 * Classifies a fling by comparing its horizontal and vertical travel and passes the winning
 * direction to onSwipe, which subclasses override.
 */
package com.welrozo.easy.browser.newimpl;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a fling into the direction it mostly went.
 */
public class OnSwipeListener extends GestureDetector.SimpleOnGestureListener {

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float dx = e2.getX() - e1.getX(), dy = e2.getY() - e1.getY();
        // Ties go vertical; screen y grows downward, so dx 30, dy -80 reports up.
        if (Math.abs(dx) > Math.abs(dy)) {
            return onSwipe(dx > 0 ? Direction.right : Direction.left);
        }
        return onSwipe(dy > 0 ? Direction.down : Direction.up);
    }

    public boolean onSwipe(Direction direction) {
        // The default leaves the fling unconsumed.
        return false;
    }

    public enum Direction {up, down, left, right}
}
