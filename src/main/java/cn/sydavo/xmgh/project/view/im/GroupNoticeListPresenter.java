/*
 * Loads, deletes and publishes the notices of one group by wrapping calls on the QDClient
 * singleton in RxJava Maybe or Single sources. The list load goes through provider, and
 * onObtainData passes its result to the list base class unchanged. Deletion and publishing are
 * subscribed here through RxUtil and report to a StatusCallback from the view. Every request uses
 * the groupId given to the constructor, and every failure string from the client is wrapped in a
 * MobileException.
 */
package cn.sydavo.xmgh.project.view.im;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.model.gd.QDGroupNoticeModel;
import com.qd.eldanix.config.QDLanderInfo;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.List;

class GroupNoticeListPresenter extends RvPresenter<GroupNoticeListActivity, List<QDGroupNoticeModel>> {

    /**
     * Set once in the constructor and sent with every client request, so one presenter serves
     * exactly one group.
     */
    private String groupId;

    public GroupNoticeListPresenter(String groupId) {
        this.groupId = groupId;
    }

    @Override
    protected List<QDGroupNoticeModel> onObtainData(boolean isRefresh, List<QDGroupNoticeModel> data) {
        return data;
    }

    @Override
    protected Maybe<List<QDGroupNoticeModel>> provider(boolean isRefresh) {
        return Maybe.create(new MaybeOnSubscribe<List<QDGroupNoticeModel>>() {
            @Override
            public void subscribe(final MaybeEmitter<List<QDGroupNoticeModel>> emitter) throws Exception {
                QDClient.getInstance().getGroupNotices(groupId, new QDResultCallBack<List<QDGroupNoticeModel>>() {
                    @Override
                    public void onSuccess(List<QDGroupNoticeModel> models) {
                        emitter.onSuccess(models);
                    }

                    @Override
                    public void onError(String s) {
                        emitter.onError(new MobileException(s));
                    }
                });
            }
        });
    }

    /**
     * Asks the client to delete one notice of this group. The Single is bound to the presenter's
     * DESTROY event, so the request is cut off once the presenter is destroyed. RxUtil delivers
     * the outcome to callback together with a fixed failure text.
     */
    public void deleteGroupNotice(String noticeId, StatusCallback callback) {
        RxUtil.subscribe(Single.create(new SingleOnSubscribe<Object>() {
                             @Override
                             public void subscribe(final SingleEmitter<Object> emitter) throws Exception {
                                 QDClient.getInstance().deleteGroupNotice(groupId, noticeId, new QDResultCallBack() {
                                     @Override
                                     public void onSuccess(Object o) {
                                         emitter.onSuccess(o);
                                     }

                                     @Override
                                     public void onError(String s) {
                                         emitter.onError(new MobileException(s));
                                     }
                                 });
                             }
                         }).compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)), callback,
                "删除失败");
    }

    /**
     * The client returns only the new notice id, so the emitted model is assembled on the device.
     * Creator id and name come from the logged-in QDLanderInfo, and the creation time is the
     * current time in whole seconds, e.g. 12345678 ms becomes 12345. The notice text is the one
     * that was sent.
     */
    public void publishNotice(final String notice, StatusCallback<QDGroupNoticeModel> callback) {
        RxUtil.subscribe(Single.create(new SingleOnSubscribe<QDGroupNoticeModel>() {
                             @Override
                             public void subscribe(final SingleEmitter<QDGroupNoticeModel> emitter) throws Exception {
                                 QDClient.getInstance().issueNotice(groupId, notice, new QDResultCallBack<String>() {
                                     @Override
                                     public void onSuccess(String s) {
                                         QDGroupNoticeModel model = new QDGroupNoticeModel();
                                         model.setCreateUid(QDLanderInfo.getInstance().getId());
                                         model.setCreateUname(QDLanderInfo.getInstance().getName());
                                         model.setCreateTime(System.currentTimeMillis() / 1000);
                                         model.setNotice(notice);
                                         model.setId(s);
                                         emitter.onSuccess(model);
                                     }

                                     @Override
                                     public void onError(String s) {
                                         emitter.onError(new MobileException(s));
                                     }
                                 });
                             }
                         }).compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)), callback, "新增" +
                "失败");
    }
}
