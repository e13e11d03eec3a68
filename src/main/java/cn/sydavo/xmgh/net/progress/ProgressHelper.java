/*
 * Keeps app-wide lists of upload and download progress listeners and supplies an OkHttp
 * interceptor that attaches them to calls. For each call the interceptor copies the listeners
 * whose filter accepts the request. It wraps the request body in ProRequestBody and the response
 * body in ProResponseBody with those copies, and leaves the call unchanged when none match. The
 * wrapped bodies call back into the static dispatch methods, which post every listener callback to
 * the main thread. Listeners added or removed later don't affect calls already wrapped.
 */
package cn.sydavo.xmgh.net.progress;

import android.os.Handler;
import android.os.Looper;

import cn.sydavo.xmgh.kit.Kits;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ProgressHelper {

	/**
	 * Bound to the main looper, so onProgress and onError run on the UI thread whatever thread
	 * reads the body.
	 */
	private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ProgressListener> requestListeners = Collections.synchronizedList(new ArrayList<ProgressListener>());
    private final List<ProgressListener> responseListeners = Collections.synchronizedList(new ArrayList<ProgressListener>());
    private Interceptor interceptor;


    /**
     * Holder idiom: the single instance, and with it the interceptor, is created on the first
     * get() call, and class loading makes that initialisation thread-safe.
     */
    private static class Holder {
		private static ProgressHelper instance = new ProgressHelper();
	}
	
	private ProgressHelper() {
		interceptor = new Interceptor() {

			@Override
			public Response intercept(Chain chain) throws IOException {
				Request request = chain.request();
				request = wrapRequestBody(request);
				Response response = chain.proceed(request);
				response = wrapResponseBody(response);
				return response;
			}
		};
	}
	
	public static ProgressHelper get() {
		return Holder.instance;
	}
	
	public Interceptor getInterceptor() {
        return interceptor;
    }


    public void addRequestListener(ProgressListener listener) {
		if (listener == null) {
			return;
		}
		// A listener already in the list is not added a second time, so it does not receive each
		// event twice.
		if (!requestListeners.contains(listener)) {
            requestListeners.add(listener);
        }
	}
    public void addResponseListener(ProgressListener listener) {
		if (listener == null) {
			return;
		}
		if (!responseListeners.contains(listener)) {
			responseListeners.add(listener);
        }
	}
    
    public void removeRequestListener(ProgressListener listener) {
		if (Kits.Empty.check(requestListeners)) return;
        if (requestListeners.contains(listener)) {
			requestListeners.remove(listener);
        }
	}
    public void removeResponseListener(ProgressListener listener) {
		if (Kits.Empty.check(responseListeners)) return;
        if (responseListeners.contains(listener)) {
        	responseListeners.remove(listener);
        }
	}
    
    public void clearAll() {
		requestListeners.clear();
		responseListeners.clear();
	}
    
    public static void dispatchProgressEvent(List<ProgressListener> listeners, final long soFarBytes, final long totalBytes) {
		if (Kits.Empty.check(listeners)) return;

		// Iterates over a copy, so the synchronized list can be changed by other threads while the
		// callbacks are being posted.
		for (final ProgressListener listener : new ArrayList<>(listeners)) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.onProgress(soFarBytes, totalBytes);
				}
			});
		}
	}
	
	public static void dispatchErrorEvent(List<ProgressListener> listeners, final Throwable throwable) {
		if (Kits.Empty.check(listeners)) return;

		for (final ProgressListener listener : new ArrayList<>(listeners)) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.onError(throwable);
				}
			});
		}
	}
	
	
	private Request wrapRequestBody(Request request) {
        // Requests without a body, such as a plain GET, have nothing to upload and pass through
        // untouched.
        if (request == null || request.body() == null) return request;
        
        List<ProgressListener> listeners = new ArrayList<ProgressListener>(requestListeners);
        for (Iterator<ProgressListener> ir = listeners.iterator(); ir.hasNext();) {
        	if (!ir.next().filter(request)) {
				ir.remove();
			}
		}
        if (listeners.isEmpty()) return request;
        
        String methodStr = request.method();
        RequestBody body = new ProRequestBody(request.body(), listeners);
        // Rebuilt with the original method, so only the body changes.
        return request.newBuilder().method(methodStr, body).build();
        
	}
	
	private Response wrapResponseBody(Response response) {
		if (response == null || response.body() == null) return response;

		List<ProgressListener> listeners = new ArrayList<ProgressListener>(responseListeners);
		for (Iterator<ProgressListener> ir = listeners.iterator(); ir.hasNext();) {
			// Filters are asked about the request that produced this response.
			if (!ir.next().filter(response.request())) {
				ir.remove();
			}
		}
		if (listeners.isEmpty()) return response;
		
		return response.newBuilder().body(
				new ProResponseBody(response.body(), listeners))
				.build();
	}
	

}
