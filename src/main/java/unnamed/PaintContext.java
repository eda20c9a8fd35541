package unnamed;

import android.graphics.Paint;

import androidx.annotation.NonNull;
import com.smarteist.autoimageslider.IndicatorView.draw.data.Indicator;

/**
 * Pairs a Paint with the Indicator it draws. Both fields can be reassigned.
 */
public class PaintContext {

    public Paint paint;

    public Indicator indicator;

    public PaintContext(@NonNull Paint paint, @NonNull Indicator indicator) {
        this.paint = paint;
        this.indicator = indicator;
    }
}
