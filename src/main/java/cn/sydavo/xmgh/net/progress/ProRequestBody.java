/*
 * Wraps a request body so each chunk written during upload is counted and progress is reported to
 * the listener list through ProgressHelper. writeTo sends the delegate's output through a
 * CountingSink, then flushes so buffered bytes reach the real sink before it returns.
 */
package cn.sydavo.xmgh.net.progress;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 上传时统计已写出的字节数，并通知监听者
 */
public class ProRequestBody extends RequestBody {

    private RequestBody delegate;
    private List<ProgressListener> listeners;

    public ProRequestBody(RequestBody delegate, List<ProgressListener> listeners) {
        this.delegate = delegate;
        this.listeners = listeners;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink bufferedSink = Okio.buffer(new CountingSink(sink));
        delegate.writeTo(bufferedSink);
        bufferedSink.flush();
    }

    final class CountingSink extends ForwardingSink {
        private long soFarBytes;
        private long totalBytes = -1;
        private int oldRate;

        CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            try {
                super.write(source, byteCount);
            } catch (IOException e) {
                // The error goes to the listeners and is then rethrown, so the call still fails.
                ProgressHelper.dispatchErrorEvent(listeners, e);
                throw e;
            }
            // The length is read once, on the first write, and kept for later writes.
            if (totalBytes < 0) {
                totalBytes = contentLength();
            }
            soFarBytes += byteCount;
            // 百分比变化时才通知
            int rate = Math.round(soFarBytes * 1.0f / totalBytes * 100);
            if (rate != oldRate) {
                ProgressHelper.dispatchProgressEvent(listeners, soFarBytes, totalBytes);
                oldRate = rate;
            }
        }
    }
}
