/*
 * Turns the callback-based QDClient.getMsgReadStatus into an RxJava Single for
 * ReadStatusActivity's presenter. Success passes the result string on. Errors become a
 * MobileException carrying the localized text for the error code. RxUtil applies the thread
 * switch, the stream is tied to the presenter's DESTROY event, and the outcome goes to the
 * caller's StatusCallback with a fallback message.
 */
package cn.sydavo.xmgh.project.view.im;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.dao.QDMessage;
import com.qd.eldanix.util.QDUtil;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

class ReadStatusPresenter extends LifecyclePresenter<ReadStatusActivity> {
    public void loadMsgReadStatus(QDMessage message, StatusCallback<String> callback) {
        Single<String> single = Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(final SingleEmitter<String> emitter) throws Exception {
                QDClient.getInstance().getMsgReadStatus(message, new QDResultCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        emitter.onSuccess(result);
                    }

                    @Override
                    public void onError(String errorCode) {
                        // The error code arrives as a string and is parsed to an int for the
                        // message lookup, which uses the presenter's context.
                        String errorMsg = QDUtil.getErrorMsg(ReadStatusPresenter.this.getContext(), Integer.valueOf(errorCode));
                        emitter.onError(new MobileException(errorMsg));
                    }
                });
            }
        })
            .compose(RxUtil.applyIoAndMain())
            .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY));
        // The subscription happens here, so nothing is requested until this line runs.
        RxUtil.subscribe(single,callback,"加载失败");
    }

}
