/*
 * Writes an animated GIF resource to a cache file for Glide by copying the drawable's raw buffer,
 * and returns whether the copy finished; the SOURCE strategy marks the written bytes as source
 * data rather than a transformed result.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;

import java.io.File;
import java.io.IOException;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;

public class ByteBufferEncoder implements ResourceEncoder {
    @Override
    public boolean encode(@NonNull Object obj, @NonNull File file, @NonNull Options options) {
        // The argument must be a Resource holding a GifDrawable; any other type throws
        // ClassCastException instead of returning false.
        GifDrawable image = (GifDrawable) ((Resource) obj).get();
        boolean success = false;
        try {
            ByteBufferUtil.toFile(image.getBuffer(), file);
            success = true;
        } catch (IOException e) {
            // a failed write is reported through the return value
        }

        return success;
    }

    @Override
    @NonNull
    public EncodeStrategy getEncodeStrategy(@NonNull Options options) {
        return EncodeStrategy.SOURCE;
    }
}
