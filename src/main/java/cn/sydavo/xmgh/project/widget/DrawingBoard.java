/*
 * A finger-drawing surface that paints each stroke into an off-screen ARGB bitmap, and onDraw then
 * copies that bitmap to the screen. Touch events build a smoothed Path and draw it into the buffer
 * while the finger moves. On release, a copy of the path and of the paint is recorded. Two stroke
 * lists support undo and redo: currPaths holds what is shown, and savePaths also keeps strokes
 * that were undone. Undo, redo and resize each wipe the buffer and replay currPaths in order, and
 * paint and eraser modes differ only in the shared Paint's width, color and transfer mode.
 */
package cn.sydavo.xmgh.project.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.sydavo.xmgh.BaseApplication;
import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 手绘板
 */
public class DrawingBoard extends View {
    private Paint mPaint;
    private Canvas mBufferCanvas;
    private Bitmap mBufferBitmap;
    /**
     * The pen width of 5 dp and, below it, the eraser width of 36 dp are converted to pixels once,
     * when the view is created, through the application context.
     */
    private int mPaintSize = Kits.Dimens.dpToPxInt(BaseApplication.getContext(), 5);
    private int mEraserSize = Kits.Dimens.dpToPxInt(BaseApplication.getContext(), 36);
    /**
     * This is white with alpha 0, so the canvas starts fully transparent. The eraser paints with an
     * opaque color instead.
     */
    private int mCanvasColor = Color.parseColor("#00FFFFFF");
    /**
     * DST_OUT keeps buffer pixels only where the stroke is absent, so eraser strokes punch
     * transparent holes into earlier strokes instead of covering them.
     */
    private PorterDuffXfermode mEraserMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    /**
     * The previous touch point, which serves as the quadratic control point for the next move
     * segment.
     */
    private float mLastX, mLastY;
    private int mWidth;
    private int mHeight;
    /**
     * The path of the stroke in progress; it grows across ACTION_MOVE events and is emptied on
     * ACTION_UP after being copied.
     */
    private Path mPath;

    private DrawMode mDrawMode = DrawMode.PaintMode;
    /**
     * 保存的Path. 可能会执行了重做.
     */
    private List<DrawPath> savePaths;
    /**
     * 当前的Path. 最新的变化.
     */
    private List<DrawPath> currPaths;

    /**
     * The pen color, dark gray when the attribute is unset; it is restored whenever paint mode is
     * selected again.
     */
    private int mPaintColor;
    private int MAX_PATH = 30;

    public DrawingBoard(Context context) {
        this(context, null);
    }

