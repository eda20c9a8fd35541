package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Target that shows a {@link Bitmap} in an {@link ImageView}.
 */
public class BitmapImageTarget extends ImageViewAnimatableTarget {

    public BitmapImageTarget(ImageView view) {
        super(view);
    }

    /**
     * resource must be a Bitmap or the cast throws ClassCastException.
     */
    @Override
    public void updateView(Object resource) {
        ((ImageView) view).setImageBitmap((Bitmap) resource);
    }
}
