/*
 * Static helpers shared by the messaging screens, with no instance state beyond a constant file
 * name. They read global state from singletons and static paths: login configuration and file
 * server from QDLoginInfo, media and web servers from QDLanderInfo, and the per-user temp
 * directory from QDStorePath. Because of that, draft reads and writes do nothing until the temp
 * path is non-empty. Files handed to other apps, for opening or camera capture, get their Uri from
 * getFileUri, and the picker helpers turn a returned Uri into a path through getImagePath. Stream
 * helpers close through closeQuietly, and several helpers report failures with showToast.
 */
package com.qd.eldanix.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.eldanix.base.manager.QDLoginManager;
import com.eldanix.base.model.QDLoginInfo;
import com.eldanix.base.model.QDLoginParams;
import com.github.promeg.pinyinhelper.Pinyin;
import com.qd.eldanix.R;
import com.qd.eldanix.config.QDLanderInfo;
import com.qd.eldanix.config.QDStorePath;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 即时通讯界面用到的常用方法。
 */
public class QDUtil {

    /**
     * TEMP_PATH is joined to this name with no separator added, so the path is expected to end in
     * one.
     */
    private static final String DRAFT_FILE = "draft.txt";

    /**
     * Shown on the main thread, whatever thread calls it (IM callbacks may not come on it).
     */
    public static void showToast(Context context, final String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context outlives any Activity, so a Runnable posted from a background
        // thread does not keep a finishing screen alive until it runs.
        final Context appContext = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 服务器下发给本客户端的权限位（登录配置 clientace）中是否有这一位。
     */
    public static boolean isHaveClientAce(int ace) {
        int clientAce = 0;
        try {
            // A missing, empty or non-numeric config value leaves the mask at 0, so only a request
            // for ace 0 is granted.
            String value = QDLoginInfo.getInstance().getConfig("clientace");
            if (!TextUtils.isEmpty(value)) {
                clientAce = Integer.parseInt(value.trim());
            }
        } catch (RuntimeException e) {
            clientAce = 0;
        }
        // Every bit of ace must be set, not just one. With a mask of 6 (binary 110), ace 2 gives
        // true but ace 3 gives false, because bit 1 is missing.
        return (clientAce & ace) == ace;
    }

    /**
     * 个人权限位中是否有这一位。
     */
    public static boolean isHaveSelfAce(int selfAce, int ace) {
        // Same all-bits rule as isHaveClientAce, but against a mask the caller supplies.
        return (selfAce & ace) == ace;
    }

    /**
     * 首字的拼音首字母，非字母开头的归到“#”。
     */
    public static String getInitial(String name) {
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        char first = name.charAt(0);
        String initial;
        // Only the first char is looked at: a Chinese char contributes the first letter of its
        // pinyin, and any other char is kept as is, in its original case.
        if (Pinyin.isChinese(first)) {
            initial = Pinyin.toPinyin(first).substring(0, 1);
        } else {
            initial = String.valueOf(first);
        }
        // The initial must be a single ASCII letter, so "alice" gives "a" and "9lives" gives "#".
        if (!initial.matches("[A-Za-z]")) {
            return "#";
        }
        return initial;
    }

    public static List<String> removeDuplicate(List<String> list) {
        // LinkedHashSet keeps the first occurrence of each value in its original position, so
        // ["a","b","a"] becomes ["a","b"].
        return new ArrayList<>(new LinkedHashSet<>(list));
    }

    public static Bitmap getVideoFirstPic(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A bad path or unreadable file makes setDataSource throw a RuntimeException, which is
            // turned into a null result.
            retriever.setDataSource(videoPath);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            // release runs on success and on failure, and its own exceptions are swallowed so they
            // cannot replace the real result.
            try {
                retriever.release();
            } catch (Exception e) {
                // 已释放
            }
        }
    }

