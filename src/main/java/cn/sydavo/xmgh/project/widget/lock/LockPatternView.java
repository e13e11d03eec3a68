/*
 * Draws a 3x3 grid of circles and records the cells a finger passes over as an ordered pattern.
 * Touch events feed cellAt and addCell, which update the pattern list and the drawn grid together
 * and notify the listener for each added cell. onDraw reads both to colour the circles and link
 * their centres, adding a trailing line to the finger while a gesture is in progress. On release
 * the finished pattern is reported and stays on screen until the next touch down or clearPattern,
 * so the caller can switch to Wrong mode to show it as an error.
 */
package cn.sydavo.xmgh.project.widget.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 九宫格手势密码：手指依次经过的格子连成图案，抬手时回调 onPatternDetected 报告所连的格子
 */
public class LockPatternView extends View {
    private static final int SIZE = 3;

    /**
     * 九宫格中的一格，row、column 取 0-2
     */
    public static final class Cell {
        /**
         * Outside this view, cells are created only through of, which rejects rows and columns
         * outside 0 to 2.
         */
        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            if (row < 0 || row >= SIZE || column < 0 || column >= SIZE) {
                throw new IllegalArgumentException("row and column must be in range 0-" + (SIZE - 1));
            }
            return new Cell(row, column);
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        /**
         * 格子序号 0-8，按行从左到右
         */
        public int getIndex() {
            // Example: row 1, column 2 gives 1*3+2 = 5.
            return row * SIZE + column;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Cell && ((Cell) o).row == row && ((Cell) o).column == column;
        }

        @Override
        public int hashCode() {
            // Same value as getIndex, so each of the nine cells hashes to a distinct number.
            return row * SIZE + column;
        }

        @Override
        public String toString() {
            return "(row=" + row + ",clmn=" + column + ")";
        }
    }

    /**
     * Correct 正常显示，Wrong 以错误颜色显示当前图案
     */
    public enum DisplayMode {
        Correct, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    /**
     * Cells in the order they were connected; drawn mirrors its membership so repeat checks need
     * no list search, and clearPattern resets both together.
     */
    private final List<Cell> pattern = new ArrayList<>();
    private final boolean[][] drawn = new boolean[SIZE][SIZE];
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    private OnPatternListener onPatternListener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inputEnabled = true;
    private boolean tactileFeedbackEnabled;
    /**
     * True from touch down until up or cancel; it gates move handling and the trailing line drawn
     * to the finger.
     */
    private boolean inProgress;
    /**
     * Last touch point, kept for the trailing segment in onDraw.
     */
    private float touchX;
    private float touchY;

    private final int colorNormal = Color.parseColor("#CCCCCC");
    private final int colorSelected = Color.parseColor("#1E88E5");
    private final int colorWrong = Color.parseColor("#E53935");

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        this.onPatternListener = onPatternListener;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        this.tactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : drawn) {
            java.util.Arrays.fill(row, false);
        }
        // Clearing also drops a Wrong display, and the listener is not told here; onTouchEvent
        // sends onPatternCleared itself.
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    public void disableInput() {
        // While disabled, onTouchEvent returns false so touches are not consumed, and any shown
        // pattern is left as is.
        inputEnabled = false;
    }

