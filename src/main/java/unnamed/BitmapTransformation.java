/*
 * Adapts Glide's Transformation contract to a simpler bitmap-in, bitmap-out hook for subclasses.
 * transform checks the requested size, replaces Target.SIZE_ORIGINAL with the source bitmap's own
 * width or height, and passes the app-wide BitmapPool and the concrete size to transformBitmap. If
 * the same bitmap comes back, the original resource is returned as is; otherwise the new bitmap is
 * wrapped in a pooled BitmapResource.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

public abstract class BitmapTransformation implements Transformation<Bitmap> {

    /**
     * Receives concrete target dimensions, never SIZE_ORIGINAL, and may return the input bitmap to
     * mean no change.
     */
    public abstract Bitmap transformBitmap(@NonNull BitmapPool bitmapPool, @NonNull Bitmap bitmap,
                                              int outWidth, int outHeight);

    @NonNull
    @Override
    public final Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource,
                                        int outWidth, int outHeight) {

        if (!Util.isValidDimensions(outWidth,outHeight)) {
            throw new IllegalArgumentException(
                    "Cannot apply transformation on width: " + outWidth + " or height: " + outHeight
                            + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        }
        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();

        Bitmap toTransform = resource.get();
        // SIZE_ORIGINAL asks for the bitmap's own size
        int targetWidth = outWidth == Target.SIZE_ORIGINAL ? toTransform.getWidth() : outWidth;
        int targetHeight = outHeight == Target.SIZE_ORIGINAL ? toTransform.getHeight() : outHeight;

        Bitmap transformed = transformBitmap(bitmapPool, toTransform, targetWidth, targetHeight);

        final Resource<Bitmap> result;
        // Returning the incoming resource avoids wrapping the same bitmap in a second resource.
        if (toTransform.equals(transformed)) {
            result = resource;
        } else {
            result = BitmapResource.obtain(transformed, bitmapPool);
        }

        return result;
    }

}
