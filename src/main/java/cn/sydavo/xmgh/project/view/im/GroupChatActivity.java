/*
 * Specialises the shared chat screen for a group and registers itself with
 * QDMessageCallBackManager for incoming events until onDestroy. initData resolves the group from
 * the local store or the server, then initGroup loads the messages, the draft and the @me target
 * and marks the chat read; pull-to-refresh puts older stored messages in front. Text, @, file,
 * location and card sends each add the new message to the adapter at once and later set its status
 * through the send callback: 1 for sent, 2 for failed. Incoming events update the list or the
 * input state; new messages and revocations are filtered by this chat's id.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;

import cn.sydavo.xmgh.project.R;

import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDFileCallBack;
import com.eldanix.base.callback.QDMessageCallBack;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.dao.QDGroup;
import com.eldanix.base.dao.QDGroupMember;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDGroupHelper;
import com.eldanix.base.databases.QDGroupMemberHelper;
import com.eldanix.base.databases.QDMessageHelper;
import com.eldanix.base.manager.listener.QDMessageCallBackManager;
import com.eldanix.base.model.gd.QDFileModel;
import com.qd.eldanix.config.QDLanderInfo;
import com.qd.eldanix.util.QDUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Group chat of the group given as "chatId". A group not yet stored locally is fetched from the
 * server first. Typing '@' picks members (see ChatActivity); the "@me" banner jumps to the last
 * unread message that mentions this account. The toolbar's detail opens the group's info, loaded
 * from the server first; a history cleared there closes the chat.
 */
public class GroupChatActivity extends ChatActivity implements QDMessageCallBack {

    String strRecord;
    String strLoading;
    String strGetError;
    String strForbiddenWords;

    /**
     * The newest unread message that mentions this account, found in initGroup. A tap on the
     * banner scrolls to it if it is in the loaded list.
     */
    private QDMessage atSelfMessage;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Set first: the base class builds the function panel from it.
        isGroup = true;
        super.initData(savedInstanceState);
        // Fresh lists before any load. spanList gathers the @ picks, and msgList is replaced once
        // the group is known.
        spanList = new ArrayList<>();
        adapter.setOnEditListener(listener);
        msgList = new ArrayList<>();
        group = QDGroupHelper.getGroupById(chatId);
        // A group missing from the store is fetched behind a tip dialog. A failure closes the
        // chat; a success continues with initGroup. Both results are moved to the UI thread before
        // they touch views.
        if (group == null) {
            getWarningDailog().setTip(strLoading).show();
            QDClient.getInstance().getGroupInfo(chatId, new QDResultCallBack<QDGroup>() {
                @Override
                public void onError(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getWarningDailog().dismiss();
                            QDUtil.showToast(context, strGetError);
                            finish();
                        }
                    });
                }

