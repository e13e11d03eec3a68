/*
 * Delegates content type and length to the wrapped request body, and counts bytes as they are
 * written. writeTo routes the wrapped body's output through a counting stream that sits between it
 * and OkHttp's sink.
 */
package cn.sydavo.xmgh.project.view.cloud.downupload.coreprogress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;

/**
 * 写出请求体时统计进度
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody requestBody;
    private final ProgressCallback listener;

    ProgressRequestBody(RequestBody requestBody, ProgressCallback listener) {
        this.requestBody = requestBody;
        this.listener = listener;
    }

    /**
     * 被包装的原请求体
     */
    public RequestBody getRequestBody() {
        return requestBody;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The counting stream receives the declared length, which may be -1 when the wrapped body
        // does not know its size.
        ProgressOutputStream stream = new ProgressOutputStream(sink.outputStream(), listener, contentLength());
        BufferedSink progressSink = Okio.buffer(Okio.sink(stream));
        requestBody.writeTo(progressSink);
        // progressSink buffers writes, so without this flush the last chunk would stay in the
        // buffer, never reach OkHttp's sink, and never be counted.
        progressSink.flush();
    }
}
