/*
 * A bitmap pool that keeps nothing. Every get or getDirty allocates a fresh bitmap, every put
 * recycles the bitmap handed in, and the size, multiplier and trim calls change nothing, so the
 * reported capacity is zero.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class BitmapPoolAdapter implements BitmapPool {
    @Override
    public long getMaxSize() {
        return 0;
    }

    @Override
    public void setSizeMultiplier(float sizeMultiplier) {
    }

    @Override
    public void clearMemory() {
    }

    @Override
    @NonNull
    public Bitmap get(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    @NonNull
    public Bitmap getDirty(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void put(Bitmap bitmap) {
        // Recycling frees the pixels at once, so a caller must not draw or read the bitmap after
        // putting it here.
        bitmap.recycle();
    }

    @Override
    public void trimMemory(int level) {
    }
}