                @Override
                public void onSuccess(final QDGroup result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getWarningDailog().dismiss();
                            group = result;
                            initGroup();
                        }
                    });
                }
            });
        } else {
            initGroup();
            // A stored group with no stored members gets them loaded in the background; the chat
            // opens without waiting.
            List<QDGroupMember> members = QDGroupMemberHelper.getMembersByGroupId(chatId);
            if (members == null || members.isEmpty()) {
                loadMembers();
            }
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                loadEarlier();
            }
        });
        // Registration is undone in onDestroy.
        QDMessageCallBackManager.getInstance().addCallBack(this);
    }

    /**
     * The members (their names in the rows, who read a message, whom to @) are stored as the
     * group is loaded: a group stored at login has none yet.
     */
    private void loadMembers() {
        QDClient.getInstance().getGroupInfo(chatId, new QDResultCallBack<QDGroup>() {
            @Override
            public void onError(String msg) {
            }

            @Override
            public void onSuccess(QDGroup result) {
                // The result object is not read: only the ban state and the rows are refreshed,
                // from what the store now holds. Errors are ignored.
                checkBanned();
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.chat_acc;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_detail) {
            openGroupInfo();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * GroupInfoActivity reads the group and its members from the local store: both are loaded
     * again before it opens.
     */
    private void openGroupInfo() {
        getWarningDailog().setTip(strLoading).show();
        QDClient.getInstance().getGroupInfo(chatId, new QDResultCallBack<QDGroup>() {
            @Override
            public void onError(String msg) {
                getWarningDailog().dismiss();
                QDUtil.showToast(context, strGetError);
            }

            @Override
            public void onSuccess(QDGroup result) {
                getWarningDailog().dismiss();
                // Inserted only when absent, so a group that was only fetched from the server is
                // in the store before GroupInfoActivity reads it.
                if (QDGroupHelper.getGroupById(chatId) == null) {
                    QDGroupHelper.insertGroup(result);
                }
                Intent intent = new Intent(context, GroupInfoActivity.class);
                intent.putExtra("groupId", chatId);
                // Started for a result under REQUEST_CLEAR_HISTORY, which is how a history cleared
                // there reaches this chat.
                startActivityForResult(intent, REQUEST_CLEAR_HISTORY);
            }
        });
    }

    private void initGroup() {
        setTitle(group.getName());
        checkBanned();
        // opened from a search hit or a day of the calendar: from that time on
        msgList = mMsgTime > 0 ? QDMessageHelper.getMessageLimitWithGroupIdAfterTime(chatId, mMsgTime)
                : QDMessageHelper.getMessageLimitWithGroupId(chatId);
        // A null from the store becomes an empty list so that the adapter and loadEarlier can work
        // on it.
        if (msgList == null) {
            msgList = new ArrayList<>();
        }
        adapter.setMsgList(msgList);
        scrollListViewToBottom();
        readDraft();
        // Looked up before setMessageRead, because the lookup asks for an unread message and
        // marking the chat read would hide it.
        atSelfMessage = QDMessageHelper.getLastUnreadAtSelfMessageByGroupId(chatId);
        tvAtSelf.setVisibility(atSelfMessage == null ? View.GONE : View.VISIBLE);
        setMessageRead();
    }

    /**
     * A member muted by the group managers can not send; the input is replaced by a notice.
     */
    private void checkBanned() {
        QDGroupMember self = QDGroupMemberHelper.getMemberInfoByGroupIdAndUserId(chatId, QDLanderInfo.getInstance().getId());
        // Banned only when mute is 1 and role is 0. A muted member of any other role can still
        // send, and a member not found in the store is not banned.
        isBanned = self != null && self.getMute() == 1 && self.getRole() == 0;
        if (isBanned) {
            // A half-typed text is dropped, because it could no longer be sent.
            etInput.setText("");
            etInput.setHint(strForbiddenWords);
            etInput.setEnabled(false);
        } else {
            etInput.setHint("");
            etInput.setEnabled(true);
        }
    }

    private void loadEarlier() {
        List<QDMessage> current = adapter.getMsgList();
        // The bound for the older batch is the oldest loaded message's create date, or, when
        // nothing is loaded, the current time in milliseconds times 1000.
        long time = current.isEmpty() ? System.currentTimeMillis() * 1000 : current.get(0).getCreateDate();
        List<QDMessage> earlier = QDMessageHelper.getMessageLimitWithGroupIdBeforeTime(chatId, time);
        // The refresh spinner stops in every case, including when nothing older exists.
        refreshLayout.finishRefresh();
        if (earlier == null || earlier.isEmpty()) {
            return;
        }
        // Older messages go in front of the current ones. With 20 older messages, the former first
        // message moves to index 20, and 21 is passed, the same index-plus-one the @me jump uses.
        List<QDMessage> all = new ArrayList<>(earlier);
        all.addAll(current);
        msgList = all;
        adapter.setMsgList(all);
        scrollListViewToSelection(earlier.size() + 1);
    }

    /**
     * Marks the chat read in the local store and on the server. It runs when the group opens and
     * whenever messages for this chat arrive while the chat is shown.
     */
    private void setMessageRead() {
        QDMessageHelper.setMessageReadWithGroupId(chatId);
        QDClient.getInstance().setGMsgRead(chatId);
    }

    /**
     * Send button and the "@me" banner.
     */
    public void click(View view) {
        // The banner hides on any tap, even when its message is not in the loaded list. The match
        // is by message id, ignoring case.
        if (view.getId() == R.id.tv_at_self) {
            tvAtSelf.setVisibility(View.GONE);
            if (atSelfMessage != null) {
                List<QDMessage> list = adapter.getMsgList();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getMsgId().equalsIgnoreCase(atSelfMessage.getMsgId())) {
                        scrollListViewToSelection(i + 1);
                        break;
                    }
                }
            }
            return;
        }
        // Sending needs a loaded group and a member who is not banned; blank text is not sent.
        if (group == null || isBanned) {
            return;
        }
        String text = etInput.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        // checked is the text after the word filter. The filtered text is what goes out, and when
        // it differs from the typed text a dialog follows the send.
        String checked = checkBadWord(text);
        final QDMessage message;
        // With @ picks, ids and names are joined by ';' in pick order: picks u1/Ann and u2/Bo give
        // "u1;u2" and "Ann;Bo". The picks are cleared after the send.
        if (spanList != null && !spanList.isEmpty()) {
            StringBuilder ids = new StringBuilder();
            StringBuilder names = new StringBuilder();
            for (AtClickSpan span : spanList) {
                if (ids.length() > 0) {
                    ids.append(";");
                    names.append(";");
                }
                ids.append(span.getMemberId());
                names.append(span.getMemberName());
            }
            // A one-slot array lets the callback reach the message that createAtMessage returns. A
            // callback that runs before the assignment sees null and changes nothing.
            final QDMessage[] holder = new QDMessage[1];
            holder[0] = QDClient.getInstance().createAtMessage(group, checked, ids.toString(), names.toString(), new QDResultCallBack() {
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
            message = holder[0];
            spanList.clear();
        } else {
            // A plain text message is created first and sent separately, and StatusCallBack writes
            // its status to the store as well as to the row.
            message = QDClient.getInstance().createGroupTextMessage(group, checked);
            QDClient.getInstance().sendGroupMessage(group, message, new StatusCallBack(message.getMsgId()));
        }
        adapter.addMsg(message);
        etInput.setText("");
        scrollListViewToBottom();
        if (!checked.equals(text)) {
            showBadTimeDialog();
        }
    }

    /**
     * Records a send's status under its message id, both in the message store and in the loaded
     * rows: 1 on success, 2 on failure.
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
        if (group == null) {
            return;
        }
        // The file message is built only after the upload succeeds; it gets the upload result, is
        // stored, and is then sent. A failed upload shows a toast, and no row appears.
        QDClient.getInstance().uploadFile("group", file, chatId, new QDFileCallBack<QDFileModel>() {
            @Override
            public void onUploadFailed(String code) {
                QDUtil.showToast(context, context.getResources().getString(R.string.file_load_failed));
            }

            @Override
            public void onUploading(String s, int i) {

            }

            @Override
            public void onUploadSuccess(QDFileModel model) {
                final QDMessage message = QDClient.getInstance().createGFileMessage(file, chatId, content, replaceString);
                PersonChatActivity.setUploadedFile(message, model);
                QDMessageHelper.insertMessage(message);
                // The row is added on the UI thread, while the send starts straight from the
                // upload callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.addMsg(message);
                        scrollListViewToBottom();
                    }
                });
                QDClient.getInstance().sendGroupMessage(group, message, new StatusCallBack(message.getMsgId()));
            }
        });
    }

    @Override
    protected void doSendLocationMessage(String locationMsg) {
        if (group == null) {
            return;
        }
        // The same one-slot pattern as the @ message; this callback changes only the loaded row.
        final QDMessage[] holder = new QDMessage[1];
        holder[0] = QDClient.getInstance().sendGLocationMessage(group, locationMsg, new QDResultCallBack() {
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

    /**
     * A card is built for the chosen user and forwarded into the group.
     */
    @Override
    protected void doSendCard(QDUser card) {
        if (group == null) {
            return;
        }
        // The card message is built for the chosen user and then forwarded into the group. The
        // forwarded message is the one shown and tracked.
        QDMessage cardMessage = QDClient.getInstance().createCardMessage(card, card, false);
        final QDMessage[] holder = new QDMessage[1];
        holder[0] = QDClient.getInstance().forwardGMessage(group, cardMessage, new QDResultCallBack() {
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
    public void onReceiveGMsg(String gId, List<QDMessage> gMsgs) {
        // Messages for other groups are ignored. Each new message is added, and the chat is marked
        // read because it is on screen.
        if (!chatId.equalsIgnoreCase(gId)) {
            return;
        }
        for (QDMessage message : gMsgs) {
            adapter.addMsg(message);
        }
        setMessageRead();
        scrollListViewToBottom();
    }

    @Override
    public void onReceive(List<QDMessage> messages) {
        boolean added = false;
        for (QDMessage message : messages) {
            // Only messages with ctype 1 whose group id matches are added. Read marking and
            // scrolling happen once, and only when at least one message was added.
            if (message.getCtype() == 1 && chatId.equalsIgnoreCase(message.getGroupId())) {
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
    public void onUserMute(String gId) {
        // A mute event for this group re-checks whether this account may still send.
        if (chatId.equalsIgnoreCase(gId)) {
            checkBanned();
        }
    }

    @Override
    public void onDeleteMessage(String uId, String mIds) {
        // Not filtered by chat: the ids are passed straight to the adapter.
        adapter.removeMsg(mIds);
    }

    @Override
    public void onMsgReaded(String tMsgId) {
        // Any read receipt redraws all rows so that the read state shown is current.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRevokeMessage(String uId, String mIds) {
        // QDMessageCallBackManager.onRevokeMsg passes the revoked message's id first.
        QDMessage message = QDMessageHelper.getMessageById(uId);
        // The revoked message is read back from the store and passed to addMsg only when it
        // belongs to this group.
        if (message != null && chatId.equalsIgnoreCase(message.getGroupId())) {
            adapter.addMsg(message);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the base teardown, so no later event reaches this page once it is
        // destroyed.
        QDMessageCallBackManager.getInstance().removeCallBack(this);
        super.onDestroy();
    }
}
