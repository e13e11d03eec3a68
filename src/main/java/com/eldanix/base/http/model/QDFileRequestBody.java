/*
 * Wraps another OkHttp RequestBody to report upload progress. The content type and length come
 * from the wrapped body, and writeTo sends that body through a forwarding sink that counts bytes
 * as they pass. After each chunk the sink logs the running total and, when callbacks were given,
 * calls each one with the file path and the percent written.
 */
package com.eldanix.base.http.model;

import com.eldanix.base.callback.QDFileCallBack;
import com.eldanix.base.util.QDLog;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class QDFileRequestBody extends RequestBody {
    private RequestBody requestBody;
    private List<QDFileCallBack> callBacks;
    private String filePath;

    public QDFileRequestBody(RequestBody requestBody, String filePath) {
        this.requestBody = requestBody;
        this.filePath = filePath;
    }

    public QDFileRequestBody(RequestBody requestBody, String filePath, List<QDFileCallBack> callBacks) {
        this.requestBody = requestBody;
        this.filePath = filePath;
        this.callBacks = callBacks;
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
        // The progress-counting sink is built on each write, over the sink of that write: a retry
        // writes the body again to a new sink, and its progress counts again from 0.
        BufferedSink bufferedSink = Okio.buffer(sink(sink));
        requestBody.writeTo(bufferedSink);
        // Flushing pushes the bytes still held in the buffer through the counting sink. Without
        // it, the tail of the body would never reach the request and no callback would see the
        // final percent.
        bufferedSink.flush();
    }

    // Wraps the sink to report upload progress to the callbacks
    private Sink sink(Sink sink) {
        return new ForwardingSink(sink) {
            long bytesWritten = 0L;
            long contentLength = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // The length is fetched on the first write and kept, and asked for again only
                // while it is still 0.
                if (contentLength == 0)
                    contentLength = QDFileRequestBody.this.contentLength();
                bytesWritten += byteCount;
                QDLog.e("111", "the length:" + contentLength + ", the bytesWritten" + bytesWritten);
                if (callBacks == null)
                    return;
                for (QDFileCallBack callBack : callBacks) {
                    // Multiplying before dividing keeps the integer percent: 500,000 of 2,000,000
                    // bytes gives 50,000,000 / 2,000,000 = 25, whereas dividing first would give 0
                    // until the upload ended.
                    callBack.onUploading(filePath, (int) ((100 * bytesWritten) / contentLength));
                }
            }
        };
    }

}