    public void enableInput() {
        inputEnabled = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces a square from the smaller side; if that side is 0 the larger is used, e.g. 1080x0
        // becomes 1080x1080.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (size == 0) {
            size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        }
        setMeasuredDimension(size, size);
    }

    private float cellWidth() {
        // Example: a 900px square view with no padding gives 300px cells, centerX(1) = 450 and a
        // radius of 90px.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) SIZE;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) SIZE;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellWidth() * column + cellWidth() / 2F;
    }

    private float centerY(int row) {
        return getPaddingTop() + cellHeight() * row + cellHeight() / 2F;
    }

    private float radius() {
        return Math.min(cellWidth(), cellHeight()) * 0.3F;
    }

    /**
     * 坐标所在的格子（在圆圈范围内才算），没有时返回 null
     */
    private Cell cellAt(float x, float y) {
        // Only points inside a circle count, so with 300px cells and radius 90 a touch midway
        // between two centres, 150px from each, hits nothing.
        float r = radius();
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                float dx = x - centerX(column);
                float dy = y - centerY(row);
                if (dx * dx + dy * dy <= r * r) {
                    return Cell.of(row, column);
                }
            }
        }
        return null;
    }

    private void addCell(Cell cell) {
        // Revisiting a cell is ignored, so each cell appears at most once in the pattern.
        if (drawn[cell.row][cell.column]) {
            return;
        }
        // 跳过的中间格子一并连上，如从第一格直接划到第三格
        if (!pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            int dRow = cell.row - last.row;
            int dColumn = cell.column - last.column;
            // A middle cell is added only when the row and column changes are each 0 or 2 in size:
            // (0,0) to (2,2) adds (1,1), while (0,0) to (1,2) adds nothing. A zero move cannot
            // reach here because the target would already be drawn.
            if (Math.abs(dRow) != 1 && Math.abs(dColumn) != 1 && (dRow % 2 == 0) && (dColumn % 2 == 0)) {
                Cell middle = Cell.of(last.row + dRow / 2, last.column + dColumn / 2);
                // A middle cell already in the pattern is not added again; the line simply passes
                // over it.
                if (!drawn[middle.row][middle.column]) {
                    appendCell(middle);
                }
            }
        }
        appendCell(cell);
    }

    private void appendCell(Cell cell) {
        drawn[cell.row][cell.column] = true;
        pattern.add(cell);
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        if (onPatternListener != null) {
            // The listener gets an unmodifiable copy, so later additions do not change the list it
            // was handed.
            onPatternListener.onPatternCellAdded(Collections.unmodifiableList(new ArrayList<>(pattern)));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture unconsumed, so no further events of it arrive here.
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // A new touch wipes the previous pattern and reports onPatternCleared before
                // onPatternStart; a touch between circles starts a gesture with no cell yet.
                clearPattern();
                if (onPatternListener != null) {
                    onPatternListener.onPatternCleared();
                }
                inProgress = true;
                if (onPatternListener != null) {
                    onPatternListener.onPatternStart();
                }
                Cell cell = cellAt(touchX, touchY);
                if (cell != null) {
                    addCell(cell);
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                // Moves outside a gesture, such as after a cancel, are consumed but ignored.
                if (inProgress) {
                    Cell cell = cellAt(touchX, touchY);
                    if (cell != null) {
                        addCell(cell);
                    }
                    invalidate();
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                if (inProgress) {
                    inProgress = false;
                    invalidate();
                    // An empty gesture reports nothing; otherwise the listener gets a copy while
                    // the pattern stays displayed.
                    if (!pattern.isEmpty() && onPatternListener != null) {
                        onPatternListener.onPatternDetected(new ArrayList<>(pattern));
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL: {
                if (inProgress) {
                    inProgress = false;
                    // Unlike release, cancel wipes the pattern and reports it as cleared, never as
                    // detected.
                    clearPattern();
                    if (onPatternListener != null) {
                        onPatternListener.onPatternCleared();
                    }
                }
                return true;
            }
            default:
                // Other actions, such as extra pointers, are not consumed.
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Wrong mode recolours every selected circle, its dot and the connecting path at once.
        int activeColor = displayMode == DisplayMode.Wrong ? colorWrong : colorSelected;
        float r = radius();
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                boolean selected = drawn[row][column];
                circlePaint.setColor(selected ? activeColor : colorNormal);
                canvas.drawCircle(centerX(column), centerY(row), r, circlePaint);
                if (selected) {
                    dotPaint.setColor(activeColor);
                    canvas.drawCircle(centerX(column), centerY(row), r / 3F, dotPaint);
                }
            }
        }
        if (pattern.isEmpty()) {
            return;
        }
        path.reset();
        for (int i = 0; i < pattern.size(); i++) {
            Cell cell = pattern.get(i);
            if (i == 0) {
                path.moveTo(centerX(cell.column), centerY(cell.row));
            } else {
                path.lineTo(centerX(cell.column), centerY(cell.row));
            }
        }
        // The trailing segment follows the finger only while dragging; after release the path ends
        // at the last cell.
        if (inProgress) {
            path.lineTo(touchX, touchY);
        }
        pathPaint.setColor(activeColor);
        canvas.drawPath(path, pathPaint);
    }
}
