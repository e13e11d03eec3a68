package cn.sydavo.xmgh.project.view.cloud.downupload.coreprogress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 读取时统计下载进度的响应体, 读到流尾时回调结束
 */
class ProgressResponseBody extends ResponseBody {
    private final ResponseBody responseBody;
    private final ProgressListener listener;
    private BufferedSource source;

    ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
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
        if (source == null) {
            final long contentLength = contentLength();
            source = Okio.buffer(new ForwardingSource(Okio.source(new ProgressInputStream(responseBody.byteStream(), listener, contentLength))) {
                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    if (read == -1L) {
                        listener.finish(contentLength);
                    }
                    return read;
                }
            });
        }
        return source;
    }
}
