package cn.sydavo.xmgh.net.progress;

import okhttp3.Request;

/**
 * 进度监听接口
 *
 * <p>使用步骤：（获取ProgressHelper对象的代码略）
 * <pre>
 *         ProgressListener listener = new SimpleProgressListener() {
 *         
 *             &#64;Override
 *             public void onProgress(long currentBytes, long contentLength) {
 *                 super.onProgress(currentBytes, contentLength);
 *                 Logger.d("download17", "currentBytes: "+currentBytes + ", contentLength: "+contentLength);
 *             }
 *
 *             &#64;Override
 *             public boolean filter(Request request) {
 *                 return super.filter(request);
 *             }
 *         };
 *         //上传 添加监听
 *         ProgressHelper.get().addRequestListener(listener);
 *         //对应的，移除函数参考：removeResponseListener(ProgressListener listener)、clearAll()等函数
 *
 *
 */
public interface ProgressListener {
	
	/**
	 * @param currentBytes  当前已完成的字节数
	 * @param contentLength 总字节数
	 */
	void onProgress(long currentBytes, long contentLength);
	
	/**
	 * @param throwable exception
	 */
	void onError(Throwable throwable);

	/**
	 * Filter request or response.
	 * @param request
	 * @return return true if want to hook current request, otherwise return false.
	 */
	boolean filter(Request request);
}
