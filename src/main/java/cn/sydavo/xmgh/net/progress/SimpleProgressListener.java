/*
 * No-op listener; filter returns false, so a subclass must override it before any call reports to
 * it.
 */
package cn.sydavo.xmgh.net.progress;

import okhttp3.Request;

public class SimpleProgressListener implements ProgressListener {

	@Override
	public void onProgress(long currentBytes, long contentLength) {
		
	}

	@Override
	public void onError(Throwable throwable) {
		
	}

	@Override
	public boolean filter(Request request) {
		return false;
	}

}
