/*
 * The fill paint is the caller's own object, not a copy, so the caller's later changes to it reach
 * this painter. The stroke paint is made here, outlined and antialiased, and belongs to this
 * painter alone.
 */
package unnamed;

import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.smarteist.autoimageslider.IndicatorView.draw.data.Indicator;

/**
 * Draws the slider's page indicator dots: the filled paint it is given and a stroke paint for
 * outlined dots (the slider's basic drawer, as IndicatorDrawer uses it; the other painters are
 * its kinds).
 */
public class BasePainter {
    public final Paint paint;
    public final Paint strokePaint;
    public final Indicator indicator;

    public BasePainter(@NonNull Paint paint, @NonNull Indicator indicator) {
        this.paint = paint;
        this.indicator = indicator;
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
    }
}
