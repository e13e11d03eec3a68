/*
 * Runs file uploads and downloads over OkHttp and reports each one as an Observable that emits the
 * same mutable FileBean again and again as its state and progress change. addUploadFile and
 * addDownloadFile build the bean and register it in files, with its Call in calls, under a key
 * derived from the file name. They record it with CloudProvider.insert and then enqueue the call.
 * The progress listener and the OkHttp callback then update the bean, emit it, and store end
 * states with CloudProvider.update. cancel and cancelAll reach transfers only through calls, so a
 * transfer can be cancelled only after its Observable has been subscribed.
 */
package cn.sydavo.xmgh.project.view.cloud.downupload;

import android.text.TextUtils;
import android.util.Log;

import cn.sydavo.xmgh.event.BusProvider;
import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.kit.URLEncoding;
import cn.sydavo.xmgh.project.App;
import cn.sydavo.xmgh.project.model.bean.dto.event.UpDownloadEvent;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.BaseResponse;
import cn.sydavo.xmgh.project.model.datasource.net.interceptor.FormatInterceptor;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.utils.crypt.MD5Util;
import cn.sydavo.xmgh.project.view.cloud.CloudProvider;
import cn.sydavo.xmgh.project.view.cloud.downupload.bean.FileBean;
import cn.sydavo.xmgh.project.view.cloud.downupload.coreprogress.ProgressHelper;
import cn.sydavo.xmgh.project.view.cloud.downupload.coreprogress.ProgressListener;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * Singleton that tracks transfers by key. Both directions register their bean in files and their
 * Call in calls under the same key. States in this file: 512 while
 * transferring, 513 on success, 514 on failure or cancel. Type 2 is upload and 1 is download.
 */
public class DUManager {

    /**
     * Created lazily by getInstance, so every caller shares the same clients and maps.
     */
    private static DUManager instance;
    /**
     * Used only for uploads, and it carries a FormatInterceptor that the download client does not.
     */
    private final OkHttpClient uploadClient;
    private final OkHttpClient downloadClient;
    /**
     * Holds every transfer added so far under its file-name key. Nothing here removes entries, so
     * finished and failed beans stay in the map and getTransmittingList filters them out by state.
     */
    private final Map<String, FileBean> files;
    /**
     * Holds the OkHttp Call of each transfer under the same key as files, and cancel looks calls
     * up here.
     */
    private final Map<String, Call> calls;
    private static final String TAG = "DUManager";

    private DUManager() {
        uploadClient = new OkHttpClient().newBuilder().addInterceptor(new FormatInterceptor(App.getContext())).build();
        downloadClient = new OkHttpClient().newBuilder().build();
        // The synchronized wrappers make single get and put calls thread safe, because callbacks
        // run on OkHttp threads while callers use other threads. Iteration still needs a lock on
        // the map itself.
        files = Collections.synchronizedMap(new HashMap<String, FileBean>());
        calls = Collections.synchronizedMap(new HashMap<String, Call>());
    }

    /**
     * The method lock makes the null check and the creation one step, so two threads cannot each
     * build a manager.
     */
    public synchronized static DUManager getInstance() {
        if (instance == null) {
            instance = new DUManager();
        }
        return instance;
    }

    /**
     * Returns the bean in whatever state it is, or null if nothing was added under the key.
     */
    public FileBean getTrans(String fileKey) {
        return files.get(fileKey);
    }

    /**
     * 获取传输列表
     *
     * @param type type=2 ：上传进行中的 type=1 ：下载进行中的
     * @return fileque
     */
    public List<FileBean> getTransmittingList(int type) {
        List<FileBean> fileque = new ArrayList<>();
        // Iterating a synchronized map's values must hold the map's own lock. Without it, a
        // concurrent put from an add method could break the loop with a
        // ConcurrentModificationException.
        synchronized (files) {
            for (FileBean file : files.values()) {
                // Only beans still at 512 and of the requested type count. For example, a finished
                // upload (state 513, type 2) is left out of getTransmittingList(2).
                if (file.state == 512 && file.type == type) {
                    fileque.add(file);
                }
            }
        }
        return fileque;
    }

