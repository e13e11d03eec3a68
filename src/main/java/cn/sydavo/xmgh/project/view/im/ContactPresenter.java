/*
 * Forwards a chat message to a user through QDClient and reports the result to a StatusCallback.
 * The callback-based client call is wrapped in a Single, which RxUtil.subscribe connects to the
 * callback along with a fixed failure message. On success the Single emits the message that
 * forwardMessage returned. On error the client's error string becomes a MobileException.
 */
package cn.sydavo.xmgh.project.view.im;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.dao.QDUser;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

class ContactPresenter extends LifecyclePresenter<ContactActivity> {
  public void forwardMessage(final QDUser user, final QDMessage message, StatusCallback<QDMessage> callback) {
    RxUtil.subscribe(Single.create(new SingleOnSubscribe<QDMessage>() {
      // Holds forwardMessage's return value so that onSuccess can emit it. The response argument
      // is ignored.
      private QDMessage resultMessage;

      @Override
      public void subscribe(final SingleEmitter<QDMessage> emitter) throws Exception {
        resultMessage = QDClient.getInstance().forwardMessage(user, message, new QDResultCallBack() {
          @Override
          public void onError(String s) {
            emitter.onError(new MobileException(s));
          }

          @Override
          public void onSuccess(Object response) {
            emitter.onSuccess(resultMessage);
          }
        });
      }
    }), callback, "转发失败");
  }
}
