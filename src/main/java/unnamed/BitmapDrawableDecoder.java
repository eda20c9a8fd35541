/*
 * Adapts a decoder that yields Bitmaps into a Glide decoder that yields BitmapDrawables. handles
 * is passed straight to the wrapped decoder. decode runs the wrapped decoder, then wraps its
 * bitmap resource together with the Resources so a drawable is produced from it.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import java.io.IOException;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.util.Preconditions;

public class BitmapDrawableDecoder<DataType> implements ResourceDecoder<DataType, BitmapDrawable> {
    public final ResourceDecoder<DataType, Bitmap> decoder;
    public final Resources resources;

    /**
     * Both arguments are required; Preconditions.checkNotNull throws a NullPointerException
     * carrying the given message when either one is null.
     */
    public BitmapDrawableDecoder(@NonNull Resources resources, @NonNull ResourceDecoder<DataType, Bitmap> decoder) {
        Preconditions.checkNotNull(resources, "Argument must not be null");
        this.resources = resources;
        Preconditions.checkNotNull(decoder, "Argument must not be null");
        this.decoder = decoder;
    }

    @Override
    public boolean handles(@NonNull DataType source, @NonNull Options options) throws IOException {
        return decoder.handles(source, options);
    }

    @Override
    public Resource<BitmapDrawable> decode(@NonNull DataType source, int width, int height, @NonNull Options options) throws IOException {
        Resource<Bitmap> bitmapResource = decoder.decode(source, width, height, options);
        // If the wrapped decoder returns null because it could not decode the source, obtain
        // returns null too, so the failure reaches Glide unchanged.
        return LazyBitmapDrawableResource.obtain(resources, bitmapResource);
    }
}
