/*
 * Delegates type and length to the wrapped response body, and counts bytes while the caller reads
 * from source(). When the length is unknown, an extra wrapper turns the end of the stream into a
 * single final report whose total is the number of bytes actually read. That report lets a
 * ProgressListener reach its finish event.
 */
package cn.sydavo.xmgh.project.view.cloud.downupload.coreprogress;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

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
        // The counting source is built once and then reused. Later calls continue the same stream
        // instead of wrapping the underlying source again.
        if (bufferedSource == null) {
            InputStream stream = new ProgressInputStream(responseBody.source().inputStream(), listener, contentLength());
            // Only an unknown length (-1) gets the end-of-stream wrapper; a known length already
            // lets the listener detect completion.
            if (contentLength() < 0) {
                stream = new EndOfUnknownLength(stream);
            }
            bufferedSource = Okio.buffer(Okio.source(stream));
        }
        return bufferedSource;
    }

    /**
     * 长度未知时读取中回调的都是 -1；读到流末尾时以读到的字节数作为总长回调一次，进度完成
     */
    private class EndOfUnknownLength extends FilterInputStream {
        private long totalRead;
        private boolean ended;

        EndOfUnknownLength(InputStream in) {
            super(in);
        }

        @Override
        public int read() throws IOException {
            int temp = super.read();
            // The single-byte read returns -1 at the end and otherwise exactly one byte, so it is
            // counted as -1 or 1.
            count(temp < 0 ? -1 : 1);
            return temp;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            int temp = super.read(buffer, offset, length);
            count(temp);
            return temp;
        }

        /**
         * For example, reads of 4096, 4096 and 100 bytes followed by -1 give a single call of
         * (8292, 8292, 1F). The ended flag keeps any further -1 reads from reporting again.
         */
        private void count(int read) {
            if (read >= 0) {
                totalRead += read;
            } else if (!ended) {
                ended = true;
                listener.onProgressChanged(totalRead, totalRead, 1F);
            }
        }
    }
}
