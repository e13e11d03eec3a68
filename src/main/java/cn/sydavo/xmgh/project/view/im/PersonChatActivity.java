package cn.sydavo.xmgh.project.view.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;

import cn.sydavo.xmgh.project.R;

import com.eldanix.base.QDClient;
import com.eldanix.base.btf.IMBTFFile;
import com.eldanix.base.btf.IMBTFManager;
import com.eldanix.base.callback.QDFileCallBack;
import com.eldanix.base.callback.QDMessageCallBack;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDMessageHelper;
import com.eldanix.base.databases.QDUserHelper;
import com.eldanix.base.manager.listener.QDMessageCallBackManager;
import com.eldanix.base.model.gd.QDFileModel;
import com.qd.eldanix.util.QDUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One-to-one chat with the user given as "chatId". Messages arriving from that user (or sent by
 * this account from another client) are added as they come; pulling down loads older ones. The
 * toolbar's detail opens the chat's info; a history cleared there closes the chat.
 */
public class PersonChatActivity extends ChatActivity implements QDMessageCallBack {

    /**
     * The user of the chat on screen, read by the strong-reminder float in MainActivity.
     */
    public static String chatUserId;

    String strOpenSecret;
    String strCloseSecret;

    @Override
    public void initData(Bundle savedInstanceState) {
        // the input's text watcher (setDraft) reads the user while super.initData sets the input up
        String id = getIntent().getStringExtra("chatId");
        user = QDUserHelper.getUserById(id);
        if (user == null) {
            user = new QDUser();
            user.setId(id);
            user.setName(getIntent().getStringExtra("chatName") == null ? id : getIntent().getStringExtra("chatName"));
        }
        super.initData(savedInstanceState);
        isGroup = false;
        chatUserId = chatId;
        setTitle(user.getName());
        secretStatus = QDClient.getInstance().getUserSecret(chatId);
        adapter.setOnEditListener(listener);
        spanList = new ArrayList<>();

        // opened from a search hit or a day of the calendar: from that time on
        msgList = mMsgTime > 0 ? QDMessageHelper.getMessageLimitWithUserIdAfterTime(chatId, mMsgTime)
                : QDMessageHelper.getMessageLimitWithUserId(chatId);
        if (msgList == null) {
            msgList = new ArrayList<>();
        }
        adapter.setMsgList(msgList);
        scrollListViewToBottom();
        readDraft();
        setMessageRead();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                loadEarlier();
            }
        });
        QDMessageCallBackManager.getInstance().addCallBack(this);
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.chat_acc;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_detail) {
            Intent intent = new Intent(context, PersonInfoActivity.class);
            intent.putExtra("userId", chatId);
            startActivityForResult(intent, REQUEST_CLEAR_HISTORY);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadEarlier() {
        List<QDMessage> current = adapter.getMsgList();
        long time = current.isEmpty() ? System.currentTimeMillis() * 1000 : current.get(0).getCreateDate();
        List<QDMessage> earlier = QDMessageHelper.getMessageLimitWithUserIdBeforeTime(chatId, time);
        refreshLayout.finishRefresh();
        if (earlier == null || earlier.isEmpty()) {
            return;
        }
        List<QDMessage> all = new ArrayList<>(earlier);
        all.addAll(current);
        msgList = all;
        adapter.setMsgList(all);
        scrollListViewToSelection(earlier.size() + 1);
    }

    private void setMessageRead() {
        QDMessageHelper.setMessageReadWithUserId(chatId);
        List<QDMessage> list = adapter.getMsgList();
        if (!list.isEmpty()) {
            QDClient.getInstance().setMsgRead(chatId, list.get(list.size() - 1));
        }
    }

    /**
     * Send button: the typed text goes out as a text message (a sign message in sign mode), with
     * bad words handled first.
     */
    public void click(View view) {
        if (view.getId() != R.id.btn_chat_send) {
            return;
        }
        String text = etInput.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        String checked = checkBadWord(text);
        final QDMessage message = QDClient.getInstance().createPersonTextMessage(user, checked, false);
        if (secretStatus == 1) {
            message.setMsgFlag(8388608);
        }
        // in sign mode (签收) the text goes out as a message its recipient signs for
        if (isSignOpen) {
            message.setMsgType("confirm");
            QDMessageHelper.updateMessage(message);
        }
        adapter.addMsg(message);
        etInput.setText("");
        scrollListViewToBottom();
        QDClient.getInstance().sendMessage(user, message, new StatusCallBack(message.getMsgId()));
        if (!checked.equals(text)) {
            showBadTimeDialog();
        }
    }

    /**
     * Marks the message as sent (1) or failed (2) once the server answers.
     */
    private class StatusCallBack implements QDResultCallBack {
        private final String msgId;

        StatusCallBack(String msgId) {
            this.msgId = msgId;
        }

        @Override
        public void onError(String msg) {
            QDMessageHelper.updateMessageStatus(msgId, 2);
            updateMessageStatus(adapter.getMsgList(), msgId, 2);
        }

        @Override
        public void onSuccess(Object obj) {
            QDMessageHelper.updateMessageStatus(msgId, 1);
            updateMessageStatus(adapter.getMsgList(), msgId, 1);
        }
    }

    @Override
    protected void doSendFile(final File file, final String content, final String replaceString) {
        QDClient.getInstance().uploadFile("user", file, chatId, new QDFileCallBack<QDFileModel>() {
            @Override
            public void onUploadFailed(String code) {
                QDUtil.showToast(context, context.getResources().getString(R.string.file_load_failed));
            }

            @Override
            public void onUploading(String s, int i) {

            }

            @Override
            public void onUploadSuccess(QDFileModel model) {
                final QDMessage message = QDClient.getInstance().createFileMessage(file, user, content, replaceString);
                setUploadedFile(message, model);
                QDMessageHelper.insertMessage(message);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.addMsg(message);
                        scrollListViewToBottom();
                    }
                });
                QDClient.getInstance().sendMessage(user, message, new StatusCallBack(message.getMsgId()));
            }
        });
    }

    /**
     * The uploaded file goes into the message as QDQRCodeActivity sends its card: the attachment
     * "name/size/fid" and a BTF file item naming the server copy.
     */
    static void setUploadedFile(QDMessage message, QDFileModel data) {
        String md5 = QDUtil.getFileMd5(new File(message.getFilePath()));
        String fid = data.getFileId().toLowerCase();
        message.setFileStatus(1);
        message.setAttachment(data.getName() + "/" + data.getSize() + "/" + fid);
        IMBTFManager btfManager = new IMBTFManager();
        btfManager.addItem(new IMBTFFile(data.getName(), data.getSize(), message.getMsgType(), md5,
                QDUtil.getWebFileServer(), data.getOriginal(), data.getOriginal(),
                data.getName() + ";" + fid, QDUtil.getFileServer()));
        message.setContent(btfManager.toBTFXml());
        message.setKeyword(data.getName());
    }

    @Override
    protected void doSendLocationMessage(String locationMsg) {
        final QDMessage[] holder = new QDMessage[1];
        holder[0] = QDClient.getInstance().sendLocationMessage(user, locationMsg, new QDResultCallBack() {
            @Override
            public void onError(String msg) {
                if (holder[0] != null) {
                    updateMessageStatus(adapter.getMsgList(), holder[0].getMsgId(), 2);
                }
            }

            @Override
            public void onSuccess(Object obj) {
                if (holder[0] != null) {
                    updateMessageStatus(adapter.getMsgList(), holder[0].getMsgId(), 1);
                }
            }
        });
        adapter.addMsg(holder[0]);
        scrollListViewToBottom();
    }

    @Override
    protected void doSendCard(QDUser card) {
        QDMessage message = QDClient.getInstance().createCardMessage(user, card, false);
        QDMessageHelper.insertMessage(message);
        adapter.addMsg(message);
        scrollListViewToBottom();
        QDClient.getInstance().sendMessage(user, message, new StatusCallBack(message.getMsgId()));
    }

    /**
     * Messages of this chat: from the peer, or sent to the peer by this account elsewhere.
     */
    private boolean isOfThisChat(QDMessage message) {
        return chatId.equalsIgnoreCase(message.getSenderId()) || chatId.equalsIgnoreCase(message.getReceiverId());
    }

    @Override
    public void onReceive(List<QDMessage> messages) {
        boolean added = false;
        for (QDMessage message : messages) {
            if (message.getCtype() == 0 && isOfThisChat(message)) {
                adapter.addMsg(message);
                added = true;
            }
        }
        if (added) {
            setMessageRead();
            scrollListViewToBottom();
        }
    }

    @Override
    public void onReceiveGMsg(String gId, List<QDMessage> gMsgs) {
    }

    @Override
    public void onUserMute(String gId) {
    }

    @Override
    public void onDeleteMessage(String uId, String mIds) {
        if (chatId.equalsIgnoreCase(uId)) {
            adapter.removeMsg(mIds);
        }
    }

    @Override
    public void onMsgReaded(String tMsgId) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRevokeMessage(String uId, String mIds) {
        // QDMessageCallBackManager.onRevokeMsg passes the revoked message's id first.
        QDMessage message = QDMessageHelper.getMessageById(uId);
        if (message != null && isOfThisChat(message)) {
            adapter.addMsg(message);
        }
    }

    @Override
    protected void onDestroy() {
        QDMessageCallBackManager.getInstance().removeCallBack(this);
        if (chatId != null && chatId.equals(chatUserId)) {
            chatUserId = null;
        }
        super.onDestroy();
    }
}
