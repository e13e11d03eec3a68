package cn.sydavo.xmgh.project.view.cloud.downupload.coreprogress;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 给上传的请求体或下载的响应体加上进度回调
 */
public class ProgressHelper {

    public static RequestBody withProgress(RequestBody requestBody, ProgressListener listener) {
        return new ProgressRequestBody(requestBody, listener);
    }

    public static ResponseBody withProgress(ResponseBody responseBody, ProgressListener listener) {
        return new ProgressResponseBody(responseBody, listener);
    }
}
