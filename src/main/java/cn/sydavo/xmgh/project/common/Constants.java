/*
 * Keeps the app's global settings. Url and IM read each address from SharedPref on every call,
 * falling back to a fixed default while nothing is saved. Each setter writes straight back, so a
 * saved value is seen by the next read. Dir works out local storage paths once. BASE_DISCOVERY_URL
 * is chosen from isTest when the class loads, so changing isTest later does not change it.
 */
package cn.sydavo.xmgh.project.common;

import android.content.Context;
import android.os.Environment;

import cn.sydavo.xmgh.BaseApplication;
import cn.sydavo.xmgh.cache.SharedPref;

import java.io.File;

/**
 * 全局常量：服务地址（可在 EnvSettingDialogFragment 中修改并保存）、IM 地址、本地目录
 */
public class Constants {

    /**
     * 测试包标记：为 true 时可点 logo 切换服务环境，并开启 WebView 调试
     */
    public static boolean isTest = true;

    /**
     * 发现页地址
     */
    public static String BASE_DISCOVERY_URL = isTest
            ? "https://test.h5portal.example:7633/h5/index.html"
            : "https://h5portal.example:7643/h5/index.html";

    /**
     * 服务地址，未保存时取正式环境的地址
     */
    public static class Url {
        /**
         * Keys the addresses are saved under. Renaming one makes values saved under the old key
         * unreachable, so the getters fall back to their defaults.
         */
        private static final String KEY_BASE_URL = "env_base_url";
        private static final String KEY_BASE_OA_URL = "env_base_oa_url";
        private static final String KEY_BASE_DOC_URL = "env_base_doc_url";
        private static final String KEY_BASE_BUSINESS_URL = "env_base_business_url";
        private static final String KEY_BASE_OATEST_BUSINESS_URL = "env_base_oatest_business_url";
        private static final String KEY_BASE_PREVIEW_FILE_URL = "env_base_preview_file_url";
        private static final String KEY_BASE_QR_SCAN_URL = "env_base_qr_scan_url";
        private static final String KEY_H5_BASE_URL = "env_h5_base_url";
        private static final String KEY_BASE_MANAGE_URL = "env_base_manage_url";

        /**
         * i厦门登录页
         */
        public static final String IXIAMEN = "https://ixiamen.example/login";

        public static String getBaseUrl() {
            // Returns the saved address, or the default when this key has never been written.
            return SharedPref.getInstance().getString(KEY_BASE_URL, "https://app.example/");
        }

        public static void setBaseUrl(String url) {
            // The value goes to SharedPref unchecked; nothing here validates it as a URL.
            SharedPref.getInstance().putString(KEY_BASE_URL, url);
        }

        public static String getBaseOaUrl() {
            return SharedPref.getInstance().getString(KEY_BASE_OA_URL, "https://oa.example/OA/");
        }

        public static void setBaseOaUrl(String url) {
            SharedPref.getInstance().putString(KEY_BASE_OA_URL, url);
        }

        public static String getBaseDocUrl() {
            return SharedPref.getInstance().getString(KEY_BASE_DOC_URL, "https://staging.example/dcs.web/");
        }

        public static void setBaseDocUrl(String url) {
            SharedPref.getInstance().putString(KEY_BASE_DOC_URL, url);
        }

        public static String getBaseBusinessUrl() {
            return SharedPref.getInstance().getString(KEY_BASE_BUSINESS_URL, "https://app.example/business/");
        }

        public static void setBaseBusinessUrl(String url) {
            SharedPref.getInstance().putString(KEY_BASE_BUSINESS_URL, url);
        }

        /**
         * Has its own key, so it can be set apart from the business address even though both
         * defaults are the same.
         */
        public static String getBaseOatestBusinessUrl() {
            return SharedPref.getInstance().getString(KEY_BASE_OATEST_BUSINESS_URL, "https://app.example/business/");
        }

        public static void setBaseOatestBusinessUrl(String url) {
            SharedPref.getInstance().putString(KEY_BASE_OATEST_BUSINESS_URL, url);
        }

