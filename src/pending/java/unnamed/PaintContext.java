package unnamed;

import android.graphics.Paint;

import androidx.annotation.NonNull;

/**
 * Pairs a Paint with the RenderState it is used under. Both fields can be reassigned.
 */
public class PaintContext {

    public Paint paint;

    public RenderState renderState;

    public PaintContext(@NonNull Paint paint, @NonNull RenderState state) {
        this.paint = paint;
        this.renderState = state;
    }
}
