/*
 * Wraps an OkHttp response body so that reading it reports download progress to a fixed list of
 * listeners. source() lazily builds one buffered source over a ProgressSource. That source
 * forwards each read to the real body and counts the bytes. Whenever the whole-percent figure
 * changes, it hands the count and the total to ProgressHelper for dispatch. Read failures are
 * dispatched as errors and then rethrown.
 */
package cn.sydavo.xmgh.net.progress;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProResponseBody extends ResponseBody {

	private ResponseBody delegate;
	private List<ProgressListener> listeners;
	private BufferedSource bufferedSource;

	public ProResponseBody(ResponseBody delegate, List<ProgressListener> listeners) {
        this.delegate = delegate;
        this.listeners = listeners;
    }

	@Override
	public MediaType contentType() {
		return delegate.contentType();
	}

	@Override
	public long contentLength() {
		return delegate.contentLength();
	}

	@Override
	public BufferedSource source() {
		// Built once and cached, so every caller reads through the same ProgressSource and its
		// running byte count.
		if (bufferedSource == null) {
			ProgressSource progressSource = new ProgressSource(delegate.source());
			bufferedSource = Okio.buffer(progressSource);
		}
		return bufferedSource;
	}

	final class ProgressSource extends ForwardingSource {

		private long soFarBytes;// bytes read so far
		private long totalBytes;// content-length of the body
		private int mOldRate;// last emit rate

		public ProgressSource(Source delegate) {
			super(delegate);
			totalBytes = -1;
			soFarBytes = 0;
			mOldRate = 0;
		}

		@Override
		public long read(Buffer sink, long byteCount) throws IOException {
            try {
            	long bytesRead = super.read(sink, byteCount);
            	// The total is fetched on the first read rather than in the constructor; if the
            	// body reports -1 it stays negative and is asked for again on each read.
            	if (totalBytes < 0) {
            		totalBytes = contentLength();
            	}
            	soFarBytes += (bytesRead != -1 ? bytesRead : 0); // read() returns -1 if source is exhausted.
            	// Rounded whole percent: with totalBytes 1000, 4 bytes read gives 0 and no event,
            	// while 5 bytes gives Math.round(0.5f) = 1 and fires one. The -1 returned at end
            	// of stream adds nothing, so it fires nothing new.
            	final int rate = Math.round(soFarBytes * 1.0f / totalBytes * 100);
            	if (mOldRate != rate) {
                	ProgressHelper.dispatchProgressEvent(listeners, soFarBytes, totalBytes);
                	mOldRate = rate;
				}
                return bytesRead;
            } catch (IOException e) {
                ProgressHelper.dispatchErrorEvent(listeners, e);
                throw e;
            }
		}
	}

}
