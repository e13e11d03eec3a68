/*
 * Wraps the cloud-drive HTTP endpoints behind callbacks, covering folder browsing, creating,
 * renaming and deleting, plus chunked-upload checks and merges. Each method calls the matching
 * QDCloudService request on the RxJava io scheduler and delivers the result on the Android main
 * thread. A status of 1 in the QDBaseEntity envelope counts as success, and its data is parsed
 * with QDGson into a model for onSuccess. Any other status sends the server message, or for two
 * methods the code, to onError, and transport failures send the exception text. The manager and
 * the Retrofit service are static and built lazily by getInstance, which must run before any
 * request method.
 */
package com.eldanix.base.manager;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.client.QDIMClient;
import com.eldanix.base.http.QDCloudService;
import com.eldanix.base.http.QDHttpUtil;
import com.eldanix.base.http.model.QDBaseEntity;
import com.eldanix.base.http.model.QDBaseObserver;
import com.eldanix.base.model.gd.QDCloudBean;
import com.eldanix.base.model.gd.QDCloudFile;
import com.eldanix.base.model.gd.QDCloudFolder;
import com.eldanix.base.model.gd.QDPersonalCloudModel;
import com.eldanix.base.util.QDGson;
import com.eldanix.base.util.QDLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Stateless apart from the two static fields, so every request method depends only on its
 * arguments, the login info and the shared service.
 */
public class QDCloudManager {
    /**
     * Shared by all callers and dereferenced by every request method without a null check, so it
     * has to be created by getInstance before any call.
     */
    private static QDCloudService service;

    private static QDCloudManager manager;

    /**
     * The order matters: Retrofit is initialised if absent before the service is created from it,
     * because create would fail on a null Retrofit. Later calls reuse both cached objects.
     */
    public static QDCloudManager getInstance() {
        if (null == manager)
            manager = new QDCloudManager();

        if (QDHttpUtil.getInstance().getRetrofit() == null)
            QDHttpUtil.getInstance().init();

        if (null == service)
            service = QDHttpUtil.getInstance().getRetrofit().create(QDCloudService.class);

        return manager;
    }

    /**
     * Clears both statics so the next getInstance builds a new manager and a new service from
     * whatever Retrofit QDHttpUtil holds at that point. The Retrofit instance itself is not
     * touched here.
     */
    public void reset() {
        service = null;
        manager = null;
    }

    public void getPersonalCloud(QDResultCallBack<QDPersonalCloudModel> callBack) {
        // The user id is read from the current login at call time rather than passed in, so a user
        // must be logged in before this call.
        String userId = QDIMClient.getInstance().getLoginInfo().getUserID();
        // Running on io and observing on the main thread means every callback in this class fires
        // on the UI thread, where callers may update views directly.
        service.getPersonalCloud(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new QDBaseObserver<QDBaseEntity>() {
            @Override
            protected void onHandleSuccess(QDBaseEntity qdBaseEntity) {
                // Only a status of exactly 1 is success. Any other value, including 0, is routed
                // to onError with the server message.
                if (qdBaseEntity.getStatus() == 1) {
                    // The cast assumes the data for this endpoint is a JSON object and fails if
                    // the server sends another shape.
                    JsonObject data = (JsonObject) qdBaseEntity.getData();
                    QDPersonalCloudModel model = QDGson.getGson().fromJson(data.toString(), QDPersonalCloudModel.class);
                    callBack.onSuccess(model);
                } else {
                    callBack.onError(qdBaseEntity.getMsg());
                }
            }

            @Override
            protected void onHandleError(Throwable e) {
                callBack.onError(e.toString());
            }
        });
    }

    /**
     * The callback is raw, and on success it receives a List of QDCloudBean.
     */
    public void getCompanyCloud(QDResultCallBack callBack) {
        String userId = QDIMClient.getInstance().getLoginInfo().getUserID();
        service.getCompanyCloud(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new QDBaseObserver<QDBaseEntity>() {
            @Override
            protected void onHandleSuccess(QDBaseEntity qdBaseEntity) {
                if (qdBaseEntity.getStatus() == 1) {
                    // The company endpoint returns a JSON array rather than an object, so the data
                    // is cast to JsonArray here.
                    JsonArray data = (JsonArray) qdBaseEntity.getData();
                    // The TypeToken carries the generic List type that erasure would otherwise
                    // lose, so Gson builds QDCloudBean elements instead of maps.
                    List<QDCloudBean> list = QDGson.getGson().fromJson(data, new TypeToken<List<QDCloudBean>>() {
                    }.getType());
                    callBack.onSuccess(list);
                } else {
                    callBack.onError(qdBaseEntity.getMsg());
                }
            }

            @Override
            protected void onHandleError(Throwable e) {
                callBack.onError(e.toString());
            }
        });
    }

