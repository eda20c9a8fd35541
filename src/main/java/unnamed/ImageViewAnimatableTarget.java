/*
 * Glide target for an ImageView that passes each loaded resource to the subclass's updateView and,
 * when that resource is Animatable, starts it and keeps a reference so lifecycle events can pause
 * and resume it. Load start, clear and failure each reset the resource to null and then show the
 * drawable passed in. onStart and onStop only restart or stop the current animation.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract class ImageViewAnimatableTarget<Z> extends ViewTarget<ImageView, Z> {
    @Nullable
    public Animatable currentAnimation;

    public ImageViewAnimatableTarget(ImageView imageView) {
        super(imageView);
    }

    @Override
    public void onLoadStarted(@Nullable Drawable drawable) {
        // The drawable is set after setResource(null), so whatever updateView(null) shows is
        // replaced by it.
        setResource(null);
        view.setImageDrawable(drawable);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable drawable) {
        super.onLoadCleared(drawable);
        Animatable animatable = this.currentAnimation;
        // The old animation is stopped here before the reference is dropped; setResource(null) on
        // its own only forgets it.
        if (animatable != null) {
            animatable.stop();
        }
        setResource(null);
        view.setImageDrawable(drawable);
    }

    @Override
    public void onResourceReady(@NonNull Z resource, @Nullable Transition<? super Z> transition) {
        setResource(resource);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable drawable) {
        setResource(null);
        view.setImageDrawable(drawable);
    }

    @Override
    public void onStart() {
        Animatable animatable = this.currentAnimation;
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public void onStop() {
        Animatable animatable = this.currentAnimation;
        if (animatable != null) {
            animatable.stop();
        }
    }

    /**
     * The view is updated before the animation is started, and a non-animatable resource clears
     * the stored animation so onStart and onStop leave it alone.
     */
    public final void setResource(@Nullable Z resource) {
        updateView(resource);
        if (resource instanceof Animatable) {
            Animatable animatable = (Animatable) resource;
            this.currentAnimation = animatable;
            animatable.start();
            return;
        }
        this.currentAnimation = null;
    }

    public abstract void updateView(@Nullable Z resource);
}
