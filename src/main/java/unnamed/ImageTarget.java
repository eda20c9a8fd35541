/*
 * Image target that shows each delivered resource by setting it as the ImageView's drawable; the
 * resource must be a Drawable or null, or the cast throws.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class ImageTarget extends ImageViewAnimatableTarget {
    public ImageTarget(ImageView view) {
        super(view);
    }

    @Override
    public void updateView(@Nullable Object resource) {
        ((ImageView)this.view).setImageDrawable((Drawable)resource);
    }
}
