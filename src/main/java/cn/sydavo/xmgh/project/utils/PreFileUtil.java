/*
 * Opens the document preview screen for a file, choosing between a direct link and a cloud file
 * id.
 */
package cn.sydavo.xmgh.project.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import cn.sydavo.xmgh.project.view.common.tools.DocPreviewActivity;

/**
 * 预览云空间中的文件（图片、pdf 等）
 */
public class PreFileUtil {

    /**
     * fileId 为云空间文件 id；传入的是链接时直接按链接下载预览
     */
    public static void start(Activity activity, String fileId) {
        if (activity == null || TextUtils.isEmpty(fileId)) {
            return;
        }
        String lower = fileId.toLowerCase();
        // The scheme check ignores case; a link's last path segment serves as the file name, and
        // any other text goes on as a cloud id.
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            DocPreviewActivity.start(activity, Uri.parse(fileId).getLastPathSegment(), fileId);
        } else {
            DocPreviewActivity.startByCloudId(activity, fileId);
        }
    }
}
