/*
 * Wraps an OutputStream, forwards each write, then reports three values to a ProgressCallback: the
 * running count of bytes written, the expected total and their ratio. The write happens before
 * counting, so a write that throws reports nothing. A negative total makes each write report -1
 * for all three values without counting.
 */
package cn.sydavo.xmgh.project.view.cloud.downupload.coreprogress;

import java.io.IOException;
import java.io.OutputStream;

class ProgressOutputStream extends OutputStream {
    private final OutputStream stream;
    private final ProgressCallback listener;
    private long totalWritten;
    private long total;

    ProgressOutputStream(OutputStream stream, ProgressCallback listener, long total) {
        this.stream = stream;
        this.listener = listener;
        this.total = total;
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        this.stream.write(buffer, offset, length);
        long TOTAL = this.total;
        if (TOTAL < 0L) {
            this.listener.onProgressChanged(-1L, -1L, -1.0F);
        } else {

            // The count grows by length, but by at most buffer.length. For example, a 4096-byte
            // buffer written with length 1000 adds 1000, and with a total of 4000 progress becomes
            // 0.25 after one such write.
            if (length < buffer.length) {
                this.totalWritten += length;
            } else {
                this.totalWritten += buffer.length;
            }
            this.listener.onProgressChanged(this.totalWritten, TOTAL, (float) this.totalWritten * 1.0F / (float) TOTAL);
        }
    }

    @Override
    public void write(int oneByte) throws IOException {
        this.stream.write(oneByte);
        long TOTAL = this.total;
        if (TOTAL < 0L) {
            this.listener.onProgressChanged(-1L, -1L, -1.0F);
        } else {
            ++this.totalWritten;
            this.listener.onProgressChanged(this.totalWritten, TOTAL, (float) this.totalWritten * 1.0F / (float) TOTAL);
        }
    }

    @Override
    public void close() throws IOException {
        if (this.stream != null) {
            this.stream.close();
        }
    }

    @Override
    public void flush() throws IOException {
        if (this.stream != null) {
            this.stream.flush();
        }
    }
}
