/*
 * Supplies the collected messages shown by CollectActivity's list and deletes single entries.
 * provider wraps the QDClient callback fetch in a Maybe that resolves to an empty list when the
 * client is offline. deleteCollectMsg runs the client delete inside a Completable and hands it to
 * RxUtil together with the caller's StatusCallback and a failure text.
 */
package cn.sydavo.xmgh.project.view.im;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.model.QDCollectMessage;
import com.qd.eldanix.util.QDSortUtil;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.functions.Action;

import java.util.Collections;
import java.util.List;

class CollectPresenter extends RvPresenter<CollectActivity, List<QDCollectMessage>> {

    @Override
    protected Maybe<List<QDCollectMessage>> provider(boolean isFresh) {
        return Maybe.create(new MaybeOnSubscribe<List<QDCollectMessage>>() {
            @Override
            public void subscribe(MaybeEmitter<List<QDCollectMessage>> emitter) throws Exception {
                // When offline, the Maybe succeeds with an empty list instead of failing, so the
                // screen shows no items rather than an error.
                if (!QDClient.getInstance().isOnline()) {
                    emitter.onSuccess(Collections.<QDCollectMessage>emptyList());
                    return;
                }
                QDClient.getInstance().fetchCollectMsg(new QDResultCallBack<List<QDCollectMessage>>() {
                    @Override
                    public void onError(String s) {
                        // The client's error text is wrapped in a MobileException, so the Maybe
                        // fails downstream.
                        emitter.onError(new MobileException(s));
                    }

                    @Override
                    public void onSuccess(List<QDCollectMessage> qdCollectMessages) {
                        // The list from the client is passed through QDSortUtil.sortCollect before
                        // it is emitted.
                        emitter.onSuccess(QDSortUtil.sortCollect(qdCollectMessages));
                    }
                });
            }
        });
    }

    public void deleteCollectMsg(final QDCollectMessage message, StatusCallback callback) {
        Completable completable = Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                // The delete runs only when RxUtil subscribes to the Completable, and the message
                // is identified by its gid.
                QDClient.getInstance().deleteCollectMsg(message.getGid());
            }
        });
        RxUtil.subscribe(completable, callback, "删除收藏失败");
    }


    @Override
    protected List<QDCollectMessage> onObtainData(boolean isFresh, List<QDCollectMessage> data) {
        return data;
    }
}
