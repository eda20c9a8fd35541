/*
 * Glide data rewinder for ByteBuffer data. The nested Factory builds one rewinder per buffer. Each
 * rewindAndGet call moves the same buffer back to its start, so the buffer can be read again from
 * byte zero.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import com.bumptech.glide.load.data.DataRewinder;

public class ByteBufferRewinder implements DataRewinder {
    public final ByteBuffer buffer;

    public static class Factory implements DataRewinder.Factory {
        @Override
        @NonNull
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        @NonNull
        public DataRewinder build(Object buffer) {
            // The cast fails with ClassCastException unless the object is a ByteBuffer, matching
            // the class that getDataClass reports.
            return new ByteBufferRewinder((ByteBuffer) buffer);
        }
    }

    public ByteBufferRewinder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    @NonNull
    public ByteBuffer rewindAndGet() throws IOException {
        ((Buffer) this.buffer).position(0);
        // Only the position changes; the limit and the contents stay as they were, and the same
        // buffer object is returned on every call.
        return this.buffer;
    }

    /**
     * Nothing is released, because the rewinder holds only the buffer it was given.
     */
    @Override
    public void cleanup() {
    }
}