    public DrawingBoard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawingBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index into the DrawingBoard styleable, and index 0 holds the pen
        // color.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DrawingBoard,
                0, 0);
        // 画笔颜色
        mPaintColor = typedArray.getColor(0, Color.DKGRAY);
        typedArray.recycle();
        // initPaint uses mPaintColor, so it must run after the attribute has been read.
        initPaint();
        initPath();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The sizes are taken straight from the specs whatever their mode, so the view takes the
        // size its parent passes in.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(mWidth, mHeight);
        // The buffer is rebuilt only when the measured size changes, and the recorded strokes are
        // replayed into it.
        if (mWidth > 0 && mHeight > 0 && (mBufferBitmap == null
                || mBufferBitmap.getWidth() != mWidth || mBufferBitmap.getHeight() != mHeight)) {
            initCanvas();
            redrawBitmap();
        }
    }

    private void initPath() {
        mPath = new Path();
        savePaths = new ArrayList<>();
        currPaths = new ArrayList<>();
    }

    private void initCanvas() {
        // A new bitmap and canvas replace the old ones; the canvas has to be rebuilt too, because
        // it draws into one fixed bitmap.
        mBufferBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        mBufferCanvas = new Canvas(mBufferBitmap);
        mBufferCanvas.drawColor(mCanvasColor);
    }

    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mPaintColor);
        mPaint.setStrokeWidth(mPaintSize);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // Rounds the corners between path segments with a 2 dp radius, on top of the round joins
        // and caps, which softens sharp turns.
        mPaint.setPathEffect(new CornerPathEffect(Kits.Dimens.dpToPx(getContext(), 2)));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 主要作用。用来绘制原图bitmap的。
        if (mBufferBitmap != null) {
            // A null paint copies the buffer pixels as they are. Before the first non-zero measure
            // there is no buffer, and nothing is drawn.
            canvas.drawBitmap(mBufferBitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            // 用手指按下屏幕的事件 ACTION_DOWN. 把画笔移动到手指按下的位置
            case MotionEvent.ACTION_DOWN:
                mLastX = x;
                mLastY = y;
                // 重要点: 把绘制路径移动到某个位置。
                mPath.moveTo(mLastX, mLastY);
                break;
            // 滑动时的事件主要是进行绘制, 绘制要区分前进前退. 所以应当分开管理绘制.
            case MotionEvent.ACTION_MOVE:
                // 用手指在屏幕上滑动的时候, 进行轨迹的拼接.
                mPath.quadTo(mLastX, mLastY, (mLastX + x) / 2, (mLastY + y) / 2);
                // The whole path so far is drawn into the buffer on every move, so the stroke
                // shows live before it is recorded on release.
                mBufferCanvas.drawPath(mPath, mPaint);
                invalidate();
                mLastX = x;
                mLastY = y;
                break;
            // 绘制路径成功之后，需要把路径保存到集合中进行管理。
            case MotionEvent.ACTION_UP:
                saveDrawPaths();
                // The path is reset only after saveDrawPaths has copied it, so the record keeps
                // the geometry while the next stroke starts empty.
                mPath.reset();
                break;
        }
        // Returning true for every action keeps the view receiving the MOVE and UP events of the
        // gesture.
        return true;
    }

    /**
     * 每次进行绘制操作之后，都应当把绘制的信息保存在集合中，这将方便重做操作。
     */
    private void saveDrawPaths() {
        if (MAX_PATH == savePaths.size()) {
            savePaths.remove(0);
        }
        //清空集合，执行重做
        savePaths.clear();
        // After this call and the add below, savePaths equals currPaths plus the new stroke, so
        // undone strokes can no longer be redone. Example: after strokes A, B, C, two undos leave
        // currPaths [A] and savePaths [A, B, C]. A new stroke D then makes both lists [A, D].
        savePaths.addAll(currPaths);
        // The path and paint are copied so the record keeps this stroke's shape and its color,
        // width and transfer mode, even after mPath is reset or setMode changes mPaint. The same
        // copies are shared by the entries in both lists.
        Path path = new Path(mPath);
        Paint paint = new Paint(mPaint);
        // 把当前绘制的Path 的记录保存在集合中
        savePaths.add(new DrawPath(paint, path));
        currPaths.add(new DrawPath(paint, path));
    }

    /**
     * 设置手绘板模式.
     */
    public void setMode(DrawMode mode) {
        // Nothing changes when the requested mode is already selected.
        if (mode != mDrawMode) {
            if (mode == DrawMode.EraserMode) {
                mPaint.setStrokeWidth(mEraserSize);
                mPaint.setXfermode(mEraserMode);
                // 记住，在设置擦除特效的时候。画笔颜色必须不透明，DST_OUT 按画笔的透明度擦除。
                mPaint.setColor(Color.BLACK);
            } else {
                // Clearing the transfer mode makes the paint draw normally over the buffer again.
                mPaint.setXfermode(null);
                mPaint.setColor(mPaintColor);
                mPaint.setStrokeWidth(mPaintSize);
            }
            mDrawMode = mode;
        }
    }

    public DrawMode getMode() {
        return mDrawMode;
    }

    /**
     * 主要是恢复动作
     * <p>
     * 分两种情况：
     * 1.当前是没有执行重做动作，可能在执行绘制的时候执行了a操作
     * 2.在执行重做的时候执行了绘制操作。
     */
    public void redoStep() {
        // Redo re-adds the saved stroke at index currPaths.size(), which exists only while
        // savePaths is longer. Example: with savePaths [A, B, C] and currPaths [A], redo restores
        // B, and then C.
        if (currPaths != savePaths && savePaths.size() > currPaths.size()) {
            // 更新绘制到当前的状态。
            currPaths.add(savePaths.get(currPaths.size()));
            redrawBitmap();
        }
    }

    /**
     * 是否是初始状态
     */
    public boolean isEmpty() {
        // True when no stroke is shown, even if undone strokes could still be redone.
        return currPaths.isEmpty();
    }

    /**
     * 撤销步骤.
     */
    public void undoStep() {
        if (!currPaths.isEmpty()) {
            // Only the shown list shrinks; savePaths keeps the stroke so that redoStep can bring
            // it back.
            currPaths.remove(currPaths.size() - 1);
            redrawBitmap();
        }
    }

    /**
     * 回滚或撤销步骤进行刷新
     */
    private void redrawBitmap() {
        // Each shown stroke is replayed with its own recorded paint, in drawing order, so eraser
        // strokes again remove only what was drawn before them.
        mBufferBitmap.eraseColor(Color.TRANSPARENT);
        // 然后根据集合中的记录，重新绘制。
        for (int i = 0; i < currPaths.size(); i++) {
            DrawPath drawPath = currPaths.get(i);
            mBufferCanvas.drawPath(drawPath.getPath(), drawPath.getPaint());
        }
        invalidate();
    }


    public Bitmap loadBitmap() {
        // The result is built from the buffer's pixels, so it holds only the strokes and none of
        // the view's background.
        return Bitmap.createBitmap(mBufferBitmap);
    }

    /**
     * 清除画板
     */
    public void clean() {
        // 删除记录
        savePaths.clear();
        // Both lists are emptied, so after clean neither undo nor redo has a stroke to bring back.
        currPaths.clear();
        // The buffer is null while the view has not yet been measured to a non-zero size.
        if (mBufferBitmap != null) {
            mBufferBitmap.eraseColor(Color.TRANSPARENT);
        }
        invalidate();
    }

    /**
     * Chosen through setMode; a mode only changes the shared paint used for later strokes.
     */
    public enum DrawMode {
        PaintMode,
        EraserMode,
    }

    /**
     * One recorded stroke, pairing a path copy with a paint copy.
     */
    public class DrawPath {
        private Paint paint;
        private Path path;

        public DrawPath(Paint paint, Path path) {
            this.paint = paint;
            this.path = path;
        }

        public Paint getPaint() {
            return paint;
        }

        public void setPaint(Paint paint) {
            this.paint = paint;
        }

        public Path getPath() {
            return path;
        }

        public void setPath(Path path) {
            this.path = path;
        }
    }
}
