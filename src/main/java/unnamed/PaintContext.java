package unnamed;

import android.graphics.Paint;

import androidx.annotation.NonNull;
import com.smarteist.autoimageslider.IndicatorView.draw.data.Indicator;

/**
 * Pairs a Paint with the RenderState it is used under. Both fields can be reassigned.
 */
public class PaintContext {

    public Paint paint;

    public Indicator renderState;

    public PaintContext(@NonNull Paint paint, @NonNull Indicator state) {
        this.paint = paint;
        this.renderState = state;
    }
}
