/*
 * Supplies the stored conversation list as this presenter's data, and forwards a message to a
 * group or a single user. Each forward wraps the client's callback-based call in a Single and
 * hands it to RxUtil.subscribe, along with the caller's StatusCallback and a fixed failure text.
 */
package cn.sydavo.xmgh.project.view.im;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.dao.QDConversation;
import com.eldanix.base.dao.QDGroup;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDConversationHelper;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.List;
import java.util.concurrent.Callable;

class SelectContactPresenter extends EvPresenter<SelectContactActivity, List<QDConversation>> {

    @Override
    protected Maybe<List<QDConversation>> provider() {
        // The database read is deferred until the Maybe is subscribed, not run when provider() is
        // called; a null list makes the Maybe complete empty.
        return Maybe.fromCallable(new Callable<List<QDConversation>>() {
            @Override
            public List<QDConversation> call() throws Exception {
                return QDConversationHelper.getConversationList();
            }
        });
    }

    @Override
    protected List<QDConversation> onObtainData(List<QDConversation> qdConversations) {
        // The list passes through unchanged, so its order and contents are exactly what the helper
        // returned.
        return qdConversations;
    }


    /**
     * The client's error text is dropped and replaced by a MobileException carrying the same fixed
     * message that is also given to RxUtil.subscribe.
     */
    public void forwardGMessage(final QDGroup group, final QDMessage message, StatusCallback<QDMessage> callback) {
        RxUtil.subscribe(Single.create(new SingleOnSubscribe<QDMessage>() {
            // Message returned by the forward call, emitted once the send succeeds
            private QDMessage resultMessage;

            @Override
            public void subscribe(final SingleEmitter<QDMessage> emitter) throws Exception {
                resultMessage = QDClient.getInstance().forwardGMessage(group, message, new QDResultCallBack() {
                    @Override
                    public void onError(String msg) {
                        emitter.onError(new MobileException("转发失败"));
                    }

                    @Override
                    public void onSuccess(Object r) {
                        // Emits the message the forward call returned, not the callback argument
                        // r.
                        emitter.onSuccess(resultMessage);
                    }
                });

            }
        }), callback, "转发失败");
    }

    /**
     * Mirrors forwardGMessage, but targets one user.
     */
    public void forwardMessage(final QDUser user, final QDMessage message, StatusCallback<QDMessage> callback) {
        RxUtil.subscribe(Single.create(new SingleOnSubscribe<QDMessage>() {

            // Holds the forward call's return value so the success callback can emit it.
            private QDMessage resultMessage;

            @Override
            public void subscribe(final SingleEmitter<QDMessage> emitter) throws Exception {
                resultMessage = QDClient.getInstance().forwardMessage(user, message, new QDResultCallBack() {
                    @Override
                    public void onError(String msg) {
                        // Discards msg, so callers only ever see the fixed failure text.
                        emitter.onError(new MobileException("转发失败"));
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // The argument o is ignored in favour of resultMessage.
                        emitter.onSuccess(resultMessage);
                    }
                });
            }
        }), callback, "转发失败");
    }



}
