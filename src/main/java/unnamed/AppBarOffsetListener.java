/*
 * Drives an app bar's scroll offset from a running ValueAnimator. On each frame, the animated
 * value is cast to int and passed to the behavior's scrollToOffset with the stored coordinator
 * layout and app bar. The animator must produce Integer values, or the cast throws.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarOffsetListener implements ValueAnimator.AnimatorUpdateListener {

    public final HeaderBehavior<AppBarLayout> behavior;
	public final CoordinatorLayout coordinatorLayout;
	public final AppBarLayout appBarLayout;
	
	public AppBarOffsetListener(HeaderBehavior<AppBarLayout> behavior, CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout) {
		this.behavior = behavior;
		this.coordinatorLayout = coordinatorLayout;
		this.appBarLayout = appBarLayout;
	}
		
   @Override
	public void onAnimationUpdate(@NonNull ValueAnimator animation) {
		behavior.scrollToOffset(coordinatorLayout, appBarLayout, (int) animation.getAnimatedValue());
		
	}
	
}