    /**
     * description: 添加文件到上传列表
     *
     * @param fileInfo key, fileSize, fileName, fileId, spaceType, url, file
     * @return :
     */
    public Observable<FileBean> addUploadFile(final UpDownloadEvent.FileInfo fileInfo) {
        return Observable.create(new ObservableOnSubscribe<FileBean>() {
            @Override
            public void subscribe(ObservableEmitter<FileBean> emitter) {
                // Fails before anything is registered, so an empty url or a missing file leaves
                // files, calls and CloudProvider untouched.
                if (TextUtils.isEmpty(fileInfo.url) || fileInfo.file == null) {
                    emitter.onError(new Throwable("地址或文件不能为空"));
                    showToast("地址或文件不能为空");
                    return;
                }
                // The key depends only on the file name, so uploading two files with the same name
                // replaces the first entry in files and in calls.
                final String key = MD5Util.getStringMD5(fileInfo.fileName);
                // Starts the bean as an upload (2) in progress (512) at zero progress with "0B"
                // sent. The space and organization ids in the bean come from CloudProvider by
                // spaceType.
                final FileBean currentFile = new FileBean(key, fileInfo.fileName,
                        fileInfo.url, fileInfo.file.getPath(),
                        2, 512, 0D,
                        "", fileInfo.fileSize,
                        fileInfo.spaceType,
                        "",
                        "0B",
                        CloudProvider.getSpaceId(fileInfo.spaceType), //spaceId,
                        CloudProvider.getOrgIdFromSpaceType(fileInfo.spaceType)); //organizationId
                files.put(key, currentFile);
                CloudProvider.insert(currentFile);
                // The request's form fields come straight from fileInfo, not from the ids that
                // CloudProvider put in the bean above.
                FormBody.Builder builder = new FormBody.Builder();
                builder.add("fileState", "0");
                builder.add("spaceType", fileInfo.spaceType);
                builder.add("folderId", fileInfo.folderId);
                builder.add("spaceId", fileInfo.spaceId);
                builder.add("organizationId", fileInfo.organizationId);
                // Wraps the form-encoded fields as one part of the multipart body, beside the file
                // part.
                MultipartBody.Part multipartBody = MultipartBody.Part.create(builder.build());
                RequestBody requestBody = RequestBody.create(null, fileInfo.file);
                // ProgressHelper wraps the file body, so writing it to the socket drives this
                // listener, which mutates currentFile and emits it again.
                RequestBody countingBody = ProgressHelper.withProgress(requestBody, new ProgressListener() {
                    @Override
                    public void onProgressChanged(long numBytes, long totalBytes, float percent, float speed) {
                        // Progress keeps the state at 512 and stores percent as it comes. The byte
                        // count is formatted, so 1536 bytes becomes "1.50KB".
                        currentFile.state = 512;
                        currentFile.progress = percent;
                        currentFile.progressSize = FileHelper.formatFileSize(numBytes);
                        emitter.onNext(currentFile);
                    }

                    @Override
                    public void onProgressStart(long totalBytes) {
                        super.onProgressStart(totalBytes);
                        currentFile.state = 512;
                        currentFile.progress = 0D;
                        emitter.onNext(currentFile);
                    }

                    @Override
                    public void onProgressFinish() {
                        super.onProgressFinish();
                        Log.e(TAG, "onProgressFinish:");
                        currentFile.state = 512;
                        // At this point the body has been written but the server has not answered,
                        // so the state stays 512 until onResponse decides.
                        currentFile.progress = 1d;
                        emitter.onNext(currentFile);
                    }
                });
                MultipartBody body = new MultipartBody.Builder()
                        .addFormDataPart("file", URLEncoding.urlEncode(fileInfo.fileName), countingBody)
                        .addPart(multipartBody)
                        .build();
                Request request = new Request.Builder()
                        .url(fileInfo.url)
                        .post(body)
                        .build();
                Call call = uploadClient.newCall(request);
                // Registering the call before enqueueing it lets cancel find it as soon as it has
                // started.
                calls.put(key, call);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e(TAG, "=============onFailure===============");
                        currentFile.state = 514;
                        CloudProvider.update(currentFile);
                        emitter.onNext(currentFile);
                        //上传失败
                        showToast("上传失败");
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            String body = response.body().string();
                            BaseResponse baseResponse = new Gson().fromJson(body, BaseResponse.class);
                            // Only statusCode "1" counts as success. Any other code fails the
                            // upload and carries the server's resMessage as the error.
                            if (TextUtils.equals(baseResponse.statusCode, "1")) {
                                currentFile.state = 513;
                                CloudProvider.update(currentFile);
                                emitter.onNext(currentFile);
                                emitter.onComplete();
                            } else {
                                currentFile.state = 514;
                                CloudProvider.update(currentFile);
                                emitter.onNext(currentFile);
                                emitter.onError(new Throwable(baseResponse.resMessage));
                                showToast(baseResponse.resMessage);
                            }
                        } catch (IOException | RuntimeException e) {
                            // A reply that is not the JSON answer (an error page, an empty body)
                            // fails the upload as an unreadable one does.
                            e.printStackTrace();
                            currentFile.state = 514;
                            CloudProvider.update(currentFile);
                            emitter.onNext(currentFile);
                        }
                    }
                });
            }
        }).doOnError(new Consumer<Throwable>() {
            // Shows a toast with the message of every error that reaches this point, including the
            // empty-input error above.
            @Override
            public void accept(Throwable throwable) throws Exception {
                showToast(throwable.getMessage());
            }
        }).doOnNext(new Consumer<FileBean>() {
            @Override
            public void accept(FileBean fileBean) throws Exception {
            }
        }).compose(RxUtil.applyIoAndMain());
    }

    /**
     * description: 添加文件到下载列表
     *
     * @param path 下载到的保存路径
     * @return :
     */
    public Observable<FileBean> addDownloadFile(final UpDownloadEvent.FileInfo fileInfo, final String path) {
        return Observable.create(new ObservableOnSubscribe<FileBean>() {
            @Override
            public void subscribe(ObservableEmitter<FileBean> emitter) {
                final String url = fileInfo.url;
                final String fileName = fileInfo.fileName;

                // The url and the name are both checked before anything is registered.
                if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)) {
                    emitter.onError(new Throwable("地址或文件名不能为空"));
                    return;
                }
                // Resolves both paths canonically, so a name such as "../x" that would land
                // outside path is refused before any request is made.
                if (!isInsideDir(new File(path), new File(path, fileName))) {
                    emitter.onError(new Throwable("文件名不合法"));
                    return;
                }
                // Keyed by file name as for uploads, so a repeated name replaces the earlier entries
                // in files and calls.
                final String key = MD5Util.getStringMD5(fileName);
                // Starts the bean as a download (1) in progress (512). The last two empty strings
                // take the places where the upload puts CloudProvider's space and organization
                // ids.
                final FileBean currentFile = new FileBean(key, fileName, url, path,
                        1, 512, 0D,
                        "", fileInfo.fileSize,
                        fileInfo.spaceType,
                        fileInfo.folderId,
                        "0B", "", "");
                files.put(key, currentFile);
                CloudProvider.insert(currentFile);
                Request request;
                request = new Request.Builder().url(url).get().build();

                Call call = downloadClient.newCall(request);
                calls.put(key, call);

                call.enqueue(new Callback() {
                    // Reached on network errors and cancellation, and also called directly below
                    // for non-2xx replies and write errors. Each path stores the bean as 514 and
                    // ends the stream with the error.
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e(TAG, "=============onFailure===============");
                        emitter.onNext(currentFile);
                        currentFile.setState(514);
                        CloudProvider.update(currentFile);
                        emitter.onError(e);
                        showToast("下载失败");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A non-2xx reply is closed and handed to onFailure with a message such as
                        // "HTTP 404", so it ends as 514 just like a network error.
                        if (!response.isSuccessful()) {
                            response.close();
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        // The wrapped source reports progress as readAll pulls bytes through it.
                        // Completion (513, timestamp) is reported once the file has been written
                        // and closed.
                        BufferedSource source = ProgressHelper.withProgress(response.body(), new ProgressListener() {
                            @Override
                            public void onProgressChanged(long numBytes, long totalBytes, float percent, float speed) {
                                currentFile.setProgress(percent);
                                currentFile.progressSize = FileHelper.formatFileSize(numBytes);
                                emitter.onNext(currentFile);
                            }

                            @Override
                            public void onProgressStart(long totalBytes) {
                                super.onProgressStart(totalBytes);
                                currentFile.setState(512);
                                currentFile.setProgress(0D);
                                emitter.onNext(currentFile);
                            }

                            @Override
                            public void onProgressFinish() {
                                super.onProgressFinish();
                                currentFile.setProgress(1D);
                            }
                        }).source();

                        // Creates the target directory if it is missing, so the file below can be
                        // opened.
                        File downloadFile = new File(path);
                        if (!downloadFile.exists()) {
                            downloadFile.mkdirs();
                        }
                        File file = new File(path, fileName);
                        // Removes an earlier download of the same name, and creates the file empty
                        // when there was none.
                        if (file.exists()) {
                            file.delete();
                        } else {
                            file.createNewFile();
                        }
                        BufferedSink sink = null;
                        try {
                            sink = Okio.buffer(Okio.sink(file));
                            source.readAll(sink);
                            sink.flush();
                        } catch (IOException e) {
                            onFailure(call, e);
                            return;
                        } finally {
                            if (sink != null) {
                                try {
                                    sink.close();
                                } catch (IOException ignored) {
                                }
                            }
                            source.close();
                        }
                        // Success is recorded only after both streams are closed: state 513, a
                        // timestamp from TimeSyncUtil, and progress 1.
                        currentFile.setState(513);
                        currentFile.setTime(Kits.Date.getYmdhm(TimeSyncUtil.currentTimeMillis()));
                        currentFile.setProgress(1D);
                        //更新
                        CloudProvider.update(currentFile);
                        emitter.onNext(currentFile);
                        emitter.onComplete();
                    }
                });
            }
        }).compose(RxUtil.applyIoAndMain());
    }

    /**
     * Tells whether file lies under dir by comparing canonical paths, which resolves ".." and
     * symbolic links. The separator is appended so that, with dir "/data/a", a file at
     * "/data/ab/x" does not pass the prefix test. If canonicalization fails, the file counts as
     * outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * An unknown key or an already-cancelled call does nothing. A registered bean still in progress is marked 514
     * and posted sticky before the call is cancelled. The entry stays in calls afterwards.
     */
    public void cancel(String key) {
        Call call = calls.get(key);
        if (call != null) {
            if (!call.isCanceled()) {
                FileBean bean = files.get(key);
                // Only an in-progress bean is flipped, so a finished 513 bean keeps its state even
                // though its call is cancelled.
                if (bean != null && bean.state == 512) {
                    bean.state = 514;
                    BusProvider.getBus().postSticky(bean);
                }
                call.cancel();

            }
        }
    }

    public void cancelAll() {
        // Locks calls for the whole loop. The calls.get and files.get inside cancel run on the
        // same thread, and those locks are reentrant, so they do not block.
        synchronized (calls) {
            Iterator<String> iterable = calls.keySet().iterator();
            while (iterable.hasNext()) {
                String key = iterable.next();
                cancel(key);
            }
        }
    }

    public void showToast(final String msg) {
        // Runs the toast on the Android main thread, so it can be called from OkHttp callback
        // threads.
        AndroidSchedulers.mainThread().createWorker().schedule(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(msg);
            }
        });
    }
}
