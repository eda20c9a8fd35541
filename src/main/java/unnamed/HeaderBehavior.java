/*
 * Moves a header with touch drags and flings it on release. onInterceptTouchEvent decides on
 * ACTION_DOWN whether a drag may start, and takes over the gesture once a move passes the touch
 * slop. onTouchEvent then shifts the header by each move's delta through scrollByOffset. On
 * ACTION_UP it starts an OverScroller fling, whose frames FlingRunnable applies through
 * scrollToOffset until the fling stops and onFlingFinished runs. Subclasses supply the base offset
 * and the clamping; the pointer id, last Y, velocity tracker and scroller carry state between
 * these calls.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.WeakReference;

/**
 * Drag and fling handling for a header in a CoordinatorLayout. The code casts the child to
 * AppBarLayout, so only that use works.
 */
public abstract class HeaderBehavior<V extends View> extends ViewOffsetBehavior<V> {
    /**
     * -1 means no pointer is tracked. It is set on a drag's down and moved to the remaining
     * pointer on a secondary pointer up.
     */
    public int activePointerId;
    public boolean isDragging;
    /**
     * Y in pixels of the tracked pointer at the last handled event; each move's delta is measured
     * from it.
     */
    public int lastTouchY;
    /**
     * -1 until the first intercept call, which reads the scaled slop for the parent's context.
     */
    public int touchSlop;
    /**
     * Obtained when a drag starts on down, fed every event, and recycled and cleared on up or
     * cancel.
     */
    @Nullable
    public VelocityTracker velocityTracker;
    /**
     * Created on the first up that has a tracker, then reused for later flings.
     */
    public OverScroller scroller;
    /**
     * The animation frame callback of a running fling; it is removed before a new fling is
     * started.
     */
    @Nullable
    public Runnable flingRunnable;
    /**
     * When set, a drag may start only if the referenced child is still alive; null means there is
     * no such gate.
     */
    @Nullable
    public WeakReference<View> lastNestedScrollingChildRef;

    /**
     * The base value from which scrollByOffset subtracts the drag delta to get the target offset.
     */
    public abstract int getMaxOffset();

    /**
     * Subclass hook that receives a target offset and its allowed bounds; both scroll helpers
     * return its int result unchanged.
     */
    public abstract int clampOffset(CoordinatorLayout parent, V header, int offset, int minOffset, int maxOffset);

    /**
     * Example: base 0 and deltaY 30 give target -30, which clampOffset then limits to [minY,
     * maxY].
     */
    public final int scrollByOffset(CoordinatorLayout parent, V header, int deltaY, int minY, int maxY) {
        return this.clampOffset(parent, header, this.getMaxOffset() - deltaY, minY, maxY);
    }

