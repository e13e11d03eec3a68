/*
 * Presenter for CreateGroupActivity. It creates a group from a name, member maps and an icon file
 * id, uploads a local icon file, and supplies a group avatar model. Each method wraps its work in
 * an RxJava Single bound to the presenter's DESTROY event. It passes that Single, with the
 * caller's StatusCallback and a fallback message, to RxUtil.subscribe, which delivers the outcome.
 * The createGroup and uploadFile bodies match those in CreateGroupNewPresenter.
 */
package cn.sydavo.xmgh.project.view.im;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDFileCallBack;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.model.gd.QDFileModel;
import com.eldanix.base.util.QDGson;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.io.File;
import java.util.List;
import java.util.Map;

class CreateGroupPresenter extends LifecyclePresenter<CreateGroupActivity> {
    /*
        创建群组
     */
    public void createGroup(final String groupName, final List<Map<String, String>> mapList, final String fileId, StatusCallback<String> statusCallback) {
        RxUtil.subscribe(Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(final SingleEmitter<String> emitter) throws Exception {
                // Gson turns the member maps into a JSON array of objects. An empty list is sent
                // as [].
                String str = QDGson.getGson().toJson(mapList);

                QDClient.getInstance().createGroup(groupName, str, fileId, new QDResultCallBack<String>() {
                    @Override
                    public void onError(String msg) {
                        // Errors reported by QDClient become MobileException carrying its message,
                        // so the StatusCallback receives the returned text.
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

    /*
        上传文件
     */
    public void uploadFile(final String iconPath, StatusCallback<QDFileModel> statusCallback) {
        RxUtil.subscribe(Single.create(new SingleOnSubscribe<QDFileModel>() {
            @Override
            public void subscribe(final SingleEmitter<QDFileModel> emitter) throws Exception {
                // new File does not check that the path exists; whether the file exists is left to
                // QDClient.uploadFile.
                File file = new File(iconPath);
                QDClient.getInstance().uploadFile(file, "avatar", new QDFileCallBack<QDFileModel>() {
                    // Upload progress is not passed on; only the final success or failure
                    // completes the Single.
                    @Override
                    public void onUploading(String fileName, int progress) {

                    }

                    @Override
                    public void onUploadFailed(String msg) {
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

    /**
     * Completes at once with a new QDFileModel whose original is an empty string. It uses the same
     * StatusCallback type as uploadFile, so the caller can handle both results through one path.
     */
    public void generateGroupAvatarAndUpload(QDUser currentUser, List<QDUser> users, StatusCallback<QDFileModel> statusCallback) {
        // Unlike createGroup and uploadFile, this chain is also composed with
        // RxUtil.applyIoAndMain before the DESTROY binding.
        RxUtil.subscribe(Single.create(new SingleOnSubscribe<QDFileModel>() {
            @Override
            public void subscribe(SingleEmitter<QDFileModel> emitter) throws Exception {
                QDFileModel fileModel = new QDFileModel();
                fileModel.setOriginal("");

                emitter.onSuccess(fileModel);
            }
        }).compose(RxUtil.applyIoAndMain()).compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)), statusCallback, "上传头像失败了");
    }
}