    public void createFolder(String userId, String folderName, String parentId, QDResultCallBack<QDCloudFolder> callBack) {
        // A null or empty parentId is sent as an empty string, so null never reaches the request.
        // For example, both null and "" become "".
        parentId = (TextUtils.isEmpty(parentId) ? "" : parentId);
        service.createFolder(userId, folderName, parentId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity qdBaseEntity) {
                        if (qdBaseEntity.getStatus() == 1) {
                            JsonObject data = (JsonObject) qdBaseEntity.getData();
                            QDCloudFolder folder = QDGson.getGson().fromJson(data.toString(), QDCloudFolder.class);
                            callBack.onSuccess(folder);
                        } else {
                            callBack.onError(qdBaseEntity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.toString());
                    }
                });
    }

    /**
     * Parses the result into the same model used by getPersonalCloud, so callers can render a
     * folder's contents like the root listing.
     */
    public void previewFolder(String userId, String folderId, QDResultCallBack<QDPersonalCloudModel> callBack) {
        service.previewFolderDetail(userId, folderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new QDBaseObserver<QDBaseEntity>() {
            @Override
            protected void onHandleSuccess(QDBaseEntity qdBaseEntity) {
                if (qdBaseEntity.getStatus() == 1) {
                    JsonObject data = (JsonObject) qdBaseEntity.getData();
                    QDPersonalCloudModel model = QDGson.getGson().fromJson(data.toString(), QDPersonalCloudModel.class);
                    callBack.onSuccess(model);
                } else {
                    callBack.onError(qdBaseEntity.getMsg());
                }
            }

            @Override
            protected void onHandleError(Throwable e) {
                callBack.onError(e.toString());
            }
        });
    }

    /**
     * The callback is raw because success carries no payload.
     */
    public void deleteFolder(String userId, String folderId, QDResultCallBack callBack) {
        service.deleteFolder(userId, folderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new QDBaseObserver<QDBaseEntity>() {
            @Override
            protected void onHandleSuccess(QDBaseEntity qdBaseEntity) {
                if (qdBaseEntity.getStatus() == 1) {
                    // Success delivers an empty string, and the response data is ignored.
                    callBack.onSuccess("");
                } else {
                    callBack.onError(qdBaseEntity.getMsg());
                }
            }

            @Override
            protected void onHandleError(Throwable e) {
                callBack.onError(e.toString());
            }
        });
    }

    public void deleteFile(String userId, String fileId, QDResultCallBack callBack) {
        service.deleteFile(userId, fileId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new QDBaseObserver<QDBaseEntity>() {
            @Override
            protected void onHandleSuccess(QDBaseEntity qdBaseEntity) {
                if (qdBaseEntity.getStatus() == 1) {
                    // Mirrors deleteFolder, so success carries only an empty string.
                    callBack.onSuccess("");
                } else {
                    callBack.onError(qdBaseEntity.getMsg());
                }
            }

            @Override
            protected void onHandleError(Throwable e) {
                callBack.onError(e.toString());
            }
        });
    }

    /**
     * The new name comes before the folder id in both this signature and the request. Unlike
     * createFolder, parentId is passed through as given, without normalising null.
     */
    public void renameFolder(String userId, String newFolderName, String folderId, String parentId, QDResultCallBack callBack) {
        service.renameFolder(userId, newFolderName, folderId, parentId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity qdBaseEntity) {
                        if (qdBaseEntity.getStatus() == 1) {
                            // No payload is parsed, so callers must update their own copy of the
                            // name after success.
                            callBack.onSuccess("");
                        } else {
                            callBack.onError(qdBaseEntity.getMsg());

                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.toString());
                    }
                });
    }

    /**
     * The argument order matches renameFolder, with the containing folder id last.
     */
    public void renameFile(String userId, String newFileName, String fileId, String folderId, QDResultCallBack callBack) {
        service.renameFile(userId, newFileName, fileId, folderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity qdBaseEntity) {
                        if (qdBaseEntity.getStatus() == 1) {
                            callBack.onSuccess("");
                        } else {
                            callBack.onError(qdBaseEntity.getMsg());

                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.toString());
                    }
                });
    }

    /**
     * Unlike previewFolder, no user id is sent, only the folder id.
     */
    public void previewCloudDetail(String folderId,QDResultCallBack<QDPersonalCloudModel>callBack){
        service.previewCloudDetail(folderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QDBaseObserver<QDBaseEntity>() {
                    @Override
                    protected void onHandleSuccess(QDBaseEntity qdBaseEntity) {
                        if (qdBaseEntity.getStatus() == 1) {
                            JsonObject data = (JsonObject) qdBaseEntity.getData();
                            QDPersonalCloudModel model = QDGson.getGson().fromJson(data.toString(), QDPersonalCloudModel.class);
                            callBack.onSuccess(model);
                        } else {
                            callBack.onError(qdBaseEntity.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        callBack.onError(e.toString());
                    }
                });
    }

    //检测是否秒传
    public void checkFileIsInRemote(String userId, String fileName, double totalChunks, String identifier, String parentId
            , QDResultCallBack<QDCloudFile>callBack){
        // The chunk count arrives as a double and is truncated toward zero by the int cast, so 2.5
        // is sent as 2 and 3.0 as 3. Callers should pass a whole number.
        service.checkFileIsInRemote(userId,fileName, (int) totalChunks,identifier,parentId).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new QDBaseObserver<QDBaseEntity>() {
            @Override
            protected void onHandleSuccess(QDBaseEntity qdBaseEntity) {
                if(qdBaseEntity.getStatus()==1){
                    // A successful check yields the file record as a JSON object, which is parsed
                    // into a QDCloudFile for the caller.
                    JsonObject data =(JsonObject) qdBaseEntity.getData();
                    QDCloudFile file = QDGson.getGson().fromJson(data.toString(), QDCloudFile.class);
                    callBack.onSuccess(file);
                }else {
                    // Unlike most methods here, the failure path passes the entity code rather
                    // than the message, so callers receive a code they can branch on.
                    callBack.onError(qdBaseEntity.getCode());
                }
            }

            @Override
            protected void onHandleError(Throwable e) {
                  callBack.onError(e.toString());
            }
        });
    }

    /**
     * The callback is raw, and on success it receives a List of QDCloudFile.
     */
    public void searchFileFromRemote(String userId,String keyword,QDResultCallBack callBack){
        service.searchFileFromRemote(userId,keyword).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new QDBaseObserver<QDBaseEntity>() {
            @Override
            protected void onHandleSuccess(QDBaseEntity qdBaseEntity) {
                  if(qdBaseEntity.getStatus()==1){
                      // Parses from the data's JSON text rather than casting, so it depends only
                      // on that text being an array of file objects.
                      List<QDCloudFile> files = QDGson.getGson().fromJson(qdBaseEntity.getData().toString(),new TypeToken<List<QDCloudFile>>(){}.getType());
                        callBack.onSuccess(files);
                  }else {
                      // As in checkFileIsInRemote, a non-success status reports the code instead
                      // of the message.
                      callBack.onError(qdBaseEntity.getCode());
                  }
            }

            @Override
            protected void onHandleError(Throwable e) {
                 callBack.onError(e.toString());
            }
        });
    }

    //文件合并
    public void mergeChunk(String fileName, String file_uid, double totalChunks, String md5, String parent_folder_uid,
                           QDResultCallBack<QDCloudFile>callBack){

        // Logs the hash and the chunk count at error level before the request, whatever the
        // outcome.
        QDLog.e("111111","merge chunk md5: "+md5+", "+totalChunks);

        // No user id is sent, and the target file and folder are identified by file_uid and
        // parent_folder_uid. The chunk count is truncated to int in the same way as in
        // checkFileIsInRemote.
        service.mergeChunk(fileName, file_uid, (int) totalChunks, md5, parent_folder_uid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new QDBaseObserver<QDBaseEntity>() {
            @Override
            protected void onHandleSuccess(QDBaseEntity qdBaseEntity) {

                if(qdBaseEntity.getStatus()==1){
                    // The merged file record comes back as a JSON object and is parsed into a
                    // QDCloudFile.
                    JsonObject data = (JsonObject) qdBaseEntity.getData();

                    QDCloudFile file = QDGson.getGson().fromJson(data.toString(), QDCloudFile.class);
                    callBack.onSuccess(file);
                }else {
                    // Unlike the check step, a failed merge reports the server message rather than
                    // the code.
                    callBack.onError(qdBaseEntity.getMsg());
                }
            }

            @Override
            protected void onHandleError(Throwable e) {
                  // Network or parsing failures surface as the exception's text, so callers cannot
                  // tell them apart from server messages by type.
                  callBack.onError(e.toString());
            }
        });
    }

}
