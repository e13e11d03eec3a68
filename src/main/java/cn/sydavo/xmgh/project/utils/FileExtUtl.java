/*
 * Static helpers that classify files by extension and act on them: they pick an icon resource or
 * icon file name, choose a local storage folder, open a file in a matching in-app viewer or the
 * system, and format names and byte sizes. The download flow ties several together:
 * getDirByFileType picks the folder from the file name, isInsideDir checks that the resolved
 * target stays inside that folder, and the file is then opened at once if present or fetched after
 * the user confirms. No state is shared between calls, and the class cannot be instantiated.
 */
package cn.sydavo.xmgh.project.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.common.callback.SimpleDownloadListener;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.AttrBean;
import cn.sydavo.xmgh.project.view.common.tools.DocPreviewActivity;
import cn.sydavo.xmgh.project.view.common.tools.PictureBrowserActivity;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;

import com.qd.eldanix.activity.QDPlayMusicActivity;
import com.qd.eldanix.activity.QDPlayerVideoActivity;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

public class FileExtUtl {


    /**
     * Throwing here means even a reflective call to the private constructor fails, so the class is
     * only used through its static methods.
     */
    private FileExtUtl() {
        throw new IllegalAccessError();
    }

    /**
     * 获取文件对应图标
     */
    public static int getFileTypeCover(String path) {
        // Null or empty paths get the unknown-file icon, not the generic one returned by the
        // default branch below.
        if (TextUtils.isEmpty(path))
            return R.mipmap.ic_file_unknow;
        // lastIndexOf takes the last dot, so "a.tar.doc" is classified by ".doc".
        final int lastIndex = path.lastIndexOf(".");
        if (lastIndex < 0) {
            return R.mipmap.ic_file_unknow;
        } else {
            // The extension keeps its leading dot and is trimmed and lowercased before matching,
            // so "photo.JPG " becomes ".jpg" and gets the picture icon. A path with a dot but an
            // unlisted extension falls to the default icon.
            String end = path.substring(lastIndex).trim().toLowerCase();
            switch (end) {
                case ".jpg":
                case ".jpeg":
                case ".png":
                case ".gif":
                case ".svg":
                case ".tif":
                case ".bmp":
                    return R.mipmap.ic_file_pic;
                case ".rmvb":
                case ".rm":
                case ".flv":
                case ".mp4":
                case ".3gp":
                case ".mov":
                case ".avi":
                    return R.mipmap.ic_file_video;
                case ".wav":
                case ".aif":
                case ".au":
                case ".mp3":
                case ".ram":
                case ".mid":
                case ".rmi":
                case ".aiff": //苹果AIFF格式【音频】
                case ".mp1":  //是以前用于MPEG-1音频层 1压缩编码文件的命名方法
                case ".mp2":  //是以前用于MPEG-1音频层 2压缩编码文件的命名方法【*.mp2是一种音频编码文件】
                case ".ra":
                    return R.mipmap.ic_file_audio;
                case ".txt":
                    return R.mipmap.ic_file_txt;
                case ".doc":
                case ".docx":
                    return R.mipmap.ic_file_word;
                case ".xls":
                case ".xlsx":
                    return R.mipmap.ic_file_excel;
                case ".ppt":
                    return R.mipmap.ic_file_ppt;
                case ".ai":
                    return R.mipmap.ic_file_ai;
                case ".ps":
                    return R.mipmap.ic_file_ps;
                default:
                    return R.mipmap.ic_file_more;
            }
        }
    }

