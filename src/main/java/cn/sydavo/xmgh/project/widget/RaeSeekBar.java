/*
 * A seek bar for picking a text size that draws a tick ruler, with a title above each tick, over
 * the stock bar. Every step from 0 to max gets a tick and a title, and the title and scale factor
 * are chosen by the step index modulo the five-entry arrays. onMeasure adds height for the titles,
 * while setTextScale and getTextScale map between a scale factor and a progress position. All
 * sizes are dp values that getSize converts to pixels.
 */
package cn.sydavo.xmgh.project.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * 带刻度标题的字体大小进度条
 */
public class RaeSeekBar extends AppCompatSeekBar {

    private final Paint mTickMarkTitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG); // 绘制默认文本的画笔。
    private float mTickMarkTitleTextSize = 18.0f; // 默认刻度标题文本的尺寸

    private String[] mTickMarkTitles = new String[]{"A", "标准", "", "", "A"}; // 刻度标题
    /**
     * The scale for each step; a title's font size is 18 dp times this value.
     */
    private float[] mTextSizeScale = new float[]{0.9f, 1.0f, 1.1f, 1.2f, 1.4f}; // 文本缩放系数

    private float TEXT_SIZE_NORMAL = 18; //普通字体大小
    /**
     * Extra height below the titles, held in dp until init converts it to pixels.
     */
    private float mOffsetY = 40f; // 误差的Y轴偏移量。
    private int mLineHeight = 10; // 刻度线高度

    private final Rect mRect = new Rect();

    public RaeSeekBar(Context context) {
        super(context);
        init();
    }

    public RaeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RaeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        // 补充未初始化的变量
        mTickMarkTitleTextSize = getSize(mTickMarkTitleTextSize);
        mOffsetY = getSize(mOffsetY);
        mLineHeight = getSize(mLineHeight);

        mTickMarkTitlePaint.setTextAlign(Paint.Align.CENTER);
        mTickMarkTitlePaint.setColor(Color.parseColor("#999999"));
        mTickMarkTitlePaint.setTextSize(getSize(TEXT_SIZE_NORMAL));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int max = getMax();//获取总的刻度数
        final int w = canvas.getWidth(); // 画布的宽度
        final int h = canvas.getHeight(); // 画布的高度
        final int centerY = h / 2;
        //绘制StartPoint点
        mRect.left = getPaddingLeft();
        mRect.right = w - getPaddingRight();
        mRect.top = centerY - getSize(1);
        mRect.bottom = mRect.top + getSize(1.5f);
        canvas.drawRect(mRect, mTickMarkTitlePaint);
        final int box = mRect.right - mRect.left; // 有效的滚动进度条。
        String tickMarkTitleText;
        for (int i = 0; i <= max; i++) {//绘制刻度线（长竖线）
            // Ticks are spread evenly over the track: a 600 px track with max 4 puts them at 0,
            // 150, 300, 450 and 600 px past the left padding.
            final int x = box * i / max + getPaddingLeft();
            mRect.top = centerY - mLineHeight / 2;
            mRect.bottom = mLineHeight / 2 + centerY;
            mRect.left = x;
            mRect.right = x + getSize(1.5f);
            canvas.drawRect(mRect, mTickMarkTitlePaint);
            // Titles and scales repeat every five steps, so a max above 4 reuses them from the
            // start.
            tickMarkTitleText = mTickMarkTitles[i % mTickMarkTitles.length];
            mTickMarkTitlePaint.getTextBounds(tickMarkTitleText, 0, tickMarkTitleText.length(), mRect);
            float scale = mTextSizeScale[i % mTextSizeScale.length];
            // The text size is set before each title, so each one draws at its own scale; for
            // example, step 4 uses 18 × 1.4 = 25.2 dp.
            mTickMarkTitlePaint.setTextSize(getSize(TEXT_SIZE_NORMAL * scale));
            // The baseline's y equals the title's own font size in pixels, so larger titles sit
            // lower.
            canvas.drawText(tickMarkTitleText,
                    x,
                    getSize(TEXT_SIZE_NORMAL * scale),
                    mTickMarkTitlePaint);

        }
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int realWidthSize;
        int realHeightSize;

        // 宽度MeasureSpec的mode
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // 高度MeasureSpec的mode
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int bitmapWidth;
        int bitmapHeight;

        // 取出初始measured尺寸
        bitmapWidth = getMeasuredWidth();
        bitmapHeight = getMeasuredHeight();

        // 高度是否有文本的高度
        bitmapHeight += getSize(TEXT_SIZE_NORMAL) + mOffsetY;

        // 构造新的尺寸
        realWidthSize = bitmapWidth;
        realHeightSize = bitmapHeight;

        // 设置尺寸
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(realWidthSize, widthMode),
                MeasureSpec.makeMeasureSpec(realHeightSize, heightMode));

    }


    /**
     * 将dp转换为像素，参见 {@link TypedValue#applyDimension(int, float, android.util.DisplayMetrics)}
     */
    protected int getSize(float sourceSize) {
        // The cast truncates, so 1.5 dp at density 1.5 is 2.25 px and becomes 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sourceSize,
                getResources().getDisplayMetrics());
    }

    /**
     * 获取指定位置的缩放系数：
     */
    public float getTextScale(int position) {
        // Positions past the end of the array wrap around; for example, 6 gives 1.0.
        return mTextSizeScale[position % mTextSizeScale.length];
    }

    /**
     * 设置文本缩放系数。
     */
    public void setTextScale(float scale) {
        for (int i = 0; i < mTextSizeScale.length; i++) {
            // Scales are matched exactly against the array, so 1.1f selects progress 2, and a
            // scale not listed leaves the progress unchanged.
            if (scale == mTextSizeScale[i]) {
                setProgress(i);
                return;
            }
        }
    }
}
