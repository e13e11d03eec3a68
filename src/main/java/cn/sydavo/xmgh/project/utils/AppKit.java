/*
 * Wraps system activities: viewing a file, picking or taking photos, and settings screens.
 * openInSystem guesses a MIME type from the file extension and opens the file's uri from
 * QDUtil.getFileUri in a chooser. getRealPathFromUri turns a file: or content uri, such as a
 * picker result, into a local path. The photo methods only return intents, which the caller must
 * start for a result; the settings methods start their screens themselves.
 */
package cn.sydavo.xmgh.project.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.webkit.MimeTypeMap;

import com.qd.eldanix.util.QDUtil;

import java.io.File;

/**
 * 调用系统功能：打开文件、拍照、相册、设置页
 */
public class AppKit {

    /**
     * 用系统中能打开该类型的应用打开文件
     */
    public static void openInSystem(Context context, String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        // getFileExtensionFromUrl parses URL text, so the path is first turned into a file: URI.
        // For example, "/sdcard/a/Report.PDF" gives "PDF", which is lowercased to "pdf" before the
        // lookup and yields "application/pdf".
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext == null ? "" : ext.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The read grant lets the chosen app open the content uri. NEW_TASK allows starting from a
        // non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(QDUtil.getFileUri(context, file), mimeType == null ? "*/*" : mimeType);
        try {
            // NEW_TASK is added again because the chooser intent, not the inner one, is the intent
            // actually started.
            context.startActivity(Intent.createChooser(intent, "选择打开方式").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast("没有可以打开该文件的应用");
        }
    }

    /**
     * uri 对应的本地文件路径，取不到时返回 null
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file: uri carries the path directly. Any other scheme is queried through the content
        // resolver for its DATA column.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex returns -1 when the provider has no DATA column, and the method
                // then falls through to null.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            LogUtil.e("AppKit", "getRealPathFromUri: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 从相册选一张图片
     */
    public static Intent takePhotoByAlbum() {
        // Returns a single image content uri in the result data; getRealPathFromUri can turn it
        // into a path.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return intent;
    }

    /**
     * 从相册选多张图片
     */
    public static Intent takeMultiPhotoByAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // With EXTRA_ALLOW_MULTIPLE the picked uris can arrive in the result intent's ClipData
        // rather than in its data uri.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        return intent;
    }

    /**
     * 拍照，照片写入 file
     */
    public static Intent takePhotoByCamera(Activity activity, File file) {
        // The camera app writes straight into file, so its directory is created first; the result
        // of mkdirs is not checked.
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The output uri comes from QDUtil.getFileUri, and the write grant lets the camera app
        // write to it.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, QDUtil.getFileUri(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /**
     * 打开定位设置
     */
    public static void toLocationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Started without a try block, so an ActivityNotFoundException reaches the caller, unlike
        // openInSystem.
        context.startActivity(intent);
    }

    /**
     * 打开本应用的详情设置页（权限）
     */
    public static void toSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
