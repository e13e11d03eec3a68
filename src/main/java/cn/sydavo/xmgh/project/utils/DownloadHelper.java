/*
 * Downloads one URL into a file and mirrors progress in an optional horizontal progress dialog and
 * in toasts. download builds a Single that fetches the body with OkHttp when subscribed, writes it
 * to filePath through HttpHelper.DownloadTransformer while reporting progress, and moves work to
 * io and results to main via RxUtil. Each event reaches the internal callback, which first
 * forwards it to the optional listener and then updates the dialog, deletes the partial file on
 * failure or cancel, and dismisses the dialog. cancel disposes the running subscription, and
 * isDownloading reads the same disposable.
 */
package cn.sydavo.xmgh.project.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.common.callback.DownloadListener;
import cn.sydavo.xmgh.project.common.callback.SimpleDownloadListener;
import cn.sydavo.xmgh.project.common.callback.WorkerProgressListener;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadHelper {

    private String url;
    private Context context;
    private String filePath;
    private Disposable disposable;
    private ProgressDialog horizontalProgressDialog;
    private DownloadListener listener;
    /**
     * When false, no dialog is created and no completion toast is shown, though failure toasts
     * still appear.
     */
    private boolean showProgress = true;

    DownloadListener<File> callback = new SimpleDownloadListener<File>() {
        @Override
        public void onStart() {
            if (listener != null) {
                listener.onStart();
            }
            // The dialog is built on the first start and reused while it exists. dismissDialog
            // nulls it, so a later start builds a new one. setCancelable(false) keeps the back key
            // from closing it, leaving the cancel button, which calls cancel, as the way out.
            if (horizontalProgressDialog == null && showProgress) {
                horizontalProgressDialog = new ProgressDialog(context);
                horizontalProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                horizontalProgressDialog.setCancelable(false);
                horizontalProgressDialog.setProgressNumberFormat("%2d/%1d");
                horizontalProgressDialog.setTitle("正在下载:" + new File(filePath).getName());
                horizontalProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancel();
                    }
                });
            }
            if (horizontalProgressDialog != null) {
                horizontalProgressDialog.show();
            }
        }

        @Override
        public void onProgress(float progress, long currentLength, long totalLength) {
            if (listener != null) {
                listener.onProgress(progress, currentLength, totalLength);
            }
            // Progress is scaled by 100 and rounded against the dialog's default maximum of 100,
            // so 0.375 becomes 38.
            setProgress(Math.round(progress * 100));
        }

        @Override
        public void onSuccess(File file) {
            if (listener != null) {
                listener.onSuccess(file);
            }
            if (showProgress) {
                ToastUtil.showToast("文件下载完成,路径:" + file.getAbsolutePath());
            }
        }

        @Override
        public void onFail(CharSequence message, Throwable t) {
            if (listener != null) {
                listener.onFail(message, t);
            }
            // Removes the partially written file so a failed download leaves nothing at filePath.
            Kits.File.deleteFile(filePath);
            ToastUtil.showToast(message);
        }

        @Override
        public void onComplete() {
            if (listener != null) {
                listener.onComplete();
            }
            dismissDialog();
        }

        @Override
        public void onCancel() {
            if (listener != null) {
                listener.onCancel();
            }
            Kits.File.deleteFile(filePath);
            dismissDialog();
        }
    };

    public DownloadHelper(Context context, String filePath, String url) {
        this.context = context;
        this.url = url;
        this.filePath = filePath;
    }

    public DownloadHelper(Context context, String filePath, String url, boolean showProgress) {
        this.context = context;
        this.url = url;
        this.filePath = filePath;
        this.showProgress = showProgress;
    }

    /**
     * Set before download so the listener also receives onStart.
     */
    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void download() {
        // Nothing runs until subscribed, and each run builds a new OkHttpClient and request.
        Single single = Single.fromCallable(new Callable<ResponseBody>() {
            @Override
            public ResponseBody call() throws Exception {
                Request request = new Request.Builder().get().url(url).build();
                Response response = new OkHttpClient.Builder().build().newCall(request).execute();
                // A non-success response is closed here and turned into an IOException carrying
                // the status code, which reaches onFail through the subscription.
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("HTTP " + response.code());
                }
                return response.body();
            }
        }).compose(new HttpHelper.DownloadTransformer(filePath, new WorkerProgressListener() {
            @Override
            public void progress(float progress, long currentLength, long totalLength) {
                callback.onProgress(progress, currentLength, totalLength);
            }
        })).compose(RxUtil.applyIoAndMain());
        // RxUtil.subscribe ties the Single to callback with the given failure text; the returned
        // disposable is what cancel and isDownloading check.
        disposable = RxUtil.subscribe(single, callback, "下载文件失败~");
    }

    /**
     * Dismisses first, so the dialog closes even when nothing is running; clearing disposable
     * makes isDownloading return false afterwards.
     */
    public void cancel() {
        dismissDialog();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    public boolean isDownloading() {
        return disposable != null && !disposable.isDisposed();
    }

    /**
     * Ignored when no dialog exists, for example with showProgress false.
     */
    public void setProgress(int progress) {
        if (horizontalProgressDialog != null) {
            horizontalProgressDialog.setProgress(progress);
        }
    }

    private void dismissDialog() {
        if (horizontalProgressDialog != null) {
            horizontalProgressDialog.dismiss();
            horizontalProgressDialog = null;
        }
    }
}