        /**
         * 未保存时环境也未保存，默认外网，取外网的预览地址
         */
        public static String getBasePreviewFileUrl() {
            return SharedPref.getInstance().getString(KEY_BASE_PREVIEW_FILE_URL, "https://app.example/");
        }

        public static void setBasePreviewFileUrl(String url) {
            SharedPref.getInstance().putString(KEY_BASE_PREVIEW_FILE_URL, url);
        }

        public static String getBaseQRScanUrl() {
            return SharedPref.getInstance().getString(KEY_BASE_QR_SCAN_URL, "https://app.example/");
        }

        public static void setBaseQRScanUrl(String url) {
            SharedPref.getInstance().putString(KEY_BASE_QR_SCAN_URL, url);
        }

        /**
         * The default ends in '#', so anything appended after it falls in the URL fragment.
         */
        public static String getH5BaseUrl() {
            return SharedPref.getInstance().getString(KEY_H5_BASE_URL, "https://oa.example/dist/#");
        }

        public static void setH5BaseUrl(String url) {
            SharedPref.getInstance().putString(KEY_H5_BASE_URL, url);
        }

        /**
         * 管理端地址（Weex 页面的 getManageURL）
         */
        public static String getBaseManageUrl() {
            return SharedPref.getInstance().getString(KEY_BASE_MANAGE_URL, "https://portal.example/business/");
        }

        public static void setBaseManageUrl(String url) {
            SharedPref.getInstance().putString(KEY_BASE_MANAGE_URL, url);
        }

        /**
         * 我的待办相关接口与待办列表同在业务服务上
         */
        public static String getMineWorkTodoUrl() {
            // Has no key of its own; it follows getBaseOatestBusinessUrl, including values saved
            // through setBaseOatestBusinessUrl.
            return getBaseOatestBusinessUrl();
        }
    }

    /**
     * IM 服务地址，端口按文本保存
     */
    public static class IM {
        /**
         * Keys for the IM host and port, saved separately.
         */
        private static final String KEY_ADDRESS = "env_im_address";
        private static final String KEY_PORT = "env_im_port";

        public static String getDefaultAddress() {
            return SharedPref.getInstance().getString(KEY_ADDRESS, "im.example");
        }

        public static void setDefaultAddress(String address) {
            SharedPref.getInstance().putString(KEY_ADDRESS, address);
        }

        public static String getDefaultPort() {
            // The port comes back as text, with default "7601". Turning it into a number is left
            // to the caller, and saved text need not be numeric.
            return SharedPref.getInstance().getString(KEY_PORT, "7601");
        }

        public static void setDefaultPort(String port) {
            SharedPref.getInstance().putString(KEY_PORT, port);
        }
    }

    /**
     * 本地文件目录
     */
    public static class Dir {
        /**
         * Initialized once, when Dir is first used. The root chosen then is kept for the rest of
         * the process, even if a context becomes available later.
         */
        private static final String ROOT_DIR = rootDir();

        /**
         * These are only path strings; nothing here creates the directories on disk.
         */
        public static final String PIC_DIR = ROOT_DIR + File.separator + "pic";
        public static final String VIDEO_DIR = ROOT_DIR + File.separator + "video";
        public static final String AUDIO_DIR = ROOT_DIR + File.separator + "audio";
        public static final String OTHER_DIR = ROOT_DIR + File.separator + "other";

        /**
         * 优先用应用专属的外部目录，取不到时用内部目录
         */
        private static String rootDir() {
            Context context = BaseApplication.getContext();
            if (context != null) {
                // getExternalFilesDir returns null when shared storage is unavailable, so the
                // internal files directory is used instead.
                File dir = context.getExternalFilesDir(null);
                if (dir == null) {
                    dir = context.getFilesDir();
                }
                return dir.getAbsolutePath() + File.separator + "xmgh";
            }
            // Reached only when BaseApplication gives no context at the moment Dir is initialized.
            return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "xmgh";
        }
    }
}
