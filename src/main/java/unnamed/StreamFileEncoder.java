/*
 * Copies an input stream into a file for Glide's disk cache, using a buffer borrowed from the
 * array pool, and returns whether the whole copy finished.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public class StreamFileEncoder implements Encoder {
    public final ArrayPool byteArrayPool;

    public StreamFileEncoder(ArrayPool arrayPool) {
        this.byteArrayPool = arrayPool;
    }

    @Override
    public boolean encode(@NonNull Object data, @NonNull File file, @NonNull Options options) {
        // data must be an InputStream; it is read to the end but not closed here.
        InputStream inputStream = (InputStream) data;
        // A standard-size buffer from the pool; the finally block always returns it.
        byte[] buffer = this.byteArrayPool.get(ArrayPool.STANDARD_BUFFER_SIZE_BYTES, byte[].class);
        boolean success = false;
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                os.write(buffer, 0, read);
            }
            // Closing inside the try makes a close error count as a failure; the finally block
            // closes again in case the loop threw, and ignores errors from that second close.
            os.close();
            success = true;
        } catch (IOException e) {
            // a failed write is reported through the return value
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }

            // The buffer goes back to the pool whether or not the copy succeeded.
            this.byteArrayPool.put(buffer);
        }

        return success;
    }
}
