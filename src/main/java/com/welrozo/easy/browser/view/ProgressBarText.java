/*
 * A horizontal progress bar that paints a text label centred over its fill. The constructor
 * installs a left-anchored clip drawable as the progress layer and a background drawable, then
 * reads optional text, colour and size from XML attributes. Each setter stores its value and calls
 * postInvalidate so the next onDraw shows it. onDraw lets the superclass paint the bar first, then
 * measures the text and draws it on top.
 */
package com.welrozo.easy.browser.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.welrozo.easy.browser.R;

public class ProgressBarText extends ProgressBar {

    public String text = "";
    public int textColor = Color.BLACK;
    public float textSize = 14;


    public ProgressBarText(Context context, AttributeSet attrs) {
        super(context, attrs);

        //变成圆角矩形
        float[] radiusArray = new float[8];
        radiusArray[0] = radiusArray[1] = radiusArray[2] = radiusArray[3] = 5;
        radiusArray[4] = radiusArray[5] = radiusArray[6] = radiusArray[7] = 5;
        RoundRectShape roundRectShape = new RoundRectShape(radiusArray, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        shapeDrawable.getPaint().setColor(Color.GREEN);

        //改变进度条样式
        setProgressDrawable(new ClipDrawable(getResources().getDrawable(R.drawable.url_progress_yellow_bg), Gravity.LEFT, ClipDrawable.HORIZONTAL));
        //设置背景
        Drawable drawable = getResources().getDrawable(R.drawable.url_progress_bg);
        setBackgroundDrawable(drawable);

        //设置属性
        setAttrs(attrs);
    }

    private void setAttrs(AttributeSet attrs) {
        if (attrs != null) {
            //获取自定义属性
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ProgressBarText, 0, 0);
            // getString yields null when the attribute is absent, and setText turns that into an
            // empty string so onDraw's text.length() never sees null.
            String text = typedArray.getString(R.styleable.ProgressBarText_progressBarText);
            setText(text);

            int textColor = typedArray.getColor(R.styleable.ProgressBarText_progressBarTextColor, Color.BLACK);
            setTextColor(textColor);

            // This default of 15 applies only when the view comes from XML without a size
            // attribute, replacing the field's initial 14; getDimension returns pixels.
            float textSize = typedArray.getDimension(R.styleable.ProgressBarText_progressBarTextSize, 15);
            setTextSize(textSize);

            typedArray.recycle();
        }
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        //先画进度条，再在中间画文字
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(textColor);
        paint.setTextSize(textSize);

        Rect bounds = new Rect();
        // The bounds are relative to the baseline origin, so subtracting their centre puts the
        // text's middle at the view's middle: with height 40 and bounds top -20, bottom 0, centerY
        // is -10 and the baseline lands at 30, spanning 10 to 30.
        paint.getTextBounds(text,0,text.length(),bounds);
        canvas.drawText(text,
                this.getWidth()/2-bounds.centerX(),
                this.getHeight()/2-bounds.centerY(),
                paint);
    }


    /**
     * postInvalidate rather than invalidate lets these setters be called from a non-UI thread.
     */
    public synchronized void setText(String text) {
        if (text != null) {
            this.text = text;
        } else {
            this.text = "";
        }
        //刷新显示
        this.postInvalidate();
    }

    public synchronized void setTextColor(int textColor) {
        this.textColor = textColor;
        this.postInvalidate();
    }

    public synchronized void setTextSize(float textSize) {
        this.textSize = textSize;
        this.postInvalidate();
    }
}
