/*
 * A thin subclass: the paint and indicator it is given are handed unchanged to BasePainter, and
 * nothing is added.
 */
package unnamed;

import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.smarteist.autoimageslider.IndicatorView.draw.data.Indicator;

/**
 * The indicator painter of one slider animation (IndicatorDrawer keeps one of each).
 */
public class ThinWormPainter extends BasePainter {
    public ThinWormPainter(@NonNull Paint paint, @NonNull Indicator indicator) {
        super(paint, indicator);
    }
}
