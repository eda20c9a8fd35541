package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import org.jsoup.helper.Validate;

/**
 * Buffered stream that stops at a byte limit, ends on thread interrupt, and can fail once
 * readTimeout nanoseconds have passed since construction.
 */
public final class TimeoutInputStream extends BufferedInputStream {
    public boolean closed;
    public final boolean enforceLimit;
    public final int limit;
    public int remaining;
    public long startTime;
    public long readTimeout = 0;

    public TimeoutInputStream(InputStream source, int size, int limit) {
        super(source, size);
        Validate.isTrue(limit >= 0);
        this.limit = limit;
        this.remaining = this.limit;
        // A limit of 0 means unlimited.
        this.enforceLimit = limit != 0;
        this.startTime = System.nanoTime();
    }

    /**
     * An already wrapped stream is returned as is, ignoring size and limit.
     */
    public static TimeoutInputStream wrap(InputStream in, int size, int limit) {
        return in instanceof TimeoutInputStream ? (TimeoutInputStream) in : new TimeoutInputStream(in, size, limit);
    }

    @Override // java.io.BufferedInputStream, java.io.FilterInputStream, java.io.InputStream
    public void reset() throws IOException {
        // After reset the budget counts from the mark: limit 100 and mark at 30 leave 70
        // remaining. The bytes read since the mark lie in the buffer from markpos to pos.
        int sinceMark = this.pos - this.markpos;
        super.reset();
        this.remaining += sinceMark;
    }

    @Override // java.io.BufferedInputStream, java.io.FilterInputStream, java.io.InputStream
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int read;
        if (this.closed || (this.enforceLimit && this.remaining <= 0)) {
            return -1;
        }
        // Thread.interrupted clears the interrupt flag; the stream then stays closed and returns
        // -1.
        if (Thread.interrupted()) {
            this.closed = true;
            return -1;
        }
        // Measured from construction, not per read; a readTimeout of 0 disables it.
        boolean timedOut = this.readTimeout != 0 && System.nanoTime() - this.startTime > this.readTimeout;
        if (timedOut) {
            throw new SocketTimeoutException("Read timeout");
        }
        if (this.enforceLimit && byteCount > this.remaining) {
            // With 10 remaining, a request for 64 reads at most 10.
            byteCount = this.remaining;
        }
        try {
            read = super.read(buffer, byteOffset, byteCount);
        } catch (SocketTimeoutException ex) {
            // A socket timeout in the underlying read counts as zero bytes until readTimeout has
            // passed; with no readTimeout, or once it has passed, it is an error.
            if (this.readTimeout == 0 || System.nanoTime() - this.startTime > this.readTimeout) {
                throw ex;
            }
            read = 0;
        }
        this.remaining -= read;
        return read;
    }

}
