/*
 * Wraps an InputStream and, after each read call, reports three values to a ProgressCallback: the
 * running count of bytes read, the expected total and their ratio. The total is fixed at
 * construction. A negative total makes every read report -1 for all three values without counting.
 */
package cn.sydavo.xmgh.project.view.cloud.downupload.coreprogress;

import java.io.IOException;
import java.io.InputStream;

class ProgressInputStream extends InputStream {
    private final InputStream stream;
    private final ProgressCallback listener;
    /**
     * Cumulative bytes returned by both read methods; it only grows while the total is
     * non-negative.
     */
    private long totalRead;
    private long total;

    ProgressInputStream(InputStream stream, ProgressCallback listener, long total) {
        this.stream = stream;
        this.listener = listener;
        this.total = total;
    }

    @Override
    public int read() throws IOException {
        int temp = this.stream.read();
        long TOTAL = this.total;
        if (TOTAL < 0L) {
            this.listener.onProgressChanged(-1L, -1L, -1.0F);
        } else {
            // The -1 end-of-stream result is neither counted nor reported.
            if (temp >= 0) {
                ++this.totalRead;
                this.listener.onProgressChanged(this.totalRead, TOTAL, (float) this.totalRead * 1.0F / (float) TOTAL);
            }
        }
        return temp;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int temp = this.stream.read(buffer, offset, length);
        long TOTAL = this.total;
        if (TOTAL < 0L) {
            this.listener.onProgressChanged(-1L, -1L, -1.0F);
        } else {
            if (temp >= 0) {
                // Example: with a total of 200 and 100 bytes already read, a read returning 50
                // makes totalRead 150 and progress 0.75.
                this.totalRead += temp;
                this.listener.onProgressChanged(this.totalRead, TOTAL, (float) this.totalRead * 1.0F / (float) TOTAL);
            }
        }
        return temp;
    }

    @Override
    public void close() throws IOException {
        if (this.stream != null) {
            this.stream.close();
        }
    }
}
