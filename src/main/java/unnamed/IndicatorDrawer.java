/*
 * Draws a single slider indicator dot at (centerX, centerY) for the dot index in position. The
 * constructor shares one filled, anti-aliased Paint among ten painters built on the same
 * Indicator, but drawIndicator reads only basePainter: it takes size, colors and animation type
 * from that painter's Indicator and draws one circle. position, centerX and centerY must be set
 * before each call, because drawIndicator reads them and the constructor leaves them at 0.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.IndicatorView.draw.data.Indicator;

public class IndicatorDrawer {
    public int position;
    public int centerX;
    public int centerY;
    public BasePainter basePainter;
    public WormPainter wormPainter;
    public ScalePainter scalePainter;
    public SlidePainter slidePainter;
    public FillPainter fillPainter;
    public SwapPainter swapPainter;
    public DropPainter dropPainter;
    public ThinWormPainter thinWormPainter;
    public ScaleDownPainter scaleDownPainter;
    public ColorPainter colorPainter;

    public IndicatorDrawer(@NonNull Indicator indicator) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        this.basePainter = new BasePainter(paint, indicator);
        this.wormPainter = new WormPainter(paint, indicator);
        this.scalePainter = new ScalePainter(paint, indicator);
        this.slidePainter = new SlidePainter(paint, indicator);
        this.fillPainter = new FillPainter(paint, indicator);
        this.swapPainter = new SwapPainter(paint, indicator);
        this.dropPainter = new DropPainter(paint, indicator);
        this.thinWormPainter = new ThinWormPainter(paint, indicator);
        this.scaleDownPainter = new ScaleDownPainter(paint, indicator);
        this.colorPainter = new ColorPainter(paint, indicator);
    }

    public void drawIndicator(@NonNull Canvas canvas, boolean isSelectedItem) {
        // Drawing is skipped when wormPainter is null; the constructor always sets it, so this
        // matters only if the field is cleared later.
        if (this.wormPainter != null) {
            BasePainter basePainter = this.basePainter;
            int position = this.position;
            int x = this.centerX;
            int y = this.centerY;
            // Every value below comes from basePainter's indicator, which is the one passed to the
            // constructor.
            Indicator indicator = basePainter.indicator;
            float radius = indicator.radius;
            int stroke = indicator.stroke;
            float scaleFactor = indicator.scaleFactor;
            int paintColor = indicator.selectedColor;
            int unselectedColor = indicator.unselectedColor;
            int selectedPosition = indicator.selectedPosition;
            IndicatorAnimationType animationType = indicator.getAnimationType();
            // SCALE scales the unselected dots and SCALE_DOWN the selected one. For example,
            // radius 6 with scaleFactor 1.5 draws radius 9.
            if ((animationType == IndicatorAnimationType.SCALE && !isSelectedItem) || (animationType == IndicatorAnimationType.SCALE_DOWN && isSelectedItem)) {
                radius *= scaleFactor;
            }
            // Every dot except the selected one gets the unselected color.
            if (position != selectedPosition) {
                paintColor = unselectedColor;
            }
            Paint paint;
            // With FILL, unselected dots use basePainter's strokePaint at the indicator's stroke
            // width; every other dot uses basePainter's paint.
            if (animationType == IndicatorAnimationType.FILL && position != selectedPosition) {
                paint = basePainter.strokePaint;
                paint.setStrokeWidth(stroke);
            } else {
                paint = basePainter.paint;
            }
            // The color is set on each call because the same paint object is reused for every dot
            // drawn.
            paint.setColor(paintColor);
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
