/*
 * Presents a chat group's shared files: it loads the group's file list for a list screen and
 * offers delete, download and upload actions. Each operation wraps a QDClient or QDFileManager
 * callback in a Maybe or Single, and turns the error callback into a MobileException that carries
 * the SDK's message. The action methods bind their Single to the presenter's DESTROY event with
 * bindUntilEvent. They then pass it to RxUtil.subscribe along with the caller's StatusCallback and
 * a fixed failure message. groupId, set at construction, is the only state and scopes the list,
 * delete and upload requests.
 */
package cn.sydavo.xmgh.project.view.im;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDFileCallBack;
import com.eldanix.base.callback.QDFileDownLoadCallBack;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.manager.QDFileManager;
import com.eldanix.base.model.gd.QDFileModel;
import com.eldanix.base.model.gd.QDGroupFileModel;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.io.File;
import java.util.List;

class GroupFilePresenter extends RvPresenter<GroupFileActivity, List<QDGroupFileModel.ListBean>> {
    /**
     * Set once by the constructor and never reassigned; download is the one operation that does
     * not use it.
     */
    private String groupId;

    public GroupFilePresenter(String groupId) {
        this.groupId = groupId;
    }


    @Override
    protected Maybe<List<QDGroupFileModel.ListBean>> provider(boolean isRefresh) {
        // isRefresh is ignored, so every load fetches the group's whole file list and there is no
        // paging.
        return Maybe.create(new MaybeOnSubscribe<List<QDGroupFileModel.ListBean>>() {
            @Override
            public void subscribe(final MaybeEmitter<List<QDGroupFileModel.ListBean>> emitter) throws Exception {

                // The Maybe succeeds with the group's full list or fails with a MobileException
                // built from the SDK's error string.
                QDClient.getInstance().getGroupFiles(groupId, new QDResultCallBack<List<QDGroupFileModel.ListBean>>() {
                    @Override
                    public void onError(String s) {
                        emitter.onError(new MobileException(s));
                    }

                    @Override
                    public void onSuccess(List<QDGroupFileModel.ListBean> list) {
                        emitter.onSuccess(list);
                    }
                });

            }
        });
    }

    /**
     * Deletes fileId from this group; whatever object the SDK passes to onSuccess becomes the
     * Single's value, and the outcome reaches the callback through RxUtil.subscribe.
     */
    public void deleteFile(final String fileId, StatusCallback callback) {
        RxUtil.subscribe(Single.create(new SingleOnSubscribe<Object>() {
                    @Override
                    public void subscribe(final SingleEmitter<Object> emitter) throws Exception {
                        QDClient.getInstance().deleteGroupFile(groupId, fileId, new QDResultCallBack() {
                            @Override
                            public void onError(String s) {
                                emitter.onError(new MobileException(s));
                            }

                            @Override
                            public void onSuccess(Object o) {
                                emitter.onSuccess(o);

                            }
                        });
                    }
                }).compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY))
                , callback, "删除共享文件失败");
    }

    /**
     * Downloads url to the local path; groupId plays no part here.
     */
    public void downloadFile(final String path, final String url, StatusCallback callback) {
        final Single<Object> objectSingle = Single.create(new SingleOnSubscribe<Object>() {
            @Override
            public void subscribe(final SingleEmitter<Object> emitter) throws Exception {

                QDFileManager.getInstance().downloadFile(path, url, new QDFileDownLoadCallBack() {
                    @Override
                    public void onDownLoadSuccess() {
                        // The download callback carries no value, so RxUtil.PLACEHOLDER is emitted
                        // instead, because an RxJava 2 Single cannot emit null.
                        emitter.onSuccess(RxUtil.PLACEHOLDER);

                    }

                    // Progress percentages are dropped; only the final success or failure reaches
                    // the emitter and so the StatusCallback.
                    @Override
                    public void onDownLoading(int i) {

                    }

                    @Override
                    public void onDownLoadFailed(String s) {
                        emitter.onError(new MobileException(s));
                    }
                });

            }
        }).compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY));

        // Single.create is lazy, so the download starts only when this subscription is made.
        RxUtil.subscribe(objectSingle, callback, "下载共享文件失败");
    }

    /**
     * Uploads file into this group and hands the caller the stored entry in the same ListBean type
     * the list holds.
     */
    public void uploadFile(final File file, StatusCallback<QDGroupFileModel.ListBean> callback) {
        RxUtil.subscribe(Single.create(new SingleOnSubscribe<QDGroupFileModel.ListBean>() {
                    @Override
                    public void subscribe(final SingleEmitter<QDGroupFileModel.ListBean> emitter) throws Exception {
                        QDClient.getInstance().uploadGroupFile(file, groupId, new QDFileCallBack<QDFileModel>() {
                            // Upload progress is ignored, as with download.
                            @Override
                            public void onUploading(String s, int i) {

                            }

                            @Override
                            public void onUploadFailed(String s) {
                                emitter.onError(new MobileException(s));
                            }

                            @Override
                            public void onUploadSuccess(QDFileModel qdFileModel) {
                                // The SDK returns a QDFileModel, so each field is copied into a
                                // new ListBean; some names differ, e.g. getCreaterId feeds
                                // setCreateUid, getOriginal feeds setUrlOriginal and getThumbPic
                                // feeds setUrlThumbpic.
                                QDGroupFileModel.ListBean listBean = new QDGroupFileModel.ListBean();
                                listBean.setCreateTime(qdFileModel.getCreateTime());
                                listBean.setCreateUid(qdFileModel.getCreaterId());
                                listBean.setCreateUname(qdFileModel.getCreaterName());
                                listBean.setType(qdFileModel.getType());
                                listBean.setExt(qdFileModel.getExt());
                                listBean.setUrlOriginal(qdFileModel.getOriginal());
                                listBean.setUrlThumbpic(qdFileModel.getThumbPic());
                                listBean.setId(qdFileModel.getId());
                                listBean.setGroupId(qdFileModel.getGroupId());
                                listBean.setName(qdFileModel.getName());
                                listBean.setSize(qdFileModel.getSize());
                                listBean.setStatus(qdFileModel.getStatus());
                                listBean.setFileId(qdFileModel.getFileId());

                                emitter.onSuccess(listBean);
                            }
                        });
                    }
                }).compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY))
                , callback, "上传共享文件失败");

    }

    /**
     * Returns each loaded list unchanged and does not merge it with earlier data, which matches
     * the unpaged provider.
     */
    @Override
    protected List<QDGroupFileModel.ListBean> onObtainData(boolean isRefresh, List<QDGroupFileModel.ListBean> data) {
        return data;
    }
}