    /**
     * 获取文件对应图标
     */
    public static int getFileTypeImgWithoutDot(String type) {

        // Matching on a String switch is exact and case-sensitive, so the caller must pass a
        // non-null, lowercase extension without the dot; "JPG" falls to the default icon.
        switch (type) {
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "svg":
            case "tif":
            case "bmp":
                return R.mipmap.ic_file_pic;
            case "rmvb":
            case "rm":
            case "flv":
            case "mp4":
            case "3gp":
            case "mov":
            case "avi":
                return R.mipmap.ic_file_video;
            case "wav":
            case "aif":
            case "au":
            case "mp3":
            case "ram":
            case "mid":
            case "rmi":
            case "aiff": //苹果AIFF格式【音频】
            case "mp1":  //是以前用于MPEG-1音频层 1压缩编码文件的命名方法
            case "mp2":  //是以前用于MPEG-1音频层 2压缩编码文件的命名方法【*.mp2是一种音频编码文件】
            case "ra":
                return R.mipmap.ic_file_audio;
            case "txt":
                return R.mipmap.ic_file_txt;
            case "doc":
            case "docx":
                return R.mipmap.ic_file_word;
            case "xls":
            case "xlsx":
                return R.mipmap.ic_file_excel;
            case "ppt":
                return R.mipmap.ic_file_ppt;
            case "ai":
                return R.mipmap.ic_file_ai;
            case "ps":
                return R.mipmap.ic_file_ps;
            default:
                return R.mipmap.ic_file_more;
        }
    }

    /**
     * Same table as getFileTypeImgWithoutDot, but the argument must include the leading dot, be
     * lowercase and be trimmed, because no normalising is done here as it is in getFileTypeCover.
     */
    public static int getFileTypeImg(String end) {
        switch (end) {
            case ".jpg":
            case ".jpeg":
            case ".png":
            case ".gif":
            case ".svg":
            case ".tif":
            case ".bmp":
                return R.mipmap.ic_file_pic;
            case ".rmvb":
            case ".rm":
            case ".flv":
            case ".mp4":
            case ".3gp":
            case ".mov":
            case ".avi":
                return R.mipmap.ic_file_video;
            case ".wav":
            case ".aif":
            case ".au":
            case ".mp3":
            case ".ram":
            case ".mid":
            case ".rmi":
            case ".aiff": //苹果AIFF格式【音频】
            case ".mp1":  //是以前用于MPEG-1音频层 1压缩编码文件的命名方法
            case ".mp2":  //是以前用于MPEG-1音频层 2压缩编码文件的命名方法【*.mp2是一种音频编码文件】
            case ".ra":
                return R.mipmap.ic_file_audio;
            case ".txt":
                return R.mipmap.ic_file_txt;
            case ".doc":
            case ".docx":
                return R.mipmap.ic_file_word;
            case ".xls":
            case ".xlsx":
                return R.mipmap.ic_file_excel;
            case ".ppt":
                return R.mipmap.ic_file_ppt;
            case ".ai":
                return R.mipmap.ic_file_ai;
            case ".ps":
                return R.mipmap.ic_file_ps;
            default:
                return R.mipmap.ic_file_more;
        }
    }

    /**
     * 根据文件类型获取对应文件夹
     */
    public static String getDirByFileType(String path) {

        // OTHER_DIR is the fallback for empty paths, paths without a dot and every extension not
        // mapped below.
        String dir = Constants.Dir.OTHER_DIR;
        if (TextUtils.isEmpty(path)) {
            return dir;
        }
        final int lastIndex = path.lastIndexOf(".");
        if (lastIndex < 0) {
            return dir;
        } else {
            // Normalised like getFileTypeCover: last dot, trimmed and lowercased, so "clip.MP4"
            // selects VIDEO_DIR.
            String end = path.substring(lastIndex).trim().toLowerCase();
            switch (end) {
                case ".jpg":
                case ".jpeg":
                case ".png":
                case ".gif":
                case ".svg":
                case ".tif":
                case ".bmp":
                    dir = Constants.Dir.PIC_DIR;
                    break;
                case ".rmvb":
                case ".rm":
                case ".flv":
                case ".mp4":
                case ".3gp":
                case ".mov":
                case ".avi":
                    dir = Constants.Dir.VIDEO_DIR;
                    break;
                case ".wav":
                case ".aif":
                case ".au":
                case ".mp3":
                case ".ram":
                case ".mid":
                case ".rmi":
                case ".aiff": //苹果AIFF格式【音频】
                case ".mp1":  //是以前用于MPEG-1音频层 1压缩编码文件的命名方法
                case ".mp2":  //是以前用于MPEG-1音频层 2压缩编码文件的命名方法【*.mp2是一种音频编码文件】
                case ".ra":
                    dir = Constants.Dir.AUDIO_DIR;
                    break;
                // Document types are listed only to fall through to default, so they keep
                // OTHER_DIR.
                case ".txt":
                case ".doc":
                case ".docx":
                case ".xls":
                case ".xlsx":
                case ".ppt":
                case ".ai":
                case ".ps":
                default:
                    break;
            }
        }

        return dir;
    }


