package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;

import java.io.File;
import java.io.IOException;

public class ByteBufferEncoder implements ResourceFileEncoder {
    @Override
    public boolean encode(@NonNull Object obj, @NonNull File file, @NonNull Options options) {
        GifImage image = (GifImage) ((ResourceHandle) obj).get();
        boolean success = false;
        try {
            // A read-only view is written, so the decoder's data cannot be changed through this
            // buffer.
            BufferUtils.writeToFile(image.state.loader.decoder.getData().asReadOnlyBuffer(), file);
            success = true;
        } catch (IOException e) {
            // a failed write is reported through the return value
        }

        return success;
    }

    @Override
    @NonNull
    public EncodeStrategy getEncodeStrategy(@NonNull Options options) {
        // SOURCE: caches the original bytes, not a transformed result.
        return EncodeStrategy.SOURCE;
    }
}
