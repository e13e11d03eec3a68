/*
 * A FrameLayout overlay that, when shown, fills itself with a translucent shadow color and opens a
 * highlight over part of it. The highlight is either a circle or rectangle cleared out of the
 * shadow and outlined with a stroke paint, or, for the bitmap type, an image drawn into the
 * shadow. Its bounds come from setLocation once that is called, and otherwise from a centered
 * square computed in onMeasure. Setters update the stored style and request a redraw, while the
 * type and its transfer mode are fixed from XML at construction.
 */
package cn.sydavo.xmgh.project.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.R;

/**
 * <p>
 * 高光組件
 */
public class MarkView extends FrameLayout {
    public static final int TYPE_ARC = 1;
    public static final int TYPE_RECTANGLE = 2;
    public static final int TYPE_BITMAP = 3;

    private Bitmap bitmap;
    /**
     * A source rect covering the whole bitmap, so drawBitmap scales the full image into the
     * highlight bounds.
     */
    private Rect mBitmapRect = new Rect();

    private Paint paint;
    /**
     * The stroke paint that outlines the circle or rectangle; the bitmap type draws no outline.
     */
    private Paint paintDashed;
    private RectF measuredRectF;
    private int shadowColor;
    /**
     * The inset in pixels applied to each side of the centered square.
     */
    private int shadowPadding = 0;
    private boolean showMark;
    private int type = TYPE_ARC;
    /**
     * Bounds set by setLocation; once non-null, they take precedence over measuredRectF.
     */
    private RectF customRectF;

    public MarkView(Context context) {
        this(context, null);
    }

    public MarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // 設置视图的背景
        setBackgroundColor(Color.parseColor("#00ffffff"));

        // 使用硬件加速图层
        setLayerType(LAYER_TYPE_HARDWARE, null);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);

        paintDashed = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintDashed.setStyle(Paint.Style.STROKE);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MarkView);

        // Attribute indices: 0 is the bitmap resource, 1 the type, 2 the shadow color
        // (half-transparent black by default), 3 the padding, 4 showMark (off by default), 5 the
        // stroke color and 6 the stroke width (3 dp by default).
        shadowPadding = ta.getDimensionPixelSize(3, 0);
        paintDashed.setStrokeWidth(ta.getDimensionPixelSize(6, Kits.Dimens.dpToPxInt(context, 3)));
        paintDashed.setColor(ta.getColor(5, 0xff1384ff));

        shadowColor = ta.getColor(2, 0x7f000000);
        showMark = ta.getBoolean(4, false);
        if (ta.hasValue(0)) {
            int resId = ta.getResourceId(0, 0);
            Resources resources = getResources();
            // A failure while decoding or setting the bitmap is printed and leaves the bitmap
            // null, so the bitmap type then draws nothing.
            try {
                Bitmap resBitmap = BitmapFactory.decodeResource(resources, resId); //加载位图
                setBitmap(resBitmap);
            } catch (Throwable thr) {
                thr.printStackTrace();
            }
        }
        type = ta.getInt(1, TYPE_ARC);
        // CLEAR turns the layer pixels under the shape transparent, which makes a hole in the
        // shadow. SRC_IN keeps the bitmap only where the shadow covers the layer and gives it the
        // shadow's alpha; with the default 0x7f alpha, the image shows at about half opacity.
        if (type != TYPE_BITMAP) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
        ta.recycle();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        mBitmapRect.left = 0;
        mBitmapRect.top = 0;
        mBitmapRect.right = bitmap.getWidth();
        mBitmapRect.bottom = bitmap.getHeight();
        // postInvalidate queues the redraw, so this setter can be called from any thread.
        postInvalidate();
    }

    /**
     * 訪問控件截圖的位置
     * 動態設置後，原居中特效不在顯示
     *
     * @param intArray [left,top,right,bottom] RectF的四個dimen
     */
    public void setLocation(int[] intArray) {
        // The array needs at least four values, read as left, top, right and bottom in this view's
        // pixel coordinates.
        customRectF = new RectF(intArray[0], intArray[1], intArray[2], intArray[3]);
        postInvalidate();
    }

    public void showMark(boolean showMark) {
        this.showMark = showMark;
        postInvalidate();
    }

    /**
     * 高光框线尺寸
     */
    public void setStrokeWidth(int width) {
        paintDashed.setStrokeWidth(width);
        postInvalidate();
    }

    /**
     * 高光框线颜色
     */
    public void setStrokeColor(@ColorInt int color) {
        paintDashed.setColor(color);
        postInvalidate();
    }

    /**
     * 半透明背景圆颜色
     */
    public void setShadowColor(@ColorInt int color) {
        shadowColor = color;
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Computes the largest centered square, inset by shadowPadding. For example, 400 by 300
        // with padding 10 gives radius 150 and bounds (60, 10, 340, 290), a 280 px square.
        int radius = Math.min(getMeasuredHeight(), getMeasuredWidth()) / 2;
        int left = getMeasuredWidth() / 2 - radius + shadowPadding;
        int top = getMeasuredHeight() / 2 - radius + shadowPadding;
        int right = getMeasuredWidth() / 2 + radius - shadowPadding;
        int bottom = getMeasuredHeight() / 2 + radius - shadowPadding;
        measuredRectF = new RectF(left, top, right, bottom);
    }

    /**
     * 拿到rect
     */
    public RectF getRectF() {
        // Returns null before the first measure when no location has been set.
        return customRectF == null ? measuredRectF : customRectF;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When hidden, only the FrameLayout's own drawing takes place.
        if (!showMark) return;
        // 将绘制操作保存到新的图层（canvas）
        int count = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        //设置背景颜色
        canvas.drawColor(shadowColor);
        //高光位置
        RectF rectF = customRectF == null ? measuredRectF : customRectF;
        // measuredRectF is null until the first measure, so nothing is cut out yet and the shadow
        // covers the whole view.
        if (rectF != null) {
            switch (type) {
                case TYPE_ARC:
                    // A full 360-degree arc is a circle in the square bounds and an ellipse in a
                    // non-square custom rect. The outline is drawn after the clear, so it stays
                    // visible.
                    canvas.drawArc(rectF, 0, 360, true, paint);
                    canvas.drawArc(rectF, 0, 360, true, paintDashed);
                    break;
                case TYPE_RECTANGLE:
                    canvas.drawRect(rectF, paint);
                    canvas.drawRect(rectF, paintDashed);
                    break;
                case TYPE_BITMAP:
                    if (bitmap != null) {
                        canvas.drawBitmap(bitmap, mBitmapRect, rectF, paint);
                    }
                    break;
            }
        }

        // Restoring the count composites the layer, the shadow with its hole, onto the view's
        // canvas.
        canvas.restoreToCount(count);
    }


}