    public int scrollToOffset(CoordinatorLayout parent, V header, int offset) {
        // Passes the widest int bounds, so any limiting of a fling position is up to clampOffset.
        return this.clampOffset(parent, header, offset, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    /**
     * The settle step after a fling or an up without one; nothing here.
     */
    public void onFlingFinished(CoordinatorLayout parent, V layout) {
    }

    /**
     * The lowest offset a drag may reach: the header's whole height.
     */
    public int getMaxDragOffset(V view) {
        return -view.getHeight();
    }

    /**
     * Both constructors use -1 to mark the pointer and the touch slop as unknown.
     */
    public HeaderBehavior() {
        this.activePointerId = -1;
        this.touchSlop = -1;
    }

    public HeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activePointerId = -1;
        this.touchSlop = -1;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent ev) {
        // The slop is read once, on the first event, because a Context is needed for it.
        if(this.touchSlop < 0) {
            this.touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        }

        // After a drag was armed on down, a move farther than the slop takes the gesture. Example:
        // slop 8, lastTouchY 100, y 109 gives 9 > 8, so the event is intercepted.
        if(ev.getActionMasked() == MotionEvent.ACTION_MOVE && this.isDragging) {
            // Without a tracked pointer, or with that pointer gone from the event, the move is not
            // intercepted.
            if(this.activePointerId == -1) {
                return false;
            }

            int pointerIndex = ev.findPointerIndex(this.activePointerId);
            if(pointerIndex == -1) {
                return false;
            }

            int y = (int)ev.getY(pointerIndex);
            if(Math.abs(y - this.lastTouchY) > this.touchSlop) {
                this.lastTouchY = y;
                return true;
            }
        }

        if(ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Clears the old pointer first, so a down that cannot drag leaves nothing tracked.
            this.activePointerId = -1;
            int x = (int)ev.getX();
            int y = (int)ev.getY();
            // The header can be dragged only while the last nested scrolling child is shown and scrolled to its top
            boolean canDrag;
            WeakReference<View> scrollingChildRef = this.lastNestedScrollingChildRef;
            if(scrollingChildRef != null) {
                View scrollingChild = scrollingChildRef.get();
                canDrag = scrollingChild != null && scrollingChild.isShown() && !scrollingChild.canScrollVertically(-1);
            } else {
                canDrag = true;
            }

            // The down must also land inside the child's bounds.
            this.isDragging = canDrag && parent.isPointInChildBounds(child, x, y);
            if(this.isDragging) {
                this.lastTouchY = y;
                this.activePointerId = ev.getPointerId(0);
                if(this.velocityTracker == null) {
                    this.velocityTracker = VelocityTracker.obtain();
                }

                OverScroller scroller = this.scroller;
                // A down during a running fling stops it and intercepts at once, so the finger
                // catches the header.
                if(scroller != null && !scroller.isFinished()) {
                    this.scroller.abortAnimation();
                    return true;
                }
            }
        }

        // Every event that reaches this point feeds the tracker, so the up can compute a velocity.
        VelocityTracker tracker = this.velocityTracker;
        if(tracker != null) {
            tracker.addMovement(ev);
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent ev) {
        // Set when an up launched a fling or settle. The up then still counts as handled, even
        // though isDragging is cleared when control falls into the cancel case.
        boolean consumeUp = false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_UP: {
                VelocityTracker upTracker = this.velocityTracker;
                if(upTracker != null) {
                    upTracker.addMovement(ev);
                    // Units of 1000 give the velocity in pixels per second.
                    this.velocityTracker.computeCurrentVelocity(1000);
                    float vel = this.velocityTracker.getYVelocity(this.activePointerId);
                    AppBarLayout appBarLayout = (AppBarLayout)child;
                    // The fling stays within [-totalScrollRange, 0]; a scroll range of 200 bounds
                    // it to [-200, 0].
                    int maxOffset = -appBarLayout.getTotalScrollRange();
                    // Drops a still-posted frame of an earlier fling, so only one runnable drives
                    // the shared scroller.
                    Runnable pendingFling = this.flingRunnable;
                    if(pendingFling != null) {
                        child.removeCallbacks(pendingFling);
                        this.flingRunnable = null;
                    }

                    if(this.scroller == null) {
                        this.scroller = new OverScroller(child.getContext());
                    }

                    this.scroller.fling(0, this.getTopAndBottomOffset(), 0, Math.round(vel), 0, 0, maxOffset, 0);
                    // True when the new fling has frames to run; otherwise the settle step runs at
                    // once.
                    if(this.scroller.computeScrollOffset()) {
                        ViewCompat.postOnAnimation(child, this.flingRunnable = new FlingRunnable(parent, child));
                    } else {
                        onFlingFinished(parent, child);
                    }

                    consumeUp = true;
                }
            }
            // an up event ends the drag just like a cancel
            case MotionEvent.ACTION_CANCEL: {
                this.isDragging = false;
                this.activePointerId = -1;
                if(this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // A tracked pointer that is missing from the event returns false before the
                // tracker is fed.
                int pointerIndex = ev.findPointerIndex(this.activePointerId);
                if(pointerIndex != -1) {
                    int y = (int)ev.getY(pointerIndex);
                    // dy is positive when the finger moves up. Example: lastTouchY 300 and y 280
                    // give dy 20, so the target is base - 20, limited to [-height, 0].
                    int dy = this.lastTouchY - y;
                    this.lastTouchY = y;
                    this.scrollByOffset(parent, child, dy, getMaxDragOffset(child), 0);
                    break;
                }

                return false;
            }
            case MotionEvent.ACTION_POINTER_UP:
                // Only the first two pointers are considered. If the pointer at index 0 lifts,
                // index 1 becomes the tracked one; otherwise index 0 does.
                int pointerIndex = ev.getActionIndex() == 0?1:0;
                this.activePointerId = ev.getPointerId(pointerIndex);
                // Adding 0.5 before the int cast rounds a non-negative Y to the nearest pixel.
                this.lastTouchY = (int)(ev.getY(pointerIndex) + 0.5F);
                break;
            default:
                break;
        }

        VelocityTracker tracker = this.velocityTracker;
        if(tracker != null) {
            tracker.addMovement(ev);
        }

        // True keeps the gesture flowing to this behavior while dragging, and marks a
        // fling-starting up as handled.
        return this.isDragging || consumeUp;
    }

    /**
     * One fling frame per animation tick. It moves the header to the scroller's current Y and
     * posts itself again until the scroller finishes, then calls onFlingFinished.
     */
    public class FlingRunnable implements Runnable {
        public final CoordinatorLayout parentLayout;
        public final V targetView;

        public FlingRunnable(CoordinatorLayout parentLayout, V targetView) {
            this.parentLayout = parentLayout;
            this.targetView = targetView;
        }

        @Override
        public void run() {
            if(targetView != null) {
                OverScroller scroller = HeaderBehavior.this.scroller;
                if(scroller != null) {
                    if(scroller.computeScrollOffset()) {
                        HeaderBehavior.this.scrollToOffset(parentLayout, targetView, HeaderBehavior.this.scroller.getCurrY());
                        ViewCompat.postOnAnimation(targetView, this);
                    } else {
                        onFlingFinished(parentLayout, targetView);
                    }
                }
            }

        }
    }
}
