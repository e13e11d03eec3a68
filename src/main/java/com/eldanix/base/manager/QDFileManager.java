/*
 * Uploads files as multipart forms and downloads them to disk through a QDFileService proxy built
 * lazily on QDHttpUtil's Retrofit. Uploads of a message id share one listener list in
 * uploadCallBackMap, so addUploadCallBack can join an upload already running. The list leaves the
 * map once the server answers, and later listeners then start a new list. Upload results come back
 * on the main thread through RxJava, while download progress and results are posted to the main
 * looper through handler. service is static, so reset must come before getInstance to pick up a
 * new Retrofit.
 */
package com.eldanix.base.manager;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.eldanix.base.callback.QDFileCallBack;
import com.eldanix.base.callback.QDFileDownLoadCallBack;
import com.eldanix.base.http.QDFileService;
import com.eldanix.base.http.QDHttpUtil;
import com.eldanix.base.http.model.QDBaseEntity;
import com.eldanix.base.http.model.QDBaseObserver;
import com.eldanix.base.http.model.QDFileRequestBody;
import com.eldanix.base.model.gd.QDFileModel;
import com.eldanix.base.util.QDGson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * File upload to and download from the file server (the web API server of the login). Upload
 * progress of a message can also be followed by other screens, by message id.
 */
public class QDFileManager {
    private static QDFileManager manager;
    private static QDFileService service;

    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Listeners of the upload of each message id.
     */
    private Map<String, List<QDFileCallBack>> uploadCallBackMap = new HashMap<>();

    public static QDFileManager getInstance() {
        if (manager == null)
            manager = new QDFileManager();
        if (QDHttpUtil.getInstance().getRetrofit() == null)
            QDHttpUtil.getInstance().init();
        if (service == null)
            service = QDHttpUtil.getInstance().getRetrofit().create(QDFileService.class);
        return manager;
    }

    /**
     * Drops the manager and its service; the next getInstance builds them on the current Retrofit.
     */
    public void reset() {
        service = null;
        manager = null;
    }

    /**
     * Creates the list for the first listener of an id; a callback already in the list (by equals)
     * is not added again, so it is told only once.
     */
    public void addUploadCallBack(String id, QDFileCallBack callBack) {
        List<QDFileCallBack> list = uploadCallBackMap.get(id);
        if (list == null) {
            list = new ArrayList<>();
            uploadCallBackMap.put(id, list);
        }
        if (!list.contains(callBack)) {
            list.add(callBack);
        }
    }

    /**
     * Uploads the file; fileType is the server's kind of file ("file", "avatar", "addons"...).
     */
    public void uploadFile(File file, String fileType, QDFileCallBack callBack) {
        List<QDFileCallBack> list = new ArrayList<>();
        list.add(callBack);
        upload(file, fileType, list, null);
    }

    /**
     * Uploads the file of message id, telling the callBack and every listener added for that id.
     */
    public void uploadFile(String id, File file, String fileType, QDFileCallBack callBack) {
        addUploadCallBack(id, callBack);
        // Passes the map's own list rather than a copy, so listeners added for id while the upload
        // runs are also told its result.
        upload(file, fileType, uploadCallBackMap.get(id), id);
    }

    /**
     * Uploads a file of the group, whose id goes as the upload's opt_type.
     */
    public void uploadGroupFile(File file, String groupId, QDFileCallBack callBack) {
        List<QDFileCallBack> list = new ArrayList<>();
        list.add(callBack);
        // The group id goes as optType, which makes upload use the four-part service call; the
        // file type is fixed to "group".
        upload(file, "group", list, null, groupId);
    }

    private void upload(File file, String fileType, final List<QDFileCallBack> callBacks, final String id) {
        upload(file, fileType, callBacks, id, null);
    }

