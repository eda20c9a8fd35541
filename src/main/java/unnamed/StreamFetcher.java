/*
 * Lets Glide read the same input stream more than once. The stream is wrapped in a pooled buffered
 * stream that is marked at its start, and rewindAndGet resets to that mark before handing the
 * stream back. Factory builds one rewinder per stream using the shared array pool, and cleanup
 * releases the pooled buffer.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public final class StreamFetcher implements DataRewinder<InputStream> {
    public final RecyclableBufferedInputStream bufferedStream;

    public static final class Factory implements DataRewinder.Factory {
        public final ArrayPool byteArrayPool;

        public Factory(ArrayPool byteArrayPool) {
            this.byteArrayPool = byteArrayPool;
        }

        @Override
        @NonNull
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @Override
        @NonNull
        public DataRewinder build(Object data) {
            InputStream inputStream = (InputStream) data;
            return new StreamFetcher(inputStream, this.byteArrayPool);
        }
    }

    public StreamFetcher(InputStream inputStream, ArrayPool arrayPool) {
        this.bufferedStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        // The mark limit is 5,242,880 bytes (5 × 1024 × 1024); reading past it before a reset can
        // invalidate the mark.
        this.bufferedStream.mark(5242880);
    }

    @Override
    public void cleanup() {
        this.bufferedStream.release();
    }

    @Override
    @NonNull
    public InputStream rewindAndGet() throws IOException {
        // Throws IOException if the mark is no longer valid.
        this.bufferedStream.reset();
        return this.bufferedStream;
    }
}
