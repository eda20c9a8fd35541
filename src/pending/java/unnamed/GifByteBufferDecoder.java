package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;

/**
 * Decodes GIF data held in a {@link ByteBuffer} into an animated drawable resource.
 */
public class GifByteBufferDecoder implements ak {

    public static final FrameDecoderFactory defaultFactory = new FrameDecoderFactory();
    /**
     * Static, so every decoder instance shares this one pool of parsers.
     */
    public static final BufferPool defaultPool = new BufferPool();
    public final List<ImageHeaderParser> parsers;
    public final Context context;
    public final FrameDecoderFactory factory;
    public final lp gifDecoder;
    public final BufferPool pool;

    public GifByteBufferDecoder(
            Context context,
            List<ImageHeaderParser> parsers,
            yl bitmapPool,
            wl arrayPool) {
        this.context = context.getApplicationContext();
        this.parsers = parsers;
        this.factory = defaultFactory;
        this.gifDecoder = new lp(bitmapPool, arrayPool);
        this.pool = defaultPool;
    }

    /**
     * Matches only when option sp.b is not set and the header parsers report GIF; a null source
     * counts as UNKNOWN.
     */
    @Override
    public boolean a(@NonNull Object data, @NonNull zj options) throws IOException {
        ByteBuffer source = (ByteBuffer) data;
        return !options.c(sp.b)
                && (source == null ? ImageHeaderParser.ImageType.UNKNOWN
                        : AppUtils.getImageType(parsers, new qj(source))) == ImageHeaderParser.ImageType.GIF;
    }

    @Override
    public pl b(
            @NonNull Object data, int width, int height, @NonNull zj options) throws IOException {
        ByteBuffer source = (ByteBuffer) data;
        final jj parser;
        // Take a header parser from the pool and reset it for the new data.
        synchronized (pool) {
            // Reuses a pooled parser when one is free, otherwise makes a new one.
            jj pooled = pool.buffers.poll();
            parser = pooled == null ? new jj() : pooled;
            parser.b = null;
            Arrays.fill(parser.a, (byte) 0);
            parser.c = new ij();
            parser.d = 0;

            // A read-only view has its own position, so parsing never moves the caller's buffer;
            // GIF stores multi-byte fields little-endian.
            parser.b = source.asReadOnlyBuffer();
            ((Buffer) parser.b).position(0);
            parser.b.order(ByteOrder.LITTLE_ENDIAN);
        }
        try {
            return decodeGif(source, width, height, parser, options);
        } finally {
            pool.release(parser);
        }
    }

    @Nullable
    public final op decodeGif(ByteBuffer byteBuffer, int width, int height,
                              jj parser, zj options) {
        long startTime = es.b();
        try {
            final ij header = parser.b();
            // Returns null instead of throwing, so the caller sees that no resource was produced.
            if (header.c <= 0 || header.b != 0) {
                return null;
            }
            final Bitmap.Config config = options.c(sp.a) == DecodeFormat.PREFER_RGB_565
                    ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;

            // Example: header.g 400 with height 100 gives 4, and header.f 300 with width 100 gives
            // 3. The minimum is 3, and highestOneBit(3) makes sampleSize 2. A ratio of 0 gives 1.
            int ratio = Math.min(header.g / height,
                    header.f / width);
            int sampleSize = Math.max(1, ratio == 0 ? 0 : Integer.highestOneBit(ratio));

            kj decoder = new kj(gifDecoder, header, byteBuffer, sampleSize);
            decoder.i(config);
            // Moves decoder.k one step, wrapping to 0 at decoder.l.c, before the first frame is
            // read.
            decoder.k = (decoder.k + 1) % decoder.l.c;
            Bitmap firstFrame = decoder.a();
            if (firstFrame == null) {
                return null;
            }
            mp frameLoader = new mp(context,
                    decoder, zn.b, width, height, firstFrame);
            return new op(frameLoader);
        } finally {
            // Timing is only reported when verbose logging is enabled for this tag.
            if (Log.isLoggable("BufferGifDecoder", Log.VERBOSE)) {
                es.a(startTime);
            }
        }
    }

    @VisibleForTesting
    public static class FrameDecoderFactory {
    }

    /**
     * Pool of header parsers shared across decodes.
     */
    @VisibleForTesting
    public static class BufferPool {
        public final Queue<jj> buffers = is.d(0);

        /**
         * Locks the pool itself, the same monitor that b() takes when polling. Clearing b and c
         * keeps pooled parsers from holding the last buffer.
         */
        public synchronized void release(jj parser) {
            parser.b = null;
            parser.c = null;
            buffers.offer(parser);
        }
    }
}
