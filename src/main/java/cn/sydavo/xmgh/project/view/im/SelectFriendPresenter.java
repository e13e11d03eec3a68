/*
 * Presenter for the select-friend screen, with two asynchronous QDClient operations: uploading a
 * group icon file and creating a group chat. Each one wraps a callback-based client call in an
 * RxJava Single, mapping success to onSuccess and a failure string to a MobileException. The
 * Single is bound to the presenter's DESTROY event and handed to RxUtil.subscribe with the
 * caller's StatusCallback and a fallback error text. The usual order is an upload followed by
 * createGroup with the returned file id, but nothing here enforces it.
 */
package cn.sydavo.xmgh.project.view.im;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDFileCallBack;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.model.gd.QDFileModel;
import com.eldanix.base.util.QDGson;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.io.File;
import java.util.List;
import java.util.Map;

class SelectFriendPresenter extends LifecyclePresenter<SelectFriendActivity> {

    public void uploadFile(final String iconPath, StatusCallback<QDFileModel> callback) {
        Single<QDFileModel> single = Single.create(new SingleOnSubscribe<QDFileModel>() {
            @Override
            public void subscribe(final SingleEmitter<QDFileModel> emitter) throws Exception {
                // The path is wrapped in a File with no check that it exists; a bad path reaches
                // the client as given.
                File file = new File(iconPath);
                // Uploads under the "avatar" category; only the final success or failure is turned
                // into a Single event.
                QDClient.getInstance().uploadFile(file, "avatar", new QDFileCallBack<QDFileModel>() {
                    @Override
                    public void onUploadSuccess(QDFileModel qdFileModel) {
                        emitter.onSuccess(qdFileModel);
                    }

                    @Override
                    public void onUploadFailed(String s) {
                        emitter.onError(new MobileException(s));
                    }

                    // Progress updates are ignored, so callers see no intermediate state.
                    @Override
                    public void onUploading(String data, int progress) {

                    }
                });
            }
        });
        // bindUntilEvent(DESTROY) ends the stream when the presenter is destroyed, so a late
        // upload result is not delivered; the fallback text means "failed to upload avatar".
        RxUtil.subscribe(single.compose(bindUntilEvent(PresenterEvent.DESTROY)), callback, "上传头像失败了");
    }

    public void createGroup(final String groupName, final List<Map<String, String>> mapList,
                            final String fileId, StatusCallback<String> callback) {
        Single<String> createGroupSingle = Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(final SingleEmitter<String> emitter) throws Exception {
                // Members are sent to the client as a single JSON array string of maps, for
                // example [{"id":"u1","name":"A"}].
                String jsonList = QDGson.getGson().toJson(mapList);
                QDClient.getInstance().createGroup(groupName, jsonList, fileId, new QDResultCallBack<String>() {
                    @Override
                    public void onError(String s) {
                        emitter.onError(new MobileException(s));
                    }

                    @Override
                    public void onSuccess(String data) {
                        emitter.onSuccess(data);
                    }
                });
            }
        });
        // The fallback text means "failed to start group chat"; as with uploads, results after
        // DESTROY are dropped.
        RxUtil.subscribe(createGroupSingle.compose(bindUntilEvent(PresenterEvent.DESTROY)), callback, "发起群聊失败了");
    }

}
