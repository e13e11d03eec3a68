/*
 * Sends a group reminder about a message to the chosen members. sendMuserMsg does its work inside
 * a Completable, composed with RxUtil.applyIoAndMain and bound to end at the presenter's DESTROY
 * event. RxUtil.subscribe reports the outcome to the callback, along with the given failure text.
 */
package cn.sydavo.xmgh.project.view.im;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import com.google.gson.JsonObject;
import com.eldanix.base.QDClient;
import com.eldanix.base.dao.QDGroup;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.databases.QDGroupHelper;
import com.eldanix.base.util.QDUtil;
import com.qd.eldanix.config.QDLanderInfo;
import com.qd.eldanix.widget.QDChatSmiley;

import io.reactivex.Completable;
import io.reactivex.functions.Action;

class MsgReceiverPresenter extends LifecyclePresenter<MsgReceiverActivity> {

  public void sendMuserMsg(final QDMessage message, final String muserId, StatusCallback callback) {

    RxUtil.subscribe(Completable.fromAction(new Action() {
      @Override public void run() throws Exception {
        // The group is looked up by the message's group id to supply its id and name in the
        // payload.
        QDGroup group = QDGroupHelper.getGroupById(message.getGroupId());
        JsonObject content = new JsonObject();
        content.addProperty("groupid", group.getId());
        content.addProperty("groupname", group.getName());
        content.addProperty("msgid", message.getMsgId());
        String text = message.getSubject();
        // For text messages the subject passes through QDChatSmiley's strToSmileyInfo; other types
        // send the subject unchanged.
        content.addProperty("content",
          message.getMsgType().equalsIgnoreCase("text") ? QDChatSmiley.getInstance(
            getContext()).strToSmileyInfo(message.getSubject()) : text);
        JsonObject sendBean = new JsonObject();
        // Drops the last character, the trailing | left by the caller: a;Ann|b;Bo| becomes
        // a;Ann|b;Bo. muserId must be non-empty, which the activity checks before calling.
        sendBean.addProperty("recvusers", muserId.substring(0, muserId.length() - 1));
        sendBean.addProperty("ctype", "2");
        sendBean.addProperty("cdata", QDUtil.newGuid());
        String id = "";
        sendBean.addProperty("msgid", id);// 消息编号
        sendBean.addProperty("extdata", "");// 扩展信息
        sendBean.addProperty("msgflag", "");
        sendBean.addProperty("msgtype", "custom");
        sendBean.addProperty("msgexttype", "grouppoptip");
        sendBean.addProperty("subject", "");
        sendBean.addProperty("contenttype", "Text/Json");
        sendBean.add("content", content);
        sendBean.addProperty("attachments", "");
        sendBean.addProperty("avatar", QDLanderInfo.getInstance().getPic());
        QDClient.getInstance().sendMuserMsg(sendBean.toString());
      }
    }).compose(RxUtil.applyIoAndMain())
      .compose(bindUntilEvent(PresenterEvent.DESTROY)), callback, "发送提醒失败");
  }
}
