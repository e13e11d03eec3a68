/*
 * Static paths for the image, file, video, collect and temp folders. init sets them under
 * root/ssid_userId/ and creates any folder that is missing. Until init runs, each path is an empty
 * string, so names built from them are relative.
 */
package com.qd.eldanix.config;

import android.content.Context;

import java.io.File;

/**
 * 即时通讯文件的本地保存位置，按登录者分目录，登录成功后初始化。
 */
public class QDStorePath {

    public static String IMG_PATH = "";
    public static String MSG_FILE_PATH = "";
    public static String MSG_VIDEO_PATH = "";
    public static String COLLECT_PATH = "";
    public static String TEMP_PATH = "";

    private static QDStorePath instance;

    private QDStorePath() {
    }

    public static synchronized QDStorePath getInstance() {
        if (instance == null) {
            instance = new QDStorePath();
        }
        return instance;
    }

    public void init(Context context, String rootDir, String userId, String ssid) {
        String root = rootDir;
        if (root == null || root.length() == 0) {
            // A null or empty rootDir falls back to the app's private files directory.
            root = context.getFilesDir().getAbsolutePath();
        }
        // For root /r, ssid s1 and user u2, base is /r/s1_u2/, and the video folder becomes
        // /r/s1_u2/video/.
        String base = root + File.separator + ssid + "_" + userId + File.separator;
        IMG_PATH = makeDir(base + "image" + File.separator);
        MSG_FILE_PATH = makeDir(base + "file" + File.separator);
        MSG_VIDEO_PATH = makeDir(base + "video" + File.separator);
        COLLECT_PATH = makeDir(base + "collect" + File.separator);
        TEMP_PATH = makeDir(base + "temp" + File.separator);
    }

    private String makeDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // The path is returned whether or not mkdirs succeeds.
            dir.mkdirs();
        }
        return path;
    }
}
