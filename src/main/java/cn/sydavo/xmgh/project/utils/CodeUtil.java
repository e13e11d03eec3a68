/*
 * Draws picture captchas from one shared instance that keeps the latest code. createBitmap makes a
 * new code, stores it and draws it; getCode returns that stored code for comparison. Before the
 * first createBitmap, getCode returns null. Both methods lock the instance, so getCode never
 * returns a code whose bitmap is still being drawn.
 */
package cn.sydavo.xmgh.project.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码：createBitmap 生成新的验证码并画出，getCode 取最近一次的验证码
 */
public class CodeUtil {
    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static final int CODE_LENGTH = 4;
    private static final int WIDTH = 200;
    private static final int HEIGHT = 80;
    private static final int LINE_COUNT = 4;

    private static CodeUtil instance;

    private final Random random = new Random();
    private String code;

    public static synchronized CodeUtil getInstance() {
        if (instance == null) {
            instance = new CodeUtil();
        }
        return instance;
    }

    public synchronized Bitmap createBitmap() {
        code = createCode();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.6F);
        paint.setFakeBoldText(true);
        // step = 200 / 5 = 40, so the four characters start at x = 20, 60, 100 and 140 on a
        // baseline at y = 56, with 48-pixel text.
        float step = WIDTH / (float) (CODE_LENGTH + 1);
        for (int i = 0; i < code.length(); i++) {
            paint.setColor(randomColor());
            canvas.drawText(String.valueOf(code.charAt(i)), step * i + step / 2, HEIGHT * 0.7F, paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINE_COUNT; i++) {
            paint.setColor(randomColor());
            // Four lines with random end points are drawn over the text.
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    public synchronized String getCode() {
        return code;
    }

    private String createCode() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            builder.append(CHARS[random.nextInt(CHARS.length)]);
        }
        return builder.toString();
    }

    private int randomColor() {
        // Each channel is kept within 0–159, so text and lines stay darker than the white
        // background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
