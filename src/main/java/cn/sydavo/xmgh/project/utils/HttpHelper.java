/*
 * Builds OkHttp request bodies and multipart parts for uploads, shrinks images to a maximum edge
 * length before they are sent, and streams downloaded response bodies to disk. Static helpers do
 * the work, and three nested transformer classes wrap them so the same step can sit inside an
 * RxJava Observable, Flowable, Single or Maybe chain through flatMap. FileToByteTransformer passes
 * each path to tryToCompressFile, which decodes it and hands the bitmap to compressBitmap, while
 * BitmapCompressTransformer calls compressBitmap directly. DownloadTransformer writes each
 * ResponseBody to a fixed path and reports progress through a listener that is only told when the
 * whole percentage changes.
 */
package cn.sydavo.xmgh.project.utils;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.kit.URLEncoding;
import cn.sydavo.xmgh.project.common.callback.ProgressListener;

import com.google.gson.Gson;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.reactivestreams.Publisher;

/**
 * 用于业务请求参数的统一构建
 */
public class HttpHelper {
	
	/** 无法实例化 */
	private HttpHelper() {
		// Throwing here means that even a reflective call cannot produce an instance; everything
		// useful is static or a nested class.
		throw new IllegalAccessError();
	}
	
	/**
	 * A new Gson with default settings serializes the argument, and the string is sent with a
	 * UTF-8 JSON content type.
	 */
	public static RequestBody createJsonRequestBody(Object json) {
		String jsonString = new Gson().toJson(json);
		return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
	}

	public static MultipartBody.Part createImgRequestBody(String formName, String imgName, byte[] bytes) {
		// The part is always labelled image/png, whatever format the bytes were encoded in.
		RequestBody imgBody = RequestBody.create(MediaType.get("image/png"), bytes);
		// The file name is URL-encoded before it goes into the part's Content-Disposition header.
		return MultipartBody.Part.createFormData(formName, URLEncoding.urlEncode(imgName), imgBody);
	}
	
	public static MultipartBody.Part createFileRequestBody(String formName, String filename, byte[] bytes) {
		// MultipartBody.FORM is multipart/form-data, used here as the content type of this single
		// part.
		RequestBody body = RequestBody.create(MultipartBody.FORM, bytes);
		return MultipartBody.Part.createFormData(formName, URLEncoding.urlEncode(filename), body);
	}
	
	public static MultipartBody.Part createFileRequestBody(String formName, File file) {
		// With a File body, OkHttp reads the file when the request is written, not when the part
		// is built.
		RequestBody body = RequestBody.create(MultipartBody.FORM, file);
		return MultipartBody.Part.createFormData(formName, URLEncoding.urlEncode(file.getName()), body);
	}
	
	public static BitmapCompressTransformer bitmapCompressTransformer() {
		// Defaults are a longest edge of 1024 pixels, PNG output, and recycling the source bitmap.
		return bitmapCompressTransformer(1024, CompressFormat.PNG, true);
	}
	
	public static BitmapCompressTransformer bitmapCompressTransformer(long maxSize) {
		return bitmapCompressTransformer(maxSize, CompressFormat.PNG, true);
	}
	
	public static BitmapCompressTransformer bitmapCompressTransformer(long maxSize, CompressFormat compressFormat, boolean recycle) {
		return new BitmapCompressTransformer(maxSize, compressFormat, recycle);
	}
	
	public static FileToByteTransformer fileToByteTransformer() {
		// Same defaults as bitmapCompressTransformer(): 1024-pixel longest edge, PNG, recycle.
		return fileToByteTransformer(1024, CompressFormat.PNG, true);
	}
	
	public static FileToByteTransformer fileToByteTransformer(long maxSize, CompressFormat compressFormat, boolean recycle) {
		return new FileToByteTransformer(maxSize, compressFormat, recycle);
	}
	
	public static byte[] tryToCompressFile(String src, long maxSize, CompressFormat compressFormat, boolean recycle) {
		try {
			// decodeFile returns null for an undecodable file; compressBitmap then throws on
			// getHeight, and the catch sends the raw file bytes instead. Catching Throwable also
			// covers an OutOfMemoryError from decoding a very large image.
			Bitmap bitmap = BitmapFactory.decodeFile(src);
			return compressBitmap(bitmap, maxSize, compressFormat, recycle);
		} catch (Throwable e) {
			return Kits.File.readFile(new File(src));
		}
	}
	
