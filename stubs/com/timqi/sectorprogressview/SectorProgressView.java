// Stand-in for timqi's SectorProgressView (not served): a grey disc with the given percentage drawn
// as a coloured sector from the top, clockwise.
package com.timqi.sectorprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SectorProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int percent;

    public SectorProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPercent(int percent) {
        this.percent = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        oval.set(0, 0, getWidth(), getHeight());
        // Colours are fixed and the XML attributes go unread, where the library's view reads its
        // colours and start angle from them.
        paint.setColor(0xFFBDBDBD);
        canvas.drawOval(oval, paint);
        paint.setColor(0xFF43A047);
        canvas.drawArc(oval, -90, percent * 3.6f, true, paint);
    }
}
