/*
 * Input stream wrapper that counts the bytes it delivers. At end of stream it throws IOException
 * if fewer bytes arrived than the expected length.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LengthCheckingInputStream extends FilterInputStream {
    public final long expectedLength;
    public int bytesRead;

    public LengthCheckingInputStream(@NonNull InputStream in, long length) {
        super(in);
        this.expectedLength = length;
    }

    /**
     * Non-negative counts are added to the total. A negative count means end of stream; with 10
     * expected and 7 read, it throws "expected: 10, but read: 7".
     */
    public final int updateBytesRead(int byteCount) throws IOException {
        if (byteCount >= 0) {
            this.bytesRead += byteCount;
        } else if (this.expectedLength - this.bytesRead > 0) {
            throw new IOException(new StringBuilder("Failed to read all expected data, expected: ").append(this.expectedLength).append(", but read: ").append(this.bytesRead).toString());
        }
        return byteCount;
    }

    @Override
    public synchronized int available() throws IOException {
        // Reports the larger of the bytes still expected and what the wrapped stream says is
        // available, narrowed to int.
        return (int) Math.max(this.expectedLength - this.bytesRead, this.in.available());
    }

    @Override
    public synchronized int read() throws IOException {
        int result = super.read();
        // Turns the single-byte result into a count of 1, or into -1 at end of stream, so the same
        // length check applies.
        updateBytesRead(result >= 0 ? 1 : -1);
        return result;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        // Routing through the three-argument overload keeps all counting in one place.
        return read(buffer, 0, buffer.length);
    }

    @Override
    public synchronized int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int result = super.read(buffer, byteOffset, byteCount);
        updateBytesRead(result);
        return result;
    }
}
