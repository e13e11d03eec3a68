/*
 * Performs the two network steps of group creation for CreateGroupActivityNew: uploading an icon
 * file, and creating the group from a name, member list and file id. Each method wraps a QDClient
 * callback in an RxJava Single and ties it to the presenter's DESTROY event. It then hands the
 * Single to RxUtil.subscribe, together with the caller's StatusCallback and a fallback failure
 * message.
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

class CreateGroupNewPresenter extends LifecyclePresenter<CreateGroupActivityNew> {

    /*
            上传文件
         */
    public void uploadFile(final String iconPath, StatusCallback<QDFileModel> statusCallback) {
        // Single.create defers the work until RxUtil.subscribe subscribes, so the File is built
        // and the upload starts only then.
        RxUtil.subscribe(Single.create(new SingleOnSubscribe<QDFileModel>() {
            @Override
            public void subscribe(final SingleEmitter<QDFileModel> emitter) throws Exception {
                File file = new File(iconPath);
                QDClient.getInstance().uploadFile(file, "avatar", new QDFileCallBack<QDFileModel>() {
                    // Progress is ignored; the Single ends only through the success or failure
                    // callback.
                    @Override
                    public void onUploading(String fileName, int progress) {

                    }

                    @Override
                    public void onUploadFailed(String msg) {
                        // The failure text is wrapped in a MobileException. If the chain was
                        // already disposed, RxJava sends this error to its global error handler
                        // instead.
                        emitter.onError(new MobileException(msg));
                    }

                    @Override
                    public void onUploadSuccess(QDFileModel fileModel) {
                        emitter.onSuccess(fileModel);
                    }
                });
            }
        }).compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)), statusCallback, "上传头像失败了");
    }

    /*
            创建群组
        */
    public void createGroup(final String groupName, final List<Map<String, String>> mapList, final String fileId, StatusCallback<String> statusCallback) {
        RxUtil.subscribe(Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(final SingleEmitter<String> emitter) throws Exception {
                // The member maps are serialized into one JSON string. A list holding one map
                // {k=v} becomes [{"k":"v"}], and an empty list becomes [].
                String str = QDGson.getGson().toJson(mapList);

                QDClient.getInstance().createGroup(groupName, str, fileId, new QDResultCallBack<String>() {
                    @Override
                    public void onError(String msg) {
                        // A create failure carries the returned message as a MobileException. A
                        // successful result string goes straight to the StatusCallback.
                        emitter.onError(new MobileException(msg));
                    }

                    @Override
                    public void onSuccess(String result) {
                        emitter.onSuccess(result);
                    }
                });
            }
        }).compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)), statusCallback, "发起群聊失败了");
    }
}