	public static byte[] compressBitmap(Bitmap bitmap, long maxSize, CompressFormat compressFormat, boolean recycle) {
		float maxEdge = Math.max(bitmap.getHeight(), bitmap.getWidth());
		// maxSize is a pixel length for the longest edge, not a byte count. For example, a
		// 4000x3000 bitmap with maxSize 1024 gives a rate of 0.256, or about 1024x768. An edge
		// under maxSize is encoded at its original size.
		float scaleRate = maxSize * 1f / maxEdge;
		// A rate of 1 or more means the image already fits, so it is only encoded, never enlarged.
		if (scaleRate >= 1f) {
			byte[] bytes = ImageUtils.bitmap2Bytes(bitmap, compressFormat);
			// The isRecycled check avoids recycling a bitmap twice when the caller already
			// released it.
			if (recycle && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			return bytes;
		}
		// Both axes use the same rate, so the aspect ratio is kept.
		final Bitmap scaledBitmap = ImageUtils.compressByScale(bitmap, scaleRate, scaleRate, recycle);
		return ImageUtils.bitmap2Bytes(scaledBitmap, compressFormat);
	}
	
	/**
	 * Removes entries whose value is null, in place; keys are not checked. Removal goes through
	 * the iterator so the loop does not hit a ConcurrentModificationException, and the map must
	 * support removal.
	 */
	public static void trimNulls(Map map) {
		for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry)it.next();
			Object val = e.getValue();
			if(val == null)
				it.remove();
		}
	}
	
	/**
	 * Each emitted body is written to the one filePath given at construction, and the File is
	 * emitted only after the write finishes. The blocking write runs on whatever scheduler
	 * delivers the body.
	 */
	public static final class DownloadTransformer implements ObservableTransformer<ResponseBody, File>,
		FlowableTransformer<ResponseBody, File>, SingleTransformer<ResponseBody, File>, MaybeTransformer<ResponseBody, File> {

		private String filePath;
		private ProgressListener listener;
		
		public DownloadTransformer(String filePath, ProgressListener listener) {
			this.filePath = filePath;
			this.listener = listener;
		}
		
		@Override
		public MaybeSource<File> apply(Maybe<ResponseBody> upstream) {
			return upstream.flatMap(new Function<ResponseBody, MaybeSource<File>>() {

				@Override
				public MaybeSource<File> apply(ResponseBody responseBody) throws Exception {
					// A fresh listener per body means the percentage tracking starts from zero for
					// every download.
					File file = writeBody(filePath, responseBody, createProgressListener());
					return Maybe.just(file);
				}
				
			});
		}

		@Override
		public SingleSource<File> apply(Single<ResponseBody> upstream) {
			return upstream.flatMap(new Function<ResponseBody, SingleSource<File>>() {

				@Override
				public SingleSource<File> apply(ResponseBody responseBody) throws Exception {
					File file = writeBody(filePath, responseBody, createProgressListener());
					return Single.just(file);
				}
			});
		}

		@Override
		public Publisher<File> apply(Flowable<ResponseBody> upstream) {
			return upstream.flatMap(new Function<ResponseBody, Publisher<File>>() {

				@Override
				public Publisher<File> apply(ResponseBody responseBody) throws Exception {
					File file = writeBody(filePath, responseBody, createProgressListener());
					return Flowable.just(file);
				}
			});
		}

		@Override
		public ObservableSource<File> apply(Observable<ResponseBody> upstream) {
			return upstream.flatMap(new Function<ResponseBody, ObservableSource<File>>() {

				@Override
				public ObservableSource<File> apply(ResponseBody responseBody) throws Exception {
					File file = writeBody(filePath, responseBody, createProgressListener());
					return Observable.just(file);
				}
			});
		}
		
		/** Forwards progress to the outer listener only when the whole percentage changes. */
		private ProgressListener createProgressListener() {
			return new ProgressListener() {

				// Starts at 0, so 0% is never forwarded; the first call passed on is when progress
				// rounds to 1, e.g. 0.005.
				private int mOldRate;

				@Override
				public void onProgress(float progress, long completedReadCount, long totalCount) {
					// For example, progress 0.423 gives 42, and later chunks that still round to
					// 42 are dropped. If contentLength is -1 (unknown), progress is negative and
					// changes on almost every chunk, so nearly all of them get through.
					final int rate = Math.round(progress * 100);
					if (this.mOldRate != rate) {
						DownloadTransformer.this.listener.onProgress(progress, completedReadCount, totalCount);
						this.mOldRate = rate;
					}
				}
			};
		}
		
		private File writeBody(String targetFilePath, ResponseBody body, ProgressListener listener) throws Exception {
			InputStream inputStream = null;
			FileOutputStream outputStream = null;
			try {
				inputStream = body.byteStream();
				long totalCount = body.contentLength();
				// Data is copied in 2048-byte chunks, and progress is reported after each chunk is
				// written.
				byte[] buf = new byte[2048];
				int len;
				long readCount = 0;

				File file = new File(targetFilePath);
				File dir = file.getParentFile();
				// targetFilePath must name a parent directory, because getParentFile returns null
				// for a bare file name.
				if(!dir.exists()) {
					dir.mkdirs();
				}
				// Opening the stream truncates any existing file at this path.
				outputStream = new FileOutputStream(file);
				while ((len = inputStream.read(buf)) != -1) {
					readCount += len;
					outputStream.write(buf, 0, len);
					// Float division of bytes read by the declared length: 1024 of 4096 bytes
					// reports 0.25.
					listener.onProgress(readCount * 1.0f / totalCount, readCount, totalCount);
				}

				outputStream.flush();
				return file;
			} finally {
				// Close errors are swallowed so they cannot replace the returned file or an
				// exception thrown by the copy loop; that exception still reaches the Rx chain as
				// onError.
				if (body != null) {
					try {
						body.close();
						if (inputStream != null) {
							inputStream.close();
						}
					} catch (IOException e) { 
					}
				}
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException e) {
					}
				}
			}
		}
		
	}
	
	/**
	 * Maps each Bitmap to encoded bytes with the stored size, format and recycle flag. When
	 * recycle is true and the image already fits, compressBitmap recycles the incoming bitmap, so
	 * nothing downstream should draw it.
	 */
	public static final class BitmapCompressTransformer implements ObservableTransformer<Bitmap, byte[]>,
		FlowableTransformer<Bitmap, byte[]>, SingleTransformer<Bitmap, byte[]>, MaybeTransformer<Bitmap, byte[]> {

		private long maxSize;
		private boolean recycle;
		private CompressFormat compressFormat;
		
		public BitmapCompressTransformer(long maxSize, CompressFormat compressFormat, boolean recycle) {
			super();
			this.maxSize = maxSize;
			this.recycle = recycle;
			this.compressFormat = compressFormat;
		}

		@Override
		public MaybeSource<byte[]> apply(Maybe<Bitmap> upstream) {
			return upstream.flatMap(new Function<Bitmap, MaybeSource<byte[]>>() {

				@Override
				public MaybeSource<byte[]> apply(Bitmap bitmap) throws Exception {
					return Maybe.just(compressBitmap(bitmap, maxSize, compressFormat, recycle));
				}

			});
		}

		@Override
		public SingleSource<byte[]> apply(Single<Bitmap> upstream) {
			return upstream.flatMap(new Function<Bitmap, SingleSource<byte[]>>() {

				@Override
				public SingleSource<byte[]> apply(Bitmap bitmap) throws Exception {
					return Single.just(compressBitmap(bitmap, maxSize, compressFormat, recycle));
				}

			});
		}

		@Override
		public Publisher<byte[]> apply(Flowable<Bitmap> upstream) {
			return upstream.flatMap(new Function<Bitmap, Publisher<byte[]>>() {

				@Override
				public Publisher<byte[]> apply(Bitmap bitmap) throws Exception {
					return Flowable.just(compressBitmap(bitmap, maxSize, compressFormat, recycle));
				}

			});
		}

		@Override
		public ObservableSource<byte[]> apply(Observable<Bitmap> upstream) {
			return upstream.flatMap(new Function<Bitmap, ObservableSource<byte[]>>() {

				@Override
				public ObservableSource<byte[]> apply(Bitmap bitmap) throws Exception {
					return Observable.just(compressBitmap(bitmap, maxSize, compressFormat, recycle));
				}

			});
		}
		
	}
	
	/**
	 * Maps each file path to image bytes; an undecodable file yields its raw bytes instead of an
	 * error.
	 */
	public static final class FileToByteTransformer implements ObservableTransformer<String, byte[]>,
			FlowableTransformer<String, byte[]>, SingleTransformer<String, byte[]>, MaybeTransformer<String, byte[]> {

		private long maxSize;
		private boolean recycle;
		private CompressFormat compressFormat;
		
		public FileToByteTransformer(long maxSize, CompressFormat compressFormat, boolean recycle) {
			super();
			this.maxSize = maxSize;
			this.recycle = recycle;
			this.compressFormat = compressFormat;
		}

		@Override
		public MaybeSource<byte[]> apply(Maybe<String> upstream) {
			return upstream.flatMap(new Function<String, MaybeSource<byte[]>>() {

				@Override
				public MaybeSource<byte[]> apply(String src) throws Exception {
					return Maybe.just(tryToCompressFile(src, maxSize, compressFormat, recycle));
				}

			});
		}

		@Override
		public SingleSource<byte[]> apply(Single<String> upstream) {
			return upstream.flatMap(new Function<String, SingleSource<byte[]>>() {

				@Override
				public SingleSource<byte[]> apply(String src) throws Exception {
					return Single.just(tryToCompressFile(src, maxSize, compressFormat, recycle));
				}

			});
		}

		@Override
		public Publisher<byte[]> apply(Flowable<String> upstream) {
			return upstream.flatMap(new Function<String, Publisher<byte[]>>() {

				@Override
				public Publisher<byte[]> apply(String src) throws Exception {
					return Flowable.just(tryToCompressFile(src, maxSize, compressFormat, recycle));
				}

			});
		}

		@Override
		public ObservableSource<byte[]> apply(Observable<String> upstream) {
			return upstream.flatMap(new Function<String, ObservableSource<byte[]>>() {

				@Override
				public ObservableSource<byte[]> apply(String src) throws Exception {
					return Observable.just(tryToCompressFile(src, maxSize, compressFormat, recycle));
				}

			});
		}
		
	}
	
}
