package cn.sydavo.xmgh.project.view.cloud.downupload.coreprogress;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

/**
 * 读取响应体时统计进度
 */
class ProgressResponseBody extends ResponseBody {
    private final ResponseBody responseBody;
    private final ProgressCallback listener;
    private BufferedSource bufferedSource;

    ProgressResponseBody(ResponseBody responseBody, ProgressCallback listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            ProgressInputStream stream = new ProgressInputStream(responseBody.source().inputStream(), listener, contentLength());
            bufferedSource = Okio.buffer(Okio.source(stream));
        }
        return bufferedSource;
    }
}
