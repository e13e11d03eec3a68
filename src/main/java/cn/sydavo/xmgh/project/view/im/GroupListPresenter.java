/*
 * Presenter for a recycler-view fragment over lists of QDGroup, which also forwards a chat message
 * to a group. onObtainData returns the list it is given, so a reload hands back the previously
 * loaded groups unchanged. The class is abstract, so the rest of the presenter contract comes from
 * subclasses.
 */
package cn.sydavo.xmgh.project.view.im;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;

import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.dao.QDGroup;
import com.eldanix.base.dao.QDMessage;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.List;

abstract class GroupListPresenter extends RvPresenter<RvLazyFragment, List<QDGroup>> {
    @Override
    protected List<QDGroup> onObtainData(boolean initData, List<QDGroup> lastLoadedData) {
        return lastLoadedData;
    }

    /**
     * 消息转发到群组
     */
    public void forwardGMessage(final QDGroup group, final QDMessage message, StatusCallback<QDMessage> statusCallback) {
        // The forward call is wrapped in a Single so that RxUtil.subscribe can report the result
        // to statusCallback, with a fixed failure text as its third argument.
        RxUtil.subscribe(Single.create(new SingleOnSubscribe<QDMessage>() {
            private QDMessage resultMessage;

            @Override
            public void subscribe(final SingleEmitter<QDMessage> emitter) throws Exception {
                // The message returned directly by forwardGMessage is kept in resultMessage and
                // emitted on success; the callback's own data argument is ignored.
                resultMessage = QDClient.getInstance().forwardGMessage(group, message, new QDResultCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        emitter.onSuccess(resultMessage);
                    }

                    @Override
                    public void onError(String info) {
                        // The error text from the IM client is wrapped in a MobileException so it
                        // travels down the Single's error path.
                        emitter.onError(new MobileException(info));
                    }
                });
            }
        }), statusCallback, "转发失败");
    }
}
