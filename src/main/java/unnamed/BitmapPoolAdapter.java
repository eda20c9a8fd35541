package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * A pool that keeps nothing. Every get allocates a new bitmap, and put recycles the bitmap at
 * once.
 */
public class BitmapPoolAdapter implements BitmapPool {
    @Override
    public long getMaxSize() {
        return 0;
    }

    @Override
    public void setSizeMultiplier(float sizeMultiplier) {
    }

    @Override // unnamed.BitmapPool2
    public void clearMemory() {
    }

    @Override // unnamed.BitmapPool2
    @NonNull
    public Bitmap get(int i, int i2, Bitmap.Config config) {
        return Bitmap.createBitmap(i, i2, config);
    }

    @Override // unnamed.BitmapPool2
    @NonNull
    public Bitmap getDirty(int i, int i2, Bitmap.Config config) {
        return Bitmap.createBitmap(i, i2, config);
    }

    @Override // unnamed.BitmapPool2
    public void put(Bitmap bitmap) {
        // Callers must not touch a bitmap after putting it here, because it is recycled
        // immediately.
        bitmap.recycle();
    }

    @Override // unnamed.BitmapPool2
    public void trimMemory(int i) {
    }
}
