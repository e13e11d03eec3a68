/*
 * Wraps an OkHttp request or response body so that the bytes written or read are reported to a
 * ProgressListener. The overload is chosen by the type of body passed in.
 */
package cn.sydavo.xmgh.project.view.cloud.downupload.coreprogress;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 为请求体、响应体加上进度统计
 */
public class ProgressHelper {

    public static RequestBody withProgress(RequestBody requestBody, ProgressListener listener) {
        return new ProgressRequestBody(requestBody, listener);
    }

    public static ResponseBody withProgress(ResponseBody responseBody, ProgressListener listener) {
        return new ProgressResponseBody(responseBody, listener);
    }
}