    /**
     * 打开文件
     */
    public static void openFile(Context context, final String path) {
        // Opens in the non-fullscreen mode.
        openFile(context, path, false);
    }

    /**
     * 打开文件
     *
     * @param isFullscreen 全屏显示
     */
    public static void openFile(Context context, final String path, boolean isFullscreen) {
        //图片
        if (path.toLowerCase().endsWith("jpg") || path.toLowerCase().endsWith("jpeg")
                || path.toLowerCase().endsWith("png") || path.toLowerCase().endsWith("bmp") || path.toLowerCase().endsWith("gif")) {
            // Images are handed over as a file URI string with a black background. The type tests
            // are plain suffix checks on the lowercased path, without a dot, and run in order:
            // image, video, audio, apk, then the system fallback.
            PictureBrowserActivity.start(context, Uri.fromFile(new File(path)).toString(), Color.BLACK, isFullscreen);
            //视频
        } else if (path.toLowerCase().endsWith("rm") || path.toLowerCase().endsWith("rmvb") || path.toLowerCase().endsWith("mp4") || path.toLowerCase().endsWith("avi")
                || path.toLowerCase().endsWith("wmv") || path.toLowerCase().endsWith("mpg") || path.toLowerCase().endsWith("mov")
                || path.toLowerCase().endsWith("swf") || path.toLowerCase().endsWith("flv") || path.toLowerCase().endsWith("3gp")) {
            // The video player receives the raw path under the "SHOOT_PATH" extra, while the music
            // player below uses "filePath"; each key must match what the target activity reads.
            Intent i = new Intent(context, QDPlayerVideoActivity.class);
            i.putExtra("SHOOT_PATH", path);
            context.startActivity(i);
            //音频
        } else if (path.toLowerCase().endsWith("wav") || path.toLowerCase().endsWith("aif") || path.toLowerCase().endsWith("au") || path.toLowerCase().endsWith("mp3")
                || path.toLowerCase().endsWith("ram") || path.toLowerCase().endsWith("wma") || path.toLowerCase().endsWith("mmf") || path.toLowerCase().endsWith("amr")
                || path.toLowerCase().endsWith("aac") || path.toLowerCase().endsWith("flac")) {
            Intent i = new Intent(context, QDPlayMusicActivity.class);
            i.putExtra("filePath", path);
            context.startActivity(i);
            //apk
        } else if (path.toLowerCase().endsWith("apk")) {
            final File apkFile = new File(path);
            // Installing the package goes through AndPermission's install request for the file.
            AndPermission.with(context).install().file(apkFile).start();
            //其他文件按系统方式处理
        } else {
            // Any extension not matched above, including documents, is opened by the system.
            AppKit.openInSystem(context, path);
        }
    }


