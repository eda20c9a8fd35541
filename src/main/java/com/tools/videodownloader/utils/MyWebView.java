/*
 * A WebView that toggles an enclosing SwipeRefreshLayout. When a touch goes down, pull-to-refresh
 * is disabled. When an over-scroll is clamped at an edge, it is enabled again. Neither step has
 * any effect when the parent is some other kind of view.
 */
package com.tools.videodownloader.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class MyWebView extends WebView {

    public MyWebView(Context context, AttributeSet attributeSet) {
        // Passes 0 for both the default style attribute and the default style resource.
        super(context, attributeSet, 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The WebView handles the event first, and its result is returned unchanged after the
        // parent is adjusted.
        var handleResult = super.onTouchEvent(event);
        var action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            ViewParent parentView = this.getParent();
            if (parentView instanceof SwipeRefreshLayout refreshLayout) {
                refreshLayout.setEnabled(false);
            }
        }
        return handleResult;
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // A clamped flag means the scroll reached the content edge on that axis, which is the only
        // case that re-enables refresh.
        if (clampedX || clampedY) {
            ViewParent parentView = this.getParent();
            if (parentView instanceof SwipeRefreshLayout refreshLayout) {
                refreshLayout.setEnabled(true);
            }
        }
    }
}
