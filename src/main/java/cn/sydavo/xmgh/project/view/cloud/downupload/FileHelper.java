/*
 * Local-file helpers for the cloud transfer screens. They list a directory as CloudSpaceResponse
 * rows, copy a content Uri into OTHER_DIR, derive file names from a Uri, and format byte counts as
 * B, KB, MB or GB text. All the public methods are static and independent of each other; DUManager
 * uses formatFileSize for its progress text.
 */
package cn.sydavo.xmgh.project.view.cloud.downupload;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.CloudSpaceResponse;

import com.qd.eldanix.util.QDSortUtil;
import com.qd.eldanix.util.QDUtil;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileHelper {
    /**
     * 1024^3 still fits in an int, and the divisions below convert to double before dividing.
     */
    private static final int GB = 1024 * 1024 * 1024;
    private static final int MB = 1024 * 1024;
    private static final int KB = 1024;

    FileFilter filter = new FileFilter() {
        @Override
        public boolean accept(File file) {
            if (file.isHidden()) {
                return false;
            }
            return true;
        }
    };

    /**
     * Maps each directory entry, in QDSortUtil order, to a row. Folders get type "0" with a child
     * count and files get type "1" with a size string. A path that cannot be listed yields an
     * empty list.
     */
    public static List<CloudSpaceResponse.RowsBean> getFileList(File filePath) {
        List<CloudSpaceResponse.RowsBean> rowsBeans = new ArrayList<>();
        File[] listed = filePath.listFiles();
        if (listed == null) {
            return rowsBeans;
        }
        List<File> files = QDSortUtil.sortFile(Arrays.asList(listed));
        for (File file : files) {
            CloudSpaceResponse.RowsBean rowsBean = new CloudSpaceResponse.RowsBean();
            rowsBean.updateName = Kits.Date.getYmd(file.lastModified());
            rowsBean.fileType = file.isDirectory() ? "0" : "1";
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                // A folder that cannot be listed reports "0" children.
                rowsBean.childSize = String.valueOf(children == null ? 0 : children.length);
            } else {
                rowsBean.fileSize = QDUtil.changFileSizeToString(file.length());
            }
            rowsBean.fileName = file.getName();
            rowsBean.localPath = file.getPath();
            rowsBeans.add(rowsBean);
        }
        return rowsBeans;
    }

    public static String getDownloadPath() {
        return Constants.Dir.OTHER_DIR;
    }


    /**
     * Copies the Uri's content into OTHER_DIR under the name from getFileNameFromUri and returns
     * the copy. It returns null on any exception, or when the name would place the file outside
     * that directory.
     */
    public static File copyFileFromUri(Context context, final Uri srcUri) {
        try (ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(srcUri, "r")) {
            File fileDir = new File(Constants.Dir.OTHER_DIR);
            File copyFile = new File(fileDir, getFileNameFromUri(context, srcUri));
            // Refuses a name like "../x" whose canonical path falls outside the directory.
            if (!copyFile.getCanonicalPath().startsWith(fileDir.getCanonicalPath() + File.separator)) {
                return null;
            }
            // Deletes an earlier copy of the same name before writing the new one.
            if (copyFile.exists()) {
                copyFile.delete();
            }
            try (FileOutputStream outputStream = new FileOutputStream(copyFile);
                 FileInputStream inputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor())) {
                byte[] buffer = new byte[2048];
                int count = 0;
                while ((count = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, count);
                }
                outputStream.flush();
            }
            return copyFile;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Content Uris use their display name and file Uris use their last path segment through
     * getFileName. Any other scheme gets a generated name, so an "image/png" type gives "<current
     * millis>.png".
     */
    public static String getFileNameFromUri(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        String scheme = uri.getScheme();
        String fileName = "";
        switch (scheme) {
            case ContentResolver.SCHEME_CONTENT:
                fileName = getFileNameFromContentUri(context, uri);
                break;
            case ContentResolver.SCHEME_FILE:
                fileName = getFileName(uri.getPath());
                break;
            default:
                String mimeType = context.getContentResolver().getType(uri);
                String entryName = getEntryName(mimeType);
                return TimeSyncUtil.currentTimeMillis() + "." + entryName;
        }
        return fileName;
    }

    /**
     * Reads DISPLAY_NAME from the first row. Any error is printed and leaves the result as the
     * empty string.
     */
    private static String getFileNameFromContentUri(Context context, Uri contentUri) {
        if (contentUri == null) {
            return null;
        }
        String[] projection = {MediaStore.Images.ImageColumns.DISPLAY_NAME};
        Cursor cursor = null;
        String fileName = "";
        try {
            cursor = context.getContentResolver().query(contentUri, projection, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int index = cursor.getColumnIndex(projection[0]);
                fileName = cursor.getString(index);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return fileName;
    }

    /**
     * Takes the text after the last slash, so "image/png" gives "png". A type without a slash is
     * returned whole, and an empty or null type gives "".
     */
    public static String getEntryName(String mimeType) {
        String entryName = "";
        if (!TextUtils.isEmpty(mimeType)) {
            int index = mimeType.lastIndexOf("/");
            if (index >= 0){
                entryName = mimeType.substring(index + 1);
            }else {
                entryName = mimeType;
            }
        }
        return entryName;
    }

    /**
     * When the last segment has three or more dot-separated pieces, only the first and last are
     * kept. So "/a/b.tar.gz" gives "b.gz", while "/a/b.txt" stays "b.txt". A path without '/'
     * returns null.
     */
    public static String getFileName(String path) {
        int lastIndexOf = path.lastIndexOf('/');
        if (lastIndexOf != -1) {
            String[] split = path.substring(lastIndexOf + 1).split("\\.");
            if (split.length > 2) {
                return String.format("%s.%s",split[0], split[split.length - 1]);
            } else {
                return path.substring(lastIndexOf + 1);
            }
        }
        return null;
    }

    /**
     * 获取文件大小
     */
    public static String getFileSize(File file) {
        long size = 0;
        if (file.exists()) {
            try (FileInputStream fis = new FileInputStream(file)) {
                size = file.length();
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("获取文件大小", "文件不存在!");
        }
        return formatFileSize(size);
    }

    /**
     * Picks the largest unit the size reaches and formats it with two decimals. 1536 gives
     * 1536/1024 = 1.5, shown as "1.50KB", and 500 gives "500.00B". Only exactly 0 gives "0B".
     */
    public static String formatFileSize(long size) {
        String retSize = "";
        DecimalFormat formatter = new DecimalFormat("#.00");
        if (size == 0) {
            retSize = "0B";
        } else if (size < KB) {
            //小于1KB
            retSize = formatter.format((double) size) + "B";
        } else if (size < MB) {
            //小于1MB
            double kByte = size / (double)KB;
            retSize = formatter.format(kByte) + "KB";
        } else if (size < GB) {
            //小于1GB
            double mByte = size / (double)MB;
            retSize = formatter.format(mByte) + "MB";
        } else {
            //大于1GB
            double gByte = size / (double)GB;
            retSize = formatter.format(gByte) + "GB";
        }
        return retSize;
    }
}
