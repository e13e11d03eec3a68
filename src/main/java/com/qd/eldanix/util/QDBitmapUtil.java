/*
 * Builds avatar bitmaps and the chat background watermark. createNameAvatar draws a coloured
 * circle with the last two characters of a name and keeps it in an LRU cache; createAvatar shows
 * that bitmap directly when there is no picture, or uses it as the placeholder while Fresco or
 * Glide loads the resolved URL; getBitmap prefers an avatar file on disk. The singleton shares one
 * cache across callers, and logOut empties it so avatars are redrawn afterwards.
 */
package com.qd.eldanix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qd.eldanix.config.QDLanderInfo;
import com.qd.eldanix.config.QDStorePath;

import java.io.File;

/**
 * 头像与水印：没有头像图片时用名字末两字画一个彩色圆形头像。
 */
public class QDBitmapUtil {

    /**
     * Eight ARGB colours; a given id always maps to the same entry, so a person keeps one colour
     * everywhere.
     */
    private static final int[] AVATAR_COLORS = {
            0xFF5B8FF9, 0xFF5AD8A6, 0xFFF6BD16, 0xFFE8684A, 0xFF6DC8EC, 0xFF9270CA, 0xFFFF9D4D, 0xFF269A99
    };

    private static QDBitmapUtil instance;

    /**
     * Without a sizeOf override LruCache counts entries, so at most 64 name avatars are held.
     */
    private final LruCache<String, Bitmap> nameAvatarCache = new LruCache<>(64);

    private QDBitmapUtil() {
    }

    /**
     * Synchronized so two threads calling it first at the same time cannot each create an instance
     * with its own cache.
     */
    public static synchronized QDBitmapUtil getInstance() {
        if (instance == null) {
            instance = new QDBitmapUtil();
        }
        return instance;
    }

    /**
     * 有头像地址时加载图片，否则显示名字头像。
     */
    public void createAvatar(Context context, String id, String name, String pic, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // Drawn even when a picture exists, because it becomes the placeholder shown while the
        // picture loads.
        Bitmap nameAvatar = createNameAvatar(context, id, name);
        if (TextUtils.isEmpty(pic)) {
            imageView.setImageBitmap(nameAvatar);
            return;
        }
        String url = getAvatarUrl(pic);
        // SimpleDraweeView loads through its own hierarchy, so the placeholder goes there; any
        // other ImageView is loaded by Glide.
        if (imageView instanceof SimpleDraweeView) {
            SimpleDraweeView draweeView = (SimpleDraweeView) imageView;
            draweeView.getHierarchy().setPlaceholderImage(new BitmapDrawable(context.getResources(), nameAvatar));
            draweeView.setImageURI(Uri.parse(url));
        } else {
            Glide.with(context).load(url).placeholder(new BitmapDrawable(context.getResources(), nameAvatar)).into(imageView);
        }
    }

    private String getAvatarUrl(String pic) {
        if (pic.startsWith("http") || pic.startsWith("file:") || pic.startsWith("/")) {
            return pic.startsWith("/") ? "file://" + pic : pic;
        }
        String server = QDUtil.getWebFileServer();
        return (server == null ? "" : server) + pic;
    }

    /**
     * 拼群头像用：本地已缓存的头像文件优先，否则用名字头像。
     */
    public Bitmap getBitmap(Context context, String id, String name, String pic) {
        // The disk file is IMG_PATH plus "avatar_" plus the id; an empty directory setting, a
        // missing file or an undecodable file all fall back to the drawn name avatar.
        if (!TextUtils.isEmpty(QDStorePath.IMG_PATH)) {
            File file = new File(QDStorePath.IMG_PATH + "avatar_" + id);
            if (file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                if (bitmap != null) {
                    return bitmap;
                }
            }
        }
        return createNameAvatar(context, id, name);
    }

    public Bitmap createNameAvatar(Context context, String id, String name) {
        // Keying on id and name means a rename draws a new bitmap instead of reusing the old one;
        // a recycled cached bitmap is also redrawn.
        String key = id + "_" + name;
        Bitmap cached = nameAvatarCache.get(key);
        if (cached != null && !cached.isRecycled()) {
            return cached;
        }
        int size = QDUtil.dp2px(context, 48);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Index is the absolute id hash modulo 8; a null id always uses the first colour.
        int index = id == null ? 0 : Math.abs(id.hashCode()) % AVATAR_COLORS.length;
        paint.setColor(AVATAR_COLORS[index]);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        String text = name == null ? "" : name.trim();
        // Only the last two characters are drawn, e.g. "abc" shows "bc"; shorter names are drawn
        // whole and a null name draws no text.
        if (text.length() > 2) {
            text = text.substring(text.length() - 2);
        }
        paint.setColor(Color.WHITE);
        paint.setTextSize(size / 3f);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting their average from the centre
        // puts the text's visual middle on the circle's centre.
        float baseline = size / 2f - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(text, size / 2f, baseline, paint);
        nameAvatarCache.put(key, bitmap);
        return bitmap;
    }

    /**
     * 聊天背景水印：当前登录者的姓名斜铺在背景色上。
     */
    public static Drawable addWaterMark(Context context, int bgColor) {
        // One 160x100dp tile filled with the background colour; the REPEAT tile mode set below
        // lets it cover a view of any size.
        int width = QDUtil.dp2px(context, 160);
        int height = QDUtil.dp2px(context, 100);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(bgColor);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0x1A000000);
        paint.setTextSize(QDUtil.dp2px(context, 14));
        String id = QDLanderInfo.getInstance().getId();
        // Logged-in name followed by the last four id characters, e.g. id "u123456" appends
        // "3456"; ids of four or fewer characters are appended whole.
        String text = QDLanderInfo.getInstance().getName() + (id.length() > 4 ? id.substring(id.length() - 4) : id);
        // Rotating 20 degrees counter-clockwise around the tile centre before drawing slants the
        // text; 0x1A alpha above keeps it faint.
        canvas.rotate(-20, width / 2f, height / 2f);
        canvas.drawText(text, width / 6f, height / 2f, paint);
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        return drawable;
    }

    /**
     * 退出登录时清掉缓存的头像。
     */
    public void logOut() {
        // Only drops cache entries; bitmaps already handed to views stay with them.
        nameAvatarCache.evictAll();
    }
}
