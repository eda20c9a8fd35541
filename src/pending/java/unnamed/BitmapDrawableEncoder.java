package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;

import java.io.File;

/**
 * Encodes a BitmapDrawable resource by passing its Bitmap to the wrapped Bitmap encoder, and the
 * strategy comes from that same encoder.
 */
public class BitmapDrawableEncoder implements DataEncoder {
    public final BitmapPool2 bitmapPool;
    public final DataEncoder<Bitmap> encoder;

    public BitmapDrawableEncoder(BitmapPool2 bitmapPool, DataEncoder<Bitmap> encoder) {
        this.bitmapPool = bitmapPool;
        this.encoder = encoder;
    }

    @Override
    @NonNull
    public EncodeStrategy getEncodeStrategy(@NonNull Options options) {
        return this.encoder.getEncodeStrategy(options);
    }

    @Override
    public boolean encode(@NonNull Object data, @NonNull File file, @NonNull Options options) {
        // data must be a ResourceHolder whose get() returns a BitmapDrawable, or the casts throw
        // ClassCastException.
        ResourceHolder holder = (ResourceHolder) data;
        return this.encoder.encode(new PooledBitmap(((BitmapDrawable) holder.get()).getBitmap(), this.bitmapPool), file, options);
    }
}
