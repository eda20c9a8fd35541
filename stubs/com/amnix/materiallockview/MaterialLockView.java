package com.amnix.materiallockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for AmniX MaterialLockView (never published): a 3x3 pattern lock. A finger drawn across
 * the cells records the pattern and the listener hears of each cell and of the finished pattern,
 * whose text is one digit per cell, 1 to 9 row by row. Wrong shows the dots in red.
 */
public class MaterialLockView extends View {

    public enum DisplayMode { Correct, Wrong }

    public static class Cell {
        public final int row;
        public final int column;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    public abstract static class OnPatternListener {
        public void onPatternStart() {
        }

        public void onPatternCleared() {
        }

        public void onPatternCellAdded(List<Cell> pattern, String simplePattern) {
        }

        public void onPatternDetected(List<Cell> pattern, String simplePattern) {
        }
    }

    private final List<Cell> pattern = new ArrayList<>();
    private final boolean[][] cellStates = new boolean[3][3];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DisplayMode displayMode = DisplayMode.Correct;
    private OnPatternListener listener;

    public MaterialLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(8);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    public boolean[][] getCellStates() {
        return cellStates;
    }

    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : cellStates) {
            Arrays.fill(row, false);
        }
        invalidate();
        if (listener != null) {
            listener.onPatternCleared();
        }
    }

    private String patternToString() {
        StringBuilder text = new StringBuilder();
        for (Cell cell : pattern) {
            text.append(cell.row * 3 + cell.column + 1);
        }
        return text.toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            clearPattern();
            displayMode = DisplayMode.Correct;
            if (listener != null) {
                listener.onPatternStart();
            }
        }
        // A cell counts once the finger is within a third of a cell of its centre.
        float cellWidth = getWidth() / 3f, cellHeight = getHeight() / 3f;
        int column = (int) (event.getX() / cellWidth), row = (int) (event.getY() / cellHeight);
        if (action != MotionEvent.ACTION_UP && row >= 0 && row < 3 && column >= 0 && column < 3 && !cellStates[row][column]
                && Math.hypot(event.getX() - (column + 0.5f) * cellWidth, event.getY() - (row + 0.5f) * cellHeight) < Math.min(cellWidth, cellHeight) / 3) {
            cellStates[row][column] = true;
            pattern.add(new Cell(row, column));
            if (listener != null) {
                listener.onPatternCellAdded(new ArrayList<>(pattern), patternToString());
            }
        }
        if (action == MotionEvent.ACTION_UP && !pattern.isEmpty() && listener != null) {
            listener.onPatternDetected(new ArrayList<>(pattern), patternToString());
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 3f, cellHeight = getHeight() / 3f;
        int drawnColor = displayMode == DisplayMode.Wrong ? Color.RED : Color.rgb(0x2E, 0x7D, 0x32);
        paint.setColor(drawnColor);
        for (int i = 1; i < pattern.size(); i++) {
            Cell from = pattern.get(i - 1), to = pattern.get(i);
            canvas.drawLine((from.column + 0.5f) * cellWidth, (from.row + 0.5f) * cellHeight,
                    (to.column + 0.5f) * cellWidth, (to.row + 0.5f) * cellHeight, paint);
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                boolean drawn = cellStates[row][column];
                paint.setColor(drawn || displayMode == DisplayMode.Wrong ? drawnColor : Color.GRAY);
                canvas.drawCircle((column + 0.5f) * cellWidth, (row + 0.5f) * cellHeight,
                        Math.min(cellWidth, cellHeight) / (drawn ? 5 : 8), paint);
            }
        }
    }
}