    /**
     * 下载
     *
     * @param fileName 文件名
     */
    public static void download(final Context context, String fileName, final String httpPath) {
        // Missing name or URL makes the call a silent no-op.
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(httpPath))
            return;
        // The target folder follows the file name's extension, so "a.mp3" is stored under
        // AUDIO_DIR.
        final String dir = getDirByFileType(fileName);
        final File filePath = new File(dir, fileName);
        // Stops a name such as "../x.jpg" from resolving outside the chosen folder; in that case
        // nothing happens and no message is shown.
        if (!isInsideDir(new File(dir), filePath))
            return;
        // An already downloaded file is opened directly, with no dialog and no new download.
        if (filePath.exists()) {
            AppKit.openInSystem(context, filePath.getAbsolutePath());
        } else {
            new CustomDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage("是否下载文件?")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                        // Runs only when the user presses the download button; cancel has no
                        // listener and just closes the dialog.
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // The helper writes to the absolute path computed above, so a later
                            // call with the same name finds the file and skips the dialog.
                            final DownloadHelper downloader = new DownloadHelper(context, filePath.getAbsolutePath(), httpPath);
                            downloader.setListener(new SimpleDownloadListener<File>() {
                                // Only success is overridden; other outcomes are left to
                                // SimpleDownloadListener's own behaviour.
                                @Override
                                public void onSuccess(File file) {
                                    AppKit.openInSystem(context, file.getAbsolutePath());
                                }
                            });
                            // The listener is set before download starts so the success callback
                            // is in place when the download finishes.
                            downloader.download();
                        }
                    }).show();
        }

    }


    public static void viewAttr(Context context, AttrBean attrBean) {
        // Delegates with the bean's name and remote path; attrBean must not be null.
        viewAttr(context, attrBean.name, attrBean.httpPath);
    }

    /**
     * Both paths are made canonical, which resolves ".." and symbolic links before comparing.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                // The trailing separator keeps a sibling such as "/data/pic2/x" from passing as
                // inside "/data/pic".
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // Any failure to resolve a path counts as outside, so the caller gives up.
            return false;
        }
    }


    /**
     * 查看附件
     *
     * @param fileName 文件名
     * @param httpPath 远程地址
     */
    public static void viewAttr(Context context, String fileName, String httpPath) {
        // Preview is driven by the remote address; nothing is downloaded here.
        DocPreviewActivity.start(context, fileName, httpPath);
    }

    /**
     * 获取文件名（不含后缀）
     *
     * @param path 文件路径
     */
    public static String getFileName(String path) {
        // Only the part after the last "/" is used; a null path throws here, before the try block.
        String fullFileName = path.substring(path.lastIndexOf("/") + 1, path.length());
        String fileName = "";
        try {
            try {
                String spStrings[] = fullFileName.split("\\.");
                // No dot means split yields one piece and the whole name is returned, e.g.
                // "report" gives "report".
                if (spStrings.length == 1) {
                    fileName = spStrings[0];
                } else {
                    // Cuts at the last dot, so "a.b.txt" gives "a.b" and ".hidden" gives an empty
                    // string.
                    fileName = fullFileName.substring(0, fullFileName.lastIndexOf("."));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            // Returning from finally discards any exception, so the result falls back to the empty
            // string set above.
            return fileName;
        }
    }

    /**
     * 获取文件后缀名
     *
     * @param path 文件路径
     */
    public static String getFileType(String path) {
        String fullFileName = path.substring(path.lastIndexOf("/") + 1, path.length());
        String fileType = null;
        // split drops trailing empty pieces, so "archive." gives one piece and an empty type.
        String spStrings[] = fullFileName.split("\\.");
        try {
            try {
                if (spStrings.length == 1) {
                    fileType = "";
                } else {
                    // Takes the text after the last dot without the dot: "dir/a.b.txt" gives
                    // "txt".
                    fileType = fullFileName.substring(fullFileName.lastIndexOf(".") + 1, fullFileName.length());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            // Returning here discards any exception, leaving null if the extension was never set.
            return fileType;
        }
    }

    /**
     * 计算文件大小
     */
    public static String getFileSize(String filePath) {
        final File file = new File(filePath);
        // File.length() gives 0 for a missing file, which formats as "0B".
        return getFileSize(file.length());
    }

    public static String getFileSize(long size) {//转换文件大小
        StringBuffer fileSizeString = new StringBuffer();
        // The pattern always shows one decimal place, so exactly 1024 bytes gives "1.0KB".
        DecimalFormat df = new DecimalFormat("###.0");
        // Thresholds are checked from largest down; 1073741824 still fits in an int, and the
        // division is done in double.
        if (size >= 1024 * 1024 * 1024) {
            fileSizeString.append(df.format((double) size / (1024 * 1024 * 1024)));
            fileSizeString.append("GB");
        } else if (size >= 1024 * 1024) {
            // Example: 1572864 bytes is 1572864 / 1048576 = 1.5, giving "1.5MB".
            fileSizeString.append(df.format((double) size / (1024 * 1024)));
            fileSizeString.append("MB");
        } else if (size >= 1024) {
            fileSizeString.append(df.format((double) size / 1024));
            fileSizeString.append("KB");
        } else if (size < 1024) {
            // Zero and negative sizes both give "0B"; sizes from 1 to 1023 print as whole bytes,
            // e.g. 500 gives "500B".
            if (size <= 0) {
                fileSizeString.append("0B");
            } else {
                fileSizeString.append((int) size);
                fileSizeString.append("B");
            }
        }

        return fileSizeString.toString();
    }

    public static void viewCloudAttr(Context context, String id) {
        // Preview is opened from a cloud id instead of a name and URL.
        DocPreviewActivity.startByCloudId(context, id);
    }

    /**
     * 根据文件类型获取图标
     */
    public static String getIconByType(String type) {
        // Returns an icon file name, not a resource id; null or unlisted types keep
        // "otherFile.png".
        String iconName = "otherFile.png";
        // TextUtils.equals compares exactly and handles null, so the type must be the bare
        // extension in the listed case: "DOC" or ".doc" fall to the default.
        if (TextUtils.equals(type, "doc") || TextUtils.equals(type, "docx")) {
            iconName = "word.png";
        } else if (TextUtils.equals(type, "xls") || TextUtils.equals(type, "xlsx")) {
            iconName = "excel.png";
        } else if (TextUtils.equals(type, "txt")) {
            iconName = "txt.png";
        } else if (TextUtils.equals(type, "jpg") || TextUtils.equals(type, "jpeg") || TextUtils.equals(type, "png")
                || TextUtils.equals(type, "bmp") || TextUtils.equals(type, "tiff")
                || TextUtils.equals(type, "raw") || TextUtils.equals(type, "gif")) {
            iconName = "picture.png";
        } else if (TextUtils.equals(type, "pdf")) {
            iconName = "pdf.png";
        } else if (TextUtils.equals(type, "ppt") || TextUtils.equals(type, "pptx")) {
            iconName = "PPT.png";
        } else if (TextUtils.equals(type, "mp4")) {
            iconName = "MP4.png";
        } else if (TextUtils.equals(type, "mp3")) {
            iconName = "music.png";
        } else if (TextUtils.equals(type, "zip") || TextUtils.equals(type, "rar") || TextUtils.equals(type, "tar")
                || TextUtils.equals(type, "uue") || TextUtils.equals(type, "arj") || TextUtils.equals(type, "bz2")
                || TextUtils.equals(type, "GZip") || TextUtils.equals(type, "cab") || TextUtils.equals(type, "lzh")
                || TextUtils.equals(type, "jar") || TextUtils.equals(type, "ace") || TextUtils.equals(type, "iso")
                || TextUtils.equals(type, "7-zip") || TextUtils.equals(type, "z")) {
            iconName = "zar.png";
        } else if (TextUtils.equals(type, "dmg") || TextUtils.equals(type, "aep")) {
            iconName = "other.png";
        } else if (TextUtils.equals(type, "psd")) {
            iconName = "PS.png";
        }
        return iconName;
    }

}