    /**
     * Wraps the file body in QDFileRequestBody together with the listeners, then sends the file,
     * name and type form parts, adding opt_type only when optType is not null.
     */
    private void upload(File file, String fileType, final List<QDFileCallBack> callBacks, final String id, String optType) {
        RequestBody body = new QDFileRequestBody(RequestBody.create(MediaType.parse("application/octet-stream"), file),
                file.getAbsolutePath(), callBacks);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), body);
        MultipartBody.Part namePart = MultipartBody.Part.createFormData("name", file.getName());
        MultipartBody.Part typePart = MultipartBody.Part.createFormData("type", fileType);
        io.reactivex.Observable<QDBaseEntity> observable = optType == null ? service.uploadFile(filePart, namePart, typePart)
                : service.uploadFile(filePart, namePart, typePart, MultipartBody.Part.createFormData("opt_type", optType));
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new QDBaseObserver<QDBaseEntity>() {
            @Override
            protected void onHandleSuccess(QDBaseEntity entity) {
                // The entry is removed before any listener runs, so a listener that adds itself
                // for the same id from its callback starts a fresh list instead of joining the
                // finished one.
                if (id != null) {
                    uploadCallBackMap.remove(id);
                }
                // Iterates over a copy so listeners that change the shared list during the loop
                // don't disturb it; with status 1 each listener gets its own QDFileModel parsed
                // from data, otherwise the server msg.
                for (QDFileCallBack callBack : new ArrayList<>(callBacks)) {
                    if (entity.getStatus() != 1) {
                        callBack.onUploadFailed(entity.getMsg());
                    } else {
                        JsonElement data = entity.getData();
                        callBack.onUploadSuccess(QDGson.getGson().fromJson(data, QDFileModel.class));
                    }
                }
            }

            @Override
            protected void onHandleError(Throwable e) {
                if (id != null) {
                    uploadCallBackMap.remove(id);
                }
                for (QDFileCallBack callBack : new ArrayList<>(callBacks)) {
                    callBack.onUploadFailed(e.toString());
                }
            }
        });
    }

    public void downloadFile(String path, String url, QDFileDownLoadCallBack callBack) {
        // The url is passed as the id of the download.
        downloadFile(url, path, url, callBack);
    }

    /**
     * Downloads url into the file at path; id names the download (a message id or the url).
     */
    public void downloadFile(String id, final String path, String url, final QDFileDownLoadCallBack callBack) {
        service.downloadFile(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx reply or a missing body fails with the HTTP code appended to the
                // failure text; a 404 reply, for example, gives text ending in ":404".
                if (!response.isSuccessful() || response.body() == null) {
                    failed(callBack, "下载失败:" + response.code());
                    return;
                }
                ResponseBody body = response.body();
                File file = new File(path);
                // Creates missing parent directories so FileOutputStream can open the path; a bare
                // file name has no parent and skips this.
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                long total = body.contentLength();
                long done = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    int read;
                    int lastPercent = -1;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        // Percent of bytes written so far; 8192 of 20000 bytes gives 819200 /
                        // 20000 = 40. Because done is a long, done * 100 cannot overflow int. An
                        // unknown length (contentLength -1) or zero keeps the percent at 0.
                        final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        // Posts only when the whole percent changes, so there is one post per
                        // percent value. lastPercent starts at -1, so the first chunk always
                        // reports.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onDownLoading(percent);
                                }
                            });
                        }
                    }
                } catch (IOException e) {
                    // Deletes the partly written file so a failed download leaves no truncated
                    // file at path.
                    file.delete();
                    failed(callBack, e.toString());
                    return;
                }
                // Posted to the same main-looper handler after the progress posts, so
                // onDownLoadSuccess arrives after the last onDownLoading.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onDownLoadSuccess();
                    }
                });
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                failed(callBack, t.toString());
            }
        });
    }

    /**
     * Each failure path of the download goes through here, so onDownLoadFailed runs on the main
     * thread.
     */
    private void failed(final QDFileDownLoadCallBack callBack, final String error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onDownLoadFailed(error);
            }
        });
    }
}
