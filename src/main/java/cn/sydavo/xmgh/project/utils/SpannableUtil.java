/*
 * Builds styled text: keyword highlighting, a whole-text style span, and an ImageSpan that draws
 * its drawable centred on the text line with extra space after it. Null content is treated as
 * empty text.
 */
package cn.sydavo.xmgh.project.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;

/**
 * 文字样式
 */
public class SpannableUtil {
    /**
     * 关键字默认高亮色
     */
    public static final int HIGH_LIGHT_COLOR = Color.parseColor("#1E88E5");

    public static SpannableStringBuilder highLightContent(CharSequence content, String keyword) {
        return highLightContent(content, keyword, HIGH_LIGHT_COLOR);
    }

    /**
     * 关键字在内容中的每一处都着色，不区分大小写
     */
    public static SpannableStringBuilder highLightContent(CharSequence content, String keyword, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content == null ? "" : content);
        if (TextUtils.isEmpty(keyword) || builder.length() == 0) {
            return builder;
        }
        // Matching runs on lower-cased copies, and the found indices are applied to the builder,
        // so the shown text keeps its case.
        String text = builder.toString().toLowerCase();
        String key = keyword.toLowerCase();
        int index = text.indexOf(key);
        while (index >= 0) {
            builder.setSpan(new ForegroundColorSpan(color), index, index + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after each match, so overlaps are not coloured twice; for content
            // aaa and keyword aa only the first two characters are coloured.
            index = text.indexOf(key, index + key.length());
        }
        return builder;
    }

    /**
     * 整段文字设置字体样式，如 Typeface.BOLD
     */
    public static SpannableStringBuilder textStyleSpan(CharSequence content, int style) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content == null ? "" : content);
        builder.setSpan(new StyleSpan(style), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 与文字垂直居中、右侧留出间距的图片
     */
    public static class CenterSpaceImageSpan extends ImageSpan {
        private final int marginRight;

        public CenterSpaceImageSpan(Drawable drawable, int verticalAlignment, int marginRight) {
            super(drawable, verticalAlignment);
            this.marginRight = marginRight;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // The margin widens the space the span reserves, so following text starts marginRight
            // pixels after the image.
            return super.getSize(paint, text, start, end, fm) + marginRight;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable drawable = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Centres the image on the text's ascent-to-descent range. Example: y 100, ascent -40,
            // descent 10 give a middle of 85; a drawable whose bounds bottom is 30 is drawn from
            // 70 to 100. The bounds bottom is used as the height, so bounds must be set and start
            // at 0.
            int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
            canvas.save();
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }
}
