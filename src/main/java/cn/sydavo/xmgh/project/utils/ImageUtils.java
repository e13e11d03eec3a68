/*
 * Converts bitmaps, views and files into bytes, base64 text, scaled or recompressed bitmaps, and
 * saved files. Methods that take a bitmap, path or view return null or false on null input;
 * bitmap2Bytes does not check for null. Streams opened here are closed in finally blocks, and
 * failures are logged through LogUtil.
 */
package cn.sydavo.xmgh.project.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片处理
 */
public class ImageUtils {

    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Encoded as JPEG at quality 100 through bitmap2Bytes, so any alpha is lost. NO_WRAP keeps
        // the text on one line.
        return Base64.encodeToString(bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG), Base64.NO_WRAP);
    }

    /**
     * 文件内容转 base64，读取失败返回 null
     */
    public static String imageToBase64(String path) {
        if (path == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The file's raw bytes are encoded without recompressing, and the whole file is held
            // in memory first.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            LogUtil.e("ImageUtils", "imageToBase64: " + e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static byte[] bitmap2Bytes(Bitmap bitmap, Bitmap.CompressFormat format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100; PNG is lossless and ignores the quality value.
        bitmap.compress(format, 100, out);
        return out.toByteArray();
    }

    /**
     * 按质量压缩，quality 0-100
     */
    public static Bitmap compressByQuality(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        byte[] bytes = out.toByteArray();
        // The decoded bitmap has the same pixel size, so memory use does not drop; only the JPEG
        // quality does. The input bitmap is not recycled.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 按比例缩放
     */
    public static Bitmap compressByScale(Bitmap bitmap, float scaleWidth, float scaleHeight, boolean recycle) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scaleWidth, scaleHeight);
        // With scale 0.5, 0.5 a 400×300 bitmap becomes 200×150. createBitmap can return the source
        // itself when nothing changes, which is why the source is recycled only when result
        // differs.
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (recycle && result != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return result;
    }

    public static boolean save(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        if (bitmap == null || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        // Returns false when the parent directory is missing and cannot be created.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // compress writes at quality 100 and its result becomes the return value; the stream
            // is closed in finally either way.
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            LogUtil.e("ImageUtils", "save: " + e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static Bitmap view2Bitmap(View view) {
        if (view == null) {
            return null;
        }
        // createBitmap rejects a zero width or height, so a view that has not been laid out yet
        // gives a blank 1×1 bitmap instead.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
