/*
 * 3x3 gesture pattern pad drawn in a centered square. A touch down starts a new pattern. The down
 * and each move add the dot under the finger, if any, with each dot used once. Release reports the
 * pattern if it is not empty. Drawing fills the chosen dots, links them in order, and extends a
 * line to the finger while the gesture lasts; listeners always get copies of the list.
 */
package com.daltevo.internet.doctor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势密码：手指经过的点依次连成图案（每点只取一次），松手时回调 onPatternDetected；
 * 每个点的 getPwd() 为 1~9（自左上起逐行编号），页面把它们拼成密码
 */
public class LockPatternView extends View {
    /**
     * Dots in the order they were entered. Cell equality compares row and column, so contains
     * finds repeats.
     */
    private final List<Cell> pattern = new ArrayList<>();
    private final Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    /**
     * Last touch point, used as the loose end of the line drawn to the finger.
     */
    private float touchX, touchY;
    private boolean inProgress;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        circle.setStrokeWidth(2 * d);
        line.setColor(0xFF2D9CDB);
        line.setStrokeWidth(3 * d);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void clearPattern() {
        pattern.clear();
        inProgress = false;
        invalidate();
        if (listener != null) {
            listener.onPatternCleared();
        }
    }

    private float cellSize() {
        // The grid is a square based on the shorter side; for example, a 900x1200 view gives 300px
        // cells.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int column) {
        return (getWidth() - 3 * cellSize()) / 2 + cellSize() * (column + 0.5f);
    }

    private float centerY(int row) {
        // Centers the grid along the longer side. In the 900x1200 example, row 0 centers at
        // (1200-900)/2 + 150 = 300.
        return (getHeight() - 3 * cellSize()) / 2 + cellSize() * (row + 0.5f);
    }

    /**
     * 落在某点半径（格宽的 1/3）内时返回该点，否则 null
     */
    private Cell hit(float x, float y) {
        // A touch counts only within a third of a cell (100px in the example) of a dot center, so
        // touches between dots add nothing.
        float radius = cellSize() / 3;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                if (Math.hypot(x - centerX(column), y - centerY(row)) <= radius) {
                    return new Cell(row, column);
                }
            }
        }
        return null;
    }

    private void add(Cell cell) {
        if (cell == null || pattern.contains(cell)) {
            return;
        }
        pattern.add(cell);
        if (listener != null) {
            // Passes a copy so the listener can keep the list without seeing later changes.
            listener.onPatternCellAdded(new ArrayList<>(pattern));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch drops the previous pattern without calling onPatternCleared.
                pattern.clear();
                inProgress = true;
                if (listener != null) {
                    listener.onPatternStart();
                }
                add(hit(touchX, touchY));
                break;
            case MotionEvent.ACTION_MOVE:
                add(hit(touchX, touchY));
                break;
            case MotionEvent.ACTION_UP:
                inProgress = false;
                // Releasing without touching any dot reports nothing.
                if (!pattern.isEmpty() && listener != null) {
                    listener.onPatternDetected(new ArrayList<>(pattern));
                }
                break;
            default:
                // Cancel and any other action end the line to the finger without reporting; the
                // dots entered so far stay.
                inProgress = false;
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = cellSize() / 3;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                boolean on = pattern.contains(new Cell(row, column));
                circle.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
                circle.setColor(on ? 0xFF2D9CDB : 0xFFBDBDBD);
                // Chosen dots are filled at half the radius, and the others are outlined at the
                // full radius.
                canvas.drawCircle(centerX(column), centerY(row), on ? radius / 2 : radius, circle);
            }
        }
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1);
            Cell b = pattern.get(i);
            canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), line);
        }
        if (inProgress && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, line);
        }
    }

    public static class Cell {
        final int row;
        final int column;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getPwd() {
            // Numbers the dots 1 to 9 row by row; for example, row 1, column 2 gives 6.
            return row * 3 + column + 1;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Cell && ((Cell) o).row == row && ((Cell) o).column == column;
        }

        @Override
        public int hashCode() {
            // Matches equals and gives each dot a distinct value from 0 to 8.
            return row * 3 + column;
        }
    }

    /**
     * onPatternStart fires on each touch down and onPatternCellAdded on each new dot.
     * onPatternDetected fires on release, and onPatternCleared only from clearPattern.
     */
    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }
}
