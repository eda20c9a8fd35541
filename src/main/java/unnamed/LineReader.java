package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Reads lines through an 8192-byte window, buf[start, end). Bytes past the returned line stay
 * buffered for the next call, so the stream should not be read elsewhere in between.
 */
public class LineReader implements Closeable {
    public final InputStream inputStream;
    public final Charset charset;
    public byte[] buf;
    public int start;
    public int end;

    public LineReader(InputStream inputStream, Charset charset) {
        if (charset == null) throw null;
        // Only US-ASCII is accepted, so scanning single bytes for '\n' and '\r'
        // finds whole characters.
        if (!charset.equals(StandardCharsets.US_ASCII)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.inputStream = inputStream;
        this.charset = charset;
        this.buf = new byte[8192];
    }

    /**
     * Fills the input buffer from the inputStream
     */
    public final void fillBuffer() throws IOException {
        // Any count other than -1 replaces the window, dropping whatever lay before start.
        int result = inputStream.read(buf, 0, buf.length);
        if (result == -1) {
            throw new EOFException();
        }
        start = 0;
        end = result;
    }

    /**
     * Reads the next line. A line ends with {@code "\n"} or {@code "\r\n"},
     * this end of line marker is not included in the result.
     *
     * @return the next line from the input.
     * @throws IOException for underlying {@code InputStream} errors.
     * @throws EOFException for the end of source stream.
     */
    public String readLine() throws IOException {
        // Locking on the stream makes readLine and close exclude each other.
        synchronized (inputStream) {
            if (buf == null) {
                throw new IOException("LineReader is closed");
            }

            // Fill window if needed
            if (start >= end) {
                fillBuffer();
            }
            // Try to find LF in the window
            int lfIndex = start;
            for (; lfIndex != end; ++lfIndex) {
                if (buf[lfIndex] == '\n') {
                    break;
                }
            }

            if (lfIndex != end) { // LF found
                // The lfIndex != start check keeps buf[lfIndex - 1] inside the current line's
                // bytes.
                int lineEnd = (lfIndex != start && buf[lfIndex - 1] == '\r')
                        ?lfIndex - 1 // CR found so line should not end with it
                        :lfIndex; // no CR
                String res = new String(buf, start, lineEnd - start, charset.name());
                start = lfIndex + 1;
                return res;
            }

            // Let's anticipate up to 80 characters to the result
            ByteArrayOutputStream out = new ByteArrayOutputStream(end - start + 80) {
                @Override
                public String toString() {
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };

            while (true) {
                out.write(buf, start, end - start);

                // If fillBuffer throws, end stays -1, so the next call refills instead of
                // returning bytes already copied into out. A last line with no LF is never
                // returned; EOFException is thrown instead.
                end = -1;
                fillBuffer();

                // Try to find LF in the buffer
                lfIndex = start;
                for (; lfIndex != end; ++lfIndex) {
                    if (buf[lfIndex] == '\n') {
                        break;
                    }
                }
                if (lfIndex != end) {
                    if (lfIndex != start) {
                        out.write(buf, start, lfIndex - start);
                    }
                    start = lfIndex + 1;
                    return out.toString();
                }
            }
        }
    }

    /**
     * Closes the reader by closing the underlying {@code InputStream} and
     * marking this reader as closed.
     *
     * @throws IOException for errors when closing the underlying {@code InputStream}.
     */
    public void close() throws IOException {
        synchronized (inputStream) {
            if (buf != null) {
                buf = null;
                inputStream.close();
            }
        }
    }
}
