package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public class GifDrawableResource extends DrawableResource<GifDrawable> implements Initializable {

    public GifDrawableResource(GifDrawable drawable) {
        super(drawable);
    }

    /**
     * Prepares the first frame's bitmap for drawing ahead of time.
     */
    @Override
    public void initialize() {
        ((GifDrawable) data).getFirstFrame().prepareToDraw();
    }

    @Override
    public int getSize() {
        final GifFrameState state = ((GifDrawable) this.data).state.frameState;
        // The size is the decoder's byte size plus the frame state's bitmapSize.
        return state.decoder.getByteSize() + state.bitmapSize;
    }

    @NonNull
    @Override
    public Class<GifDrawable> getResourceClass() {
        return GifDrawable.class;
    }

    /**
     * Stops playback first. Then it returns the frame bitmap to the pool, clears all three frame
     * requests and the decoder, and marks the state released.
     */
    @Override
    public void recycle() {
        ((GifDrawable) this.data).stop();
        GifDrawable gif = (GifDrawable) this.data;
        gif.isRecycled = true;
        GifFrameState gifState = gif.state.frameState;
        gifState.pendingFrames.clear();
        if (gifState.bitmap != null) {
            gifState.bitmapPool.put(gifState.bitmap);
            // Set to null after pooling, so the same bitmap is not put into the pool twice.
            gifState.bitmap = null;
        }

        gifState.isRunning = false;
        if (gifState.currentFrameRequest != null) {
            gifState.requestManager.clear(gifState.currentFrameRequest);
            gifState.currentFrameRequest = null;
        }

        if (gifState.nextFrameRequest != null) {
            gifState.requestManager.clear(gifState.nextFrameRequest);
            gifState.nextFrameRequest = null;
        }

        if (gifState.lastFrameRequest != null) {
            gifState.requestManager.clear(gifState.lastFrameRequest);
            gifState.lastFrameRequest = null;
        }

        gifState.decoder.clear();
        gifState.released = true;
    }
}
