/*
 * Draws a progress ring: a full ring in the background colour, with an arc in the ring colour laid
 * over it from a chosen start angle. Progress is stored signed, negative for anticlockwise, so the
 * sign passes straight into drawArc's sweep and sets the direction. setCurProgress clamps to the
 * maximum, setMaxProgress resets progress to zero, and both request a redraw. setOrientation only
 * affects later setCurProgress calls.
 */
package cn.sydavo.xmgh.project.widget.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 圆环
 */

public class CircleProgressDrawable extends Drawable {

    private static final String TAG = "CircleProgressDrawable";
    /**
     * 起始角度
     */
    public static final int START_ANGLE_RIGHT = 0;
    /**
     * Android angles grow clockwise because y points down, so 90 is the bottom and 270 the top.
     */
    public static final int START_ANGLE_BOTTOM = 90;
    public static final int START_ANGLE_LEFT = 180;
    public static final int START_ANGLE_TOP = 270;
    /**
     * 进度的朝向，顺时针或逆时针
     */
    public static final int PROGRESS_ORITATION_CLOCKWISE = 0;
    public static final int PROGRESS_ORITAITON_ANTICLOCKWISE = 1;
    private Paint mPaint;

    /**
     * 最大进度
     */
    private int mMaxProgress;

    /**
     * 当前进度
     */
    private int mCurProgress;

    /**
     * 进度顺时针或逆时针方向 0代表顺时针；1代表逆时针
     */
    private int mOritation;

    /**
     * 开始角度  0度就是圆的最右边
     */
    private int mStartAngle;

    /**
     * 环的宽度
     */
    private int mRingWidth;

    /**
     * 环的颜色
     */
    private int mRingColor;

    /**
     * 背景颜色
     */
    private int mBgColor;

    public void setOrientation(int orientation) {
        // Only the two orientation constants are accepted; the stored progress keeps its old sign
        // until setCurProgress is called again.
        if (orientation != PROGRESS_ORITAITON_ANTICLOCKWISE && orientation != PROGRESS_ORITATION_CLOCKWISE) {
            throw new RuntimeException("Orientation value must be from interface ProgressOrientation !");
        }
        mOritation = orientation;
    }

    public CircleProgressDrawable(int max, int ringwidth, int ringcol, int bgcol, int startAngle) {
        mMaxProgress = max;
        mCurProgress = 0;
        mStartAngle = startAngle;
        mRingWidth = ringwidth;
        mRingColor = ringcol;
        mBgColor = bgcol;

        // Anticlockwise by default, so progress is stored negated unless clockwise orientation is
        // set first.
        mOritation = PROGRESS_ORITAITON_ANTICLOCKWISE;

        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        // The stroke width is fixed here; draw also shrinks the radius by the ring width so the
        // stroke stays inside the bounds. Round caps extend each end of the arc by half a stroke.
        mPaint.setStrokeWidth(mRingWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

    }

    /**
     * 获取进度
     *
     * @return int
     */
    public int getCurProgress() {
        // The absolute value undoes the negation applied for anticlockwise progress.
        return Math.abs(mCurProgress);
    }

    /**
     * 动态修改进度条的最大值
     *
     * @param max int
     */
    public void setMaxProgress(int max) {
        mMaxProgress = max;
        //reset current to zero
        mCurProgress = 0;
        invalidateSelf();
    }

    /**
     * 更新进度
     *
     * @param curProgress int
     */
    public void setCurProgress(int curProgress) {
        // Only the upper bound is clamped: 150 with max 100 becomes 100, or −100 anticlockwise;
        // values below zero are kept as given.
        if (mOritation == PROGRESS_ORITATION_CLOCKWISE)
            mCurProgress = curProgress > mMaxProgress ? mMaxProgress : curProgress;
        else
            mCurProgress = -(curProgress > mMaxProgress ? mMaxProgress : curProgress);

        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        Rect bound = getBounds();
        // Radius to the middle of the stroke. For 100x100 bounds and ring width 10, (100 − 10)/2 =
        // 45 and l = t = (100 − 90)/2 = 5. The arc rect is then 5..95, so the outer edge of the
        // stroke reaches 0 and 100.
        int size = (Math.min(bound.width(), bound.height()) - mRingWidth) / 2;
        int l = (bound.width() - size * 2) / 2;
        int t = (bound.height() - size * 2) / 2;
        RectF rect = new RectF(l, t, l + size * 2,
                t + size * 2);

        int centre_x = bound.width() / 2; // 获取圆心的x坐标
        int centre_y = bound.height() / 2; // 获取圆心的y坐标

        mPaint.setColor(mBgColor);
        // The paint is in STROKE style, so this draws the background ring, not a filled disc.
        canvas.drawCircle(centre_x, centre_y, size, mPaint);

        double p = mCurProgress * 1.0 / mMaxProgress;
        // Example: progress 30 of 120 gives 0.25, so the sweep is 90°; anticlockwise it is −90 and
        // drawArc sweeps the other way.
        int sweep = (int) (p * 360.0);

        mPaint.setColor(mRingColor);
        canvas.drawArc(rect, mStartAngle, sweep, false, mPaint);

    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
