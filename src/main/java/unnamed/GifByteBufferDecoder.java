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
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.UnitTransformation;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.util.LogTime;
import com.bumptech.glide.util.Util;

/**
 * Decodes GIF data held in a {@link ByteBuffer} into an animated drawable resource.
 */
public class GifByteBufferDecoder implements ResourceDecoder {

    public static final FrameDecoderFactory defaultFactory = new FrameDecoderFactory();
    /**
     * Static, so every decoder instance shares this one pool of parsers.
     */
    public static final BufferPool defaultPool = new BufferPool();
    public final List<ImageHeaderParser> parsers;
    public final Context context;
    public final FrameDecoderFactory factory;
    public final GifBitmapProvider provider;
    public final BufferPool pool;

    public GifByteBufferDecoder(
            Context context,
            List<ImageHeaderParser> parsers,
            BitmapPool bitmapPool,
            ArrayPool arrayPool) {
        this.context = context.getApplicationContext();
        this.parsers = parsers;
        this.factory = defaultFactory;
        this.provider = new GifBitmapProvider(bitmapPool, arrayPool);
        this.pool = defaultPool;
    }

    /**
     * Matches only when option DISABLE_ANIMATION is not set and the header parsers report GIF; a null source
     * counts as UNKNOWN.
     */
    @Override
    public boolean handles(@NonNull Object data, @NonNull Options options) throws IOException {
        ByteBuffer source = (ByteBuffer) data;
        return !options.get(GifOptions.DISABLE_ANIMATION)
                && (source == null ? ImageHeaderParser.ImageType.UNKNOWN
                        : ImageHeaderParserUtils.getType(parsers, source)) == ImageHeaderParser.ImageType.GIF;
    }

    @Override
    public Resource decode(
            @NonNull Object data, int width, int height, @NonNull Options options) throws IOException {
        ByteBuffer source = (ByteBuffer) data;
        final GifHeaderParser parser;
        // Take a header parser from the pool and reset it for the new data.
        synchronized (pool) {
            // Reuses a pooled parser when one is free, otherwise makes a new one.
            GifHeaderParser pooled = pool.headerParsers.poll();
            parser = pooled == null ? new GifHeaderParser() : pooled;

            // A read-only view has its own position, so parsing never moves the caller's buffer;
            // GIF stores multi-byte fields little-endian.
            parser.setData(source);
        }
        try {
            return decodeGif(source, width, height, parser, options);
        } finally {
            pool.release(parser);
        }
    }

    @Nullable
    public final GifDrawableResource decodeGif(ByteBuffer byteBuffer, int width, int height,
                              GifHeaderParser parser, Options options) {
        long startTime = LogTime.getLogTime();
        try {
            final GifHeader header = parser.parseHeader();
            // Returns null instead of throwing, so the caller sees that no resource was produced.
            if (header.getNumFrames() <= 0 || header.getStatus() != GifDecoder.STATUS_OK) {
                return null;
            }
            final Bitmap.Config config = options.get(GifOptions.DECODE_FORMAT) == DecodeFormat.PREFER_RGB_565
                    ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;

            // Example: header height 400 with height 100 gives 4, and header width 300 with width 100 gives
            // 3. The minimum is 3, and highestOneBit(3) makes sampleSize 2. A ratio of 0 gives 1.
            int ratio = Math.min(header.getHeight() / height,
                    header.getWidth() / width);
            int sampleSize = Math.max(1, ratio == 0 ? 0 : Integer.highestOneBit(ratio));

            StandardGifDecoder decoder = new StandardGifDecoder(provider, header, byteBuffer, sampleSize);
            decoder.setDefaultBitmapConfig(config);
            // Moves the frame index one step, wrapping to 0 at the frame count, before the first
            // frame is read.
            decoder.advance();
            Bitmap firstFrame = decoder.getNextFrame();
            if (firstFrame == null) {
                return null;
            }
            GifDrawable gifDrawable = new GifDrawable(context,
                    decoder, UnitTransformation.get(), width, height, firstFrame);
            return new GifDrawableResource(gifDrawable);
        } finally {
            // Timing is only reported when verbose logging is enabled for this tag.
            if (Log.isLoggable("BufferGifDecoder", Log.VERBOSE)) {
                LogTime.getElapsedMillis(startTime);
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
        public final Queue<GifHeaderParser> headerParsers = Util.createQueue(0);

        /**
         * Locks the pool itself, the same monitor that decode() takes when polling. Clearing
         * keeps pooled parsers from holding the last buffer.
         */
        public synchronized void release(GifHeaderParser parser) {
            parser.clear();
            headerParsers.offer(parser);
        }
    }
}
