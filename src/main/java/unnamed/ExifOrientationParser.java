/*
 * Glide image header parser that only reads orientation from EXIF data and never identifies an
 * image type, so both getType overloads report UNKNOWN. The byte buffer orientation call wraps the
 * buffer as a stream and takes the stream path, which reads the orientation tag through
 * ExifInterface. The class is marked as needing API level 27 or higher.
 */
package unnamed;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.exifinterface.media.ExifInterface;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.ByteBufferUtil;

@RequiresApi(Build.VERSION_CODES.O_MR1)
public final class ExifOrientationParser implements ImageHeaderParser {
    @Override
    @NonNull
    public ImageHeaderParser.ImageType getType(@NonNull ByteBuffer byteBuffer) {
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    @Override
    @NonNull
    public ImageHeaderParser.ImageType getType(@NonNull InputStream inputStream) {
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    @Override
    public int getOrientation(@NonNull InputStream inputStream, @NonNull ArrayPool arrayPool) throws IOException {
        // A missing tag reads as ORIENTATION_NORMAL. ORIENTATION_UNDEFINED is returned as
        // UNKNOWN_ORIENTATION, and any other value is returned unchanged.
        int orientation = new ExifInterface(inputStream).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        if (orientation == ExifInterface.ORIENTATION_UNDEFINED) {
            return UNKNOWN_ORIENTATION;
        }
        return orientation;
    }

    @Override
    public int getOrientation(@NonNull ByteBuffer byteBuffer, @NonNull ArrayPool arrayPool) throws IOException {
        // The array pool is passed along, but the stream path never reads it.
        return getOrientation(ByteBufferUtil.toStream(byteBuffer), arrayPool);
    }
}