    public static int getRecordFileDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration metadata is in milliseconds, and integer division truncates, so "2599"
            // gives 2 seconds. Missing metadata or a parse failure gives 0.
            return TextUtils.isEmpty(duration) ? 0 : (int) (Long.parseLong(duration) / 1000);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // 已释放
            }
        }
    }

    public static String secondToMinutes(int second) {
        // 125 seconds gives "02:05". Minutes are not capped at 59 or 99, so 6000 seconds gives
        // "100:00".
        return String.format(Locale.getDefault(), "%02d:%02d", second / 60, second % 60);
    }

    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && editText != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void openKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && editText != null) {
            // The field is focused first because the input method attaches to the focused view;
            // without focus, showSoftInput may not open the keyboard.
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static String getWebFileServer() {
        return QDLanderInfo.getInstance().getWebFileServer();
    }

    public static String getFileServer() {
        return QDLoginInfo.getInstance().getFileServer();
    }

    /**
     * 把地址里的 [webserver] 换成网页文件服务器，[token] 换成网页令牌。
     */
    public static String replaceWebServerAndToken(String url) {
        if (TextUtils.isEmpty(url)) {
            // Null or empty input comes back unchanged.
            return url;
        }
        String webServer = getWebFileServer();
        String token = com.eldanix.base.config.QDSDKConfig.getInstance().getWebToken();
        // A missing server or token becomes an empty string rather than the text "null". Each
        // placeholder is replaced at every place it appears.
        return url.replace("[webserver]", webServer == null ? "" : webServer)
                .replace("[token]", token == null ? "" : token);
    }

    /**
     * 把地址里的 [avserver] 换成音视频服务器。
     */
    public static String relaceAVServer(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String mediaServer = QDLanderInfo.getInstance().getMediaServer();
        return url.replace("[avserver]", mediaServer == null ? "" : mediaServer);
    }

    /**
     * 带点的后缀名，如“.png”；没有后缀时返回空串。
     */
    public static String getSuffix(String name) {
        if (TextUtils.isEmpty(name) || !name.contains(".")) {
            return "";
        }
        // The last dot decides the suffix: "a.tar.gz" gives ".gz", "note." gives "." and ".hidden"
        // gives ".hidden".
        return name.substring(name.lastIndexOf("."));
    }

    public static int getFileIconByName(Context context, String name) {
        // Lower-casing lets ".PNG" or ".Docx" match the cases below. Anything unlisted, including
        // names with no suffix, gets the unknown-file icon.
        String suffix = getSuffix(name).toLowerCase(Locale.ROOT);
        switch (suffix) {
            case ".doc":
            case ".docx":
            case ".wps":
                return R.mipmap.ic_file_word;
            case ".xls":
            case ".xlsx":
            case ".et":
                return R.mipmap.ic_file_excel;
            case ".ppt":
            case ".pptx":
                return R.mipmap.ic_file_ppt;
            case ".txt":
            case ".log":
                return R.mipmap.ic_file_txt;
            case ".psd":
                return R.mipmap.ic_file_ps;
            case ".ai":
                return R.mipmap.ic_file_ai;
            case ".jpg":
            case ".jpeg":
            case ".png":
            case ".gif":
            case ".bmp":
                return R.mipmap.ic_file_pic;
            case ".mp4":
            case ".avi":
            case ".3gp":
            case ".mov":
                return R.mipmap.ic_file_video;
            case ".mp3":
            case ".amr":
            case ".wav":
            case ".aac":
                return R.mipmap.ic_file_audio;
            default:
                return R.mipmap.ic_file_unknow;
        }
    }

    public static void openFile(Context context, String path) {
        File file = new File(path);
        if (!file.exists()) {
            showToast(context, "文件不存在");
            return;
        }
        // The leading dot is stripped and the text lower-cased because MimeTypeMap expects a bare
        // extension, so "Report.PDF" is looked up as "pdf".
        String extension = getSuffix(file.getName()).replace(".", "").toLowerCase(Locale.ROOT);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = "*/*";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the context may be an application context rather than an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7 the data is a content Uri from getFileUri, and the receiving app
            // needs this read grant to open it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(getFileUri(context, file), mimeType);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast(context, context.getString(R.string.file_not_support));
        }
    }

    public static String decodeString(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            // Input that is not valid Base64 is returned unchanged, so plain text passes through.
            // Null or empty input gives an empty string.
            return new String(Base64.decode(str, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return str;
        }
    }

    /**
     * Base64, as decodeString reads it back.
     */
    public static String encoderString(String str) {
        if (str == null) {
            return "";
        }
        // encoderString("hi") gives "aGk=", which decodeString turns back into "hi".
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String changFileSizeToString(long size) {
        // Each step divides by 1024 and shows two decimals in the device locale, so 1536 gives
        // "1.50KB" (or "1,50KB" where a comma is the decimal mark). The GB bound uses a long
        // literal because 1024^3 no longer fits the pattern of the smaller int bounds.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2fKB", size / 1024f);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2fMB", size / 1024f / 1024f);
        }
        return String.format(Locale.getDefault(), "%.2fGB", size / 1024f / 1024f / 1024f);
    }

    /**
     * 手机厂商，决定用哪家推送：1 华为，2 小米，5 vivo，6 oppo，其余 0。
     */
    public static int getSystem() {
        // The manufacturer is lower-cased and matched by substring, so case and extra words in the
        // name do not matter.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        if (manufacturer.contains("huawei") || manufacturer.contains("honor")) {
            return 1;
        } else if (manufacturer.contains("xiaomi")) {
            return 2;
        } else if (manufacturer.contains("vivo")) {
            return 5;
        } else if (manufacturer.contains("oppo")) {
            return 6;
        }
        return 0;
    }

    public static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static void savePhotoToSD(Bitmap bitmap, String path) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        // Missing parent directories are created first, or the FileOutputStream below would fail.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The format follows the target path: ".png" in any case writes PNG, and every other
            // name writes JPEG, both at quality 100. Write errors are only printed, so callers get
            // no failure signal.
            bitmap.compress(path.toLowerCase(Locale.ROOT).endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * 听筒模式（false）或外放（true）。
     */
    public static void setSpeakMode(Context context, boolean speakerOn) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        // Speaker mode uses the normal mode with the speakerphone on. Earpiece mode switches to
        // communication mode with the speakerphone off, which routes sound to the earpiece.
        if (speakerOn) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(false);
        }
    }

    public static String getErrorMsg(Context context, int errorCode) {
        // Listed codes map to fixed messages. Any other code gets the generic error text with the
        // code appended, so 500 gives the generic text followed by "(500)".
        switch (errorCode) {
            case 201:
                return "帐号不存在";
            case 205:
                return "帐号已被禁用";
            case 208:
                return "密码错误";
            case 931:
                return "帐号已在别处登录";
            case QDLoginManager.ERROR_CONNECT:
                return "服务器连接不上";
            default:
                return context.getString(R.string.operation_error) + "(" + errorCode + ")";
        }
    }

    public static void getPermission(Context context, String... permissions) {
        List<String> need = new ArrayList<>();
        // Only permissions not yet granted are requested, so a call where all are granted shows no
        // dialog.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                need.add(permission);
            }
        }
        // Requests need an Activity; with any other context nothing is asked. The answer arrives
        // in that Activity's onRequestPermissionsResult with request code 1.
        if (!need.isEmpty() && context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, need.toArray(new String[0]), 1);
        }
    }

    public static String getChatId(String type, String id) {
        // Type and id are joined with an underscore, so "t" and "7" give "t_7".
        return type + "_" + id;
    }

    public static QDLoginParams getLoginParams(Context context) {
        QDLoginParams params = new QDLoginParams();
        String version = "";
        try {
            // If the package info cannot be read, the version name is sent as an empty string
            // instead of failing the login setup.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            version = "";
        }
        params.setClientVer(version);
        params.setPlatform(2);
        return params;
    }

    public static String mapToString(Map<String, String> map) {
        StringBuilder builder = new StringBuilder();
        // Each key and value is encoded as URL-safe Base64 with no line breaks, and pairs are
        // joined as key=value with "&", in the map's iteration order.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (builder.length() > 0) {
                builder.append("&");
            }
            builder.append(encode(entry.getKey())).append("=").append(encode(entry.getValue()));
        }
        return builder.toString();
    }

    public static HashMap<String, String> stringToMap(String str) {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(str)) {
            return map;
        }
        for (String item : str.split("&")) {
            // Each pair is split at its first "=". Pieces with no "=", or with an empty key, are
            // skipped, and a repeated key keeps the last value. A piece that is not valid Base64
            // makes decode throw IllegalArgumentException, which is not caught here.
            int index = item.indexOf("=");
            if (index > 0) {
                map.put(decode(item.substring(0, index)), decode(item.substring(index + 1)));
            }
        }
        return map;
    }

    private static String encode(String str) {
        return Base64.encodeToString((str == null ? "" : str).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
    }

    private static String decode(String str) {
        return new String(Base64.decode(str, Base64.NO_WRAP | Base64.URL_SAFE), StandardCharsets.UTF_8);
    }

    /**
     * Drafts are kept per user, so nothing is written before the store path is set at login.
     */
    public static void writeDraftFile(String drafts) {
        if (TextUtils.isEmpty(QDStorePath.TEMP_PATH)) {
            return;
        }
        // FileOutputStream without append replaces the whole file, so each call stores the full
        // draft text. I/O errors are only printed.
        File file = new File(QDStorePath.TEMP_PATH + DRAFT_FILE);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(drafts.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Returns an empty string when the temp path is unset, the file is missing or reading fails;
     * readAll closes the stream.
     */
    public static String readDraftFile() {
        if (TextUtils.isEmpty(QDStorePath.TEMP_PATH)) {
            return "";
        }
        File file = new File(QDStorePath.TEMP_PATH + DRAFT_FILE);
        if (!file.exists()) {
            return "";
        }
        try {
            return new String(readAll(new FileInputStream(file)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public static void startTakePhoto(Activity activity, int requestCode, File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the full photo into the given file, and from Android 7 it needs
        // this write grant on the content Uri. The result comes back to the Activity's
        // onActivityResult with requestCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(activity, file));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The Uri of a local file that another app is handed: from Android 7 on, a content Uri of the
     * app's FileProvider, since a raw file Uri leaving the app throws there.
     */
    public static Uri getFileUri(Context context, File file) {
        // The authority is the package name plus ".fileprovider", so it must match the provider
        // declared in the manifest. FileProvider throws IllegalArgumentException for a file
        // outside its configured paths.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
    }

    public static void callPhone(Context context, String phone) {
        // ACTION_CALL dials straight away and needs the call permission. A missing permission
        // throws SecurityException, which this RuntimeException catch turns into a toast along
        // with other start failures.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            showToast(context, "无法拨打电话");
        }
    }

    public static void toBrowser(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            // Only a missing browser is caught. Other exceptions from startActivity propagate to
            // the caller.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast(activity, "没有可用的浏览器");
        }
    }

    public static boolean copyFile(String srcPath, String destPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcPath);
            // The destination is overwritten, not appended to. Both streams are closed in the
            // finally block on success and on failure, and any I/O error gives false.
            out = new FileOutputStream(destPath);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * 相机拍的照片按最长边 1280 压缩后写回原文件。
     */
    public static void createBitmapFromCamera(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass reads only the dimensions. For an unreadable file they stay at -1, the
        // loop below never runs, the real decode returns null and nothing is written.
        BitmapFactory.decodeFile(path, options);
        int max = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // The sample size doubles until the longest side fits in 1280. For a 4000x3000 photo:
        // 4000/1 and 4000/2=2000 are too big, 4000/4=1000 fits, so it decodes at 1000x750.
        while (max / sample > 1280) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            // The smaller bitmap overwrites the source file, in the format savePhotoToSD picks
            // from the path's extension. It is then recycled to free its memory at once.
            savePhotoToSD(bitmap, path);
            bitmap.recycle();
        }
    }

    public static String getFileMd5(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            // BigInteger drops leading zero digits, so the hex string is padded back to the full
            // 32 characters of an MD5 digest. Any failure, including a missing file, gives an
            // empty string.
            String md5 = new BigInteger(1, digest.digest()).toString(16);
            while (md5.length() < 32) {
                md5 = "0" + md5;
            }
            return md5;
        } catch (Exception e) {
            return "";
        } finally {
            closeQuietly(in);
        }
    }

    public static boolean isMatchEmail(String email) {
        return Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }

    public static boolean isMatchMobile(String mobile) {
        // Only an 11-digit string that starts with 1 passes. No spaces, dashes or country prefix
        // are allowed.
        return Pattern.matches("^1\\d{10}$", mobile);
    }

    public static String handleImageBeforeKitKat(Context context, Intent data) {
        // Pickers on older systems return a Uri that can be queried directly for its data column.
        return getImagePath(context, data.getData(), null);
    }

    public static String handleImageOnKitKat(Context context, Intent data) {
        Uri uri = data.getData();
        if (uri == null) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Media document ids have the form "type:number", so the number after the colon
                // selects the row by _ID in the external images table.
                String id = docId.split(":")[1];
                return getImagePath(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + "=" + id);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // A "raw:" id already holds the file path after its four-char prefix.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                try {
                    // A numeric id is looked up under the public downloads Uri. A non-numeric id
                    // makes parseLong throw, and the original Uri is queried instead.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getImagePath(context, contentUri, null);
                } catch (NumberFormatException e) {
                    return getImagePath(context, uri, null);
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getImagePath(context, uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Document Uris from other providers, and any other scheme, give null.
        return null;
    }

    private static String getImagePath(Context context, Uri uri, String selection) {
        if (uri == null) {
            return null;
        }
        String path = null;
        // Only the first row's data column is read. The result is null when there is no row, no
        // such column or no cursor, and the cursor is closed once it has been read.
        Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    path = cursor.getString(index);
                }
            }
            cursor.close();
        }
        return path;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            // The stream is closed even when a read fails, so callers do not close it themselves.
            closeQuietly(in);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                // Close failures are ignored so they cannot hide the result or the exception of
                // the code that used the stream.
                closeable.close();
            } catch (IOException e) {
                // 忽略
            }
        }
    }
}
