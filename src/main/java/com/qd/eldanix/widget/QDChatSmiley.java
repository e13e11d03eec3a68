/*
 * Handles chat smileys written in text as "/:" plus two digits, one code per entry of NAMES.
 * strToSmiley keeps the text and lays a drawn image span over each known code, and strToSmileyInfo
 * swaps each known code for its bracketed name. createSmileyBitmap paints each image as a coloured
 * circle with the first character of the name. A shared instance holds the application context,
 * and without a context strToSmiley returns the text with no images.
 */
package com.qd.eldanix.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天表情。消息正文中表情记作“/:序号”（两位数字），显示时换成表情图，
 * 摘要和搜索中换成“[名称]”文字。
 */
public class QDChatSmiley {

    private static final String[] NAMES = {
            "微笑", "大笑", "害羞", "流泪", "生气", "惊讶", "得意", "困",
            "再见", "鼓掌", "握手", "胜利", "强", "弱", "爱心", "玫瑰",
            "咖啡", "蛋糕", "太阳", "月亮", "OK", "抱拳", "疑问", "晕"
    };

    /**
     * Colours cycle by index, so smileys 0, 4, 8 and so on share the first colour.
     */
    private static final int[] COLORS = {0xFFFFC107, 0xFFFF9800, 0xFFFF7043, 0xFF42A5F5};

    /**
     * Exactly two digits follow the prefix; a third digit is left as plain text after the match.
     */
    private static final Pattern CODE_PATTERN = Pattern.compile("/:(\\d{2})");

    private static QDChatSmiley instance;

    private final Context context;

    public QDChatSmiley(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static synchronized QDChatSmiley getInstance(Context context) {
        // An instance made by the no-argument getInstance has no context, so the first call with a
        // context replaces it.
        if (instance == null || instance.context == null) {
            instance = new QDChatSmiley(context);
        }
        return instance;
    }

    /**
     * Returns whatever instance exists, which may have no context until a context-taking call is
     * made.
     */
    public static synchronized QDChatSmiley getInstance() {
        if (instance == null) {
            instance = new QDChatSmiley(null);
        }
        return instance;
    }

    private static String code(int index) {
        // Zero-padded to match the pattern, e.g. index 3 gives "/:03"; ROOT keeps the digits ASCII
        // under any default locale.
        return String.format(java.util.Locale.ROOT, "/:%02d", index);
    }

    /**
     * 表情面板的各格：表情的编码。
     */
    public List<String> getSmileyList() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < NAMES.length; i++) {
            // One code per name, in name order, so a panel position equals the smiley index.
            list.add(code(i));
        }
        return list;
    }

    /**
     * 面板第 index 格的表情，带图。
     */
    public CharSequence getSmileyByIndex(int index) {
        return strToSmiley(code(index));
    }

    /**
     * 把正文中的表情编码换成表情图。
     */
    public CharSequence strToSmiley(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // The span keeps the original characters, so copying the text still yields the codes.
        SpannableString spannable = new SpannableString(str);
        if (context == null) {
            return spannable;
        }
        Matcher matcher = CODE_PATTERN.matcher(str);
        while (matcher.find()) {
            int index = Integer.parseInt(matcher.group(1));
            // Codes past the last name, such as "/:30", stay plain text.
            if (index < NAMES.length) {
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), createSmileyBitmap(index));
                // Bounds are set to the bitmap's own size so the image sits inline with the text.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * 把正文中的表情编码换成“[名称]”。
     */
    public String strToSmileyInfo(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        Matcher matcher = CODE_PATTERN.matcher(str);
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            int index = Integer.parseInt(matcher.group(1));
            // e.g. "hi/:05" becomes "hi[惊讶]"; unknown codes are kept as they are.
            String replacement = index < NAMES.length ? "[" + NAMES[index] + "]" : matcher.group();
            // quoteReplacement makes the name literal, so a "$" or "\" in it can't be read as a
            // group reference.
            matcher.appendReplacement(buffer, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(buffer);
        return buffer.toString();
    }

    /**
     * 表情图：彩色圆底上写表情名的首字。
     */
    public Bitmap createSmileyBitmap(int index) {
        // 22 dp in pixels, e.g. 66 at density 3.
        int size = (int) (22 * context.getResources().getDisplayMetrics().density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(COLORS[index % COLORS.length]);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(size * 0.5f);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Offsetting the baseline by half of ascent plus descent centres the glyph vertically in
        // the circle.
        canvas.drawText(NAMES[index].substring(0, 1), size / 2f, size / 2f - (metrics.ascent + metrics.descent) / 2f, paint);
        return bitmap;
    }
}
