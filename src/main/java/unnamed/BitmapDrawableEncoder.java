/*
 * Lets a Bitmap encoder write BitmapDrawable resources to a file. It unwraps the drawable's
 * bitmap, wraps it in a BitmapResource backed by the given pool, and hands that to the wrapped
 * encoder. The encode strategy is also taken from that encoder, so both methods act as the Bitmap
 * encoder does.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;

import java.io.File;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class BitmapDrawableEncoder implements ResourceEncoder {
    public final BitmapPool bitmapPool;
    /**
     * Encoder that does the actual writing; this class only converts the resource before calling
     * it.
     */
    public final ResourceEncoder<Bitmap> encoder;

    public BitmapDrawableEncoder(BitmapPool bitmapPool, ResourceEncoder<Bitmap> encoder) {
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
        // data must be a Resource whose get() returns a BitmapDrawable, or the casts throw
        // ClassCastException.
        Resource holder = (Resource) data;
        // Returns whatever the wrapped encoder returns, so a failed write surfaces as false here
        // too.
        return this.encoder.encode(new BitmapResource(((BitmapDrawable) holder.get()).getBitmap(), this.bitmapPool), file, options);
    }
}
