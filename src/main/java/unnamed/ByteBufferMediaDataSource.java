/*
 * Serves media reads from an in-memory ByteBuffer: readAt moves the buffer to the asked position
 * and copies bytes out, and getSize reports the limit.
 */
package unnamed;

import android.media.MediaDataSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferMediaDataSource extends MediaDataSource {

    public final ByteBuffer buffer;

    public ByteBufferMediaDataSource(MediaDecoder.DataSource dataSource, ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override public void close() {
        // no-op
    }

    @Override public int readAt(long position, byte[] buffer, int offset, int size) {
        // -1 signals the end of the input
        if (position >= this.buffer.limit()) {
            return -1;
        }

        ((Buffer) this.buffer).position((int) position);
        // Clamps the read to the bytes between position and limit; e.g. limit 100, position 90,
        // size 32 copies 10 bytes and returns 10.
        size = Math.min(size, this.buffer.remaining());
        this.buffer.get(buffer, offset, size);

        return size;
    }

    @Override public long getSize() {
        return this.buffer.limit();
    }
}
