/*
 * Builds every chat row by hand from msgList. The list is changed by setMsgList, addMsg and
 * removeMsg, and each change triggers notifyDataSetChanged. selectedList is shared by the
 * delete-mode check boxes, addDelMessage and the getters the chat screen reads. Read counts follow
 * a cycle: createReadCountView caches a placeholder and queues the message, fetchNextReadCount
 * sends one request at a time, and showReadCount stores the result on the main looper, rebuilds
 * the rows and starts the next request. Long press on a bubble opens the action menu.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sydavo.xmgh.project.R;

import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.dao.QDGroupMember;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.databases.QDGroupMemberHelper;
import com.eldanix.base.databases.QDMessageHelper;
import com.eldanix.base.model.QDCollectMessage;
import com.eldanix.base.model.QDRevokeMsg;
import com.eldanix.base.util.QDGson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qd.eldanix.model.QDChatModel;
import com.qd.eldanix.util.QDBitmapUtil;
import com.qd.eldanix.util.QDDateUtil;
import com.qd.eldanix.util.QDUtil;
import com.qd.eldanix.view.QDAlertView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of a chat: the time when five minutes passed since the row before, then the bubble of the
 * message, on the right for messages sent from here (direction 0) and on the left otherwise.
 * Notices and revoked messages show as a grey line. In delete mode each row has a check box. One's
 * own sent group messages show how many members have not read them yet, which opens who read.
 */
public class ChatAdapter extends BaseAdapter {

    /**
     * Re-edit of a revoked message: the content goes back into the input.
     */
    public interface OnEditListener {
        /**
         * Called with the revoked message's content when the "重新编辑" line of one's own revoked
         * message is tapped.
         */
        void onEdit(String edit);
    }

    // five minutes, in the microseconds of message times
    private static final long TIME_INTERVAL = 5 * 60 * 1000 * 1000L;

    private final Context context;
    private final String chatId;
    /**
     * Holds its own copy of the messages, so later changes to the list given to setMsgList do not
     * reach the adapter.
     */
    private final List<QDMessage> msgList = new ArrayList<>();
    private final List<QDMessage> selectedList = new ArrayList<>();
    /**
     * Compared with ChatActivity.MODE_DEL in getView. setMode does not refresh the rows, so the
     * caller must do so.
     */
    private int mode;
    private OnEditListener onEditListener;
    /**
     * The read count shown under each of one's own group messages, by message id, once fetched.
     */
    private final Map<String, String> readCounts = new HashMap<>();
    /**
     * Messages waiting for a read-status request, oldest first. fetchingRead is true while one
     * request is outstanding.
     */
    private final List<QDMessage> pendingReads = new ArrayList<>();
    private boolean fetchingRead;

    public ChatAdapter(Context context, String chatId) {
        this.context = context;
        this.chatId = chatId;
    }

    public void setOnEditListener(OnEditListener onEditListener) {
        this.onEditListener = onEditListener;
    }

    /**
     * A null list leaves the adapter empty.
     */
    public void setMsgList(List<QDMessage> list) {
        msgList.clear();
        if (list != null) {
            msgList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<QDMessage> getMsgList() {
        return msgList;
    }

    /**
     * Adds a message at the end, or replaces the row with the same id.
     */
    public void addMsg(QDMessage message) {
        // An id is compared case-insensitively. A message whose id is null never matches and is
        // always appended.
        if (message == null) {
            return;
        }
        for (int i = 0; i < msgList.size(); i++) {
            if (msgList.get(i).getMsgId() != null && msgList.get(i).getMsgId().equalsIgnoreCase(message.getMsgId())) {
                msgList.set(i, message);
                notifyDataSetChanged();
                return;
            }
        }
        msgList.add(message);
        notifyDataSetChanged();
    }

    /**
     * Only the first matching row is removed, and the rows are refreshed even when nothing
     * matched.
     */
    public void removeMsg(String msgId) {
        for (int i = 0; i < msgList.size(); i++) {
            if (msgList.get(i).getMsgId() != null && msgList.get(i).getMsgId().equalsIgnoreCase(msgId)) {
                msgList.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void addDelMessage(QDMessage message) {
        // contains relies on QDMessage equality, so a message already selected is not added twice.
        if (message != null && !selectedList.contains(message)) {
            selectedList.add(message);
        }
        notifyDataSetChanged();
    }

    /**
     * Does not refresh the rows, so check boxes keep their state until the next rebuild.
     */
    public void clearSelectMessage() {
        selectedList.clear();
    }

    public List<QDMessage> getSelectedMessageList() {
        // This is the live list, not a copy, so a caller that changes it changes the selection.
        return selectedList;
    }

    public List<String> getSelectedMsgId() {
        List<String> ids = new ArrayList<>();
        for (QDMessage message : selectedList) {
            ids.add(message.getMsgId());
        }
        return ids;
    }

    /**
     * Redraws live-location rows after a share ended. Returns whether the chat has any.
     */
    public boolean updateLocation() {
        boolean changed = false;
        // The loop does not stop at the first match; it only records whether any live-location row
        // exists and refreshes once.
        for (QDMessage message : msgList) {
            if ("real_time_location".equalsIgnoreCase(message.getMsgType())) {
                changed = true;
            }
        }
        if (changed) {
            notifyDataSetChanged();
        }
        return changed;
    }

    @Override
    public int getCount() {
        return msgList.size();
    }

    @Override
    public QDMessage getItem(int position) {
        return msgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids shift whenever a message is inserted or removed.
        return position;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final QDMessage message = msgList.get(position);
        // convertView is ignored, so each call builds a complete new view tree for the row.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(dp(10), dp(6), dp(10), dp(6));

        // Message times are in microseconds. With the previous message at 1,000,000,000 and this
        // one at 1,400,000,000, the gap of 400,000,000 exceeds 300,000,000, so the time is shown.
        // A gap of exactly five minutes shows no time.
        if (position == 0 || message.getCreateDate() - msgList.get(position - 1).getCreateDate() > TIME_INTERVAL) {
            TextView tvTime = new TextView(context);
            tvTime.setText(QDDateUtil.getMsgTime(message.getCreateDate()));
            tvTime.setTextColor(Color.GRAY);
            tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tvTime.setGravity(Gravity.CENTER);
            row.addView(tvTime, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // A null type becomes "" here, so the row falls through to the bubble, where
        // createContentView treats it as text.
        String type = message.getMsgType() == null ? "" : message.getMsgType();
        if ("notify".equalsIgnoreCase(type) || "cancel".equalsIgnoreCase(type)) {
            TextView tvNotice = new TextView(context);
            tvNotice.setText(message.getSubject());
            if ("cancel".equalsIgnoreCase(type)) {
                // A revoked message keeps its own subject; the line tells who revoked it.
                tvNotice.setText(message.getDirection() == 0 ? "你撤回了一条消息 重新编辑" : message.getSenderName() + "撤回了一条消息");
            }
            tvNotice.setTextColor(Color.GRAY);
            tvNotice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tvNotice.setGravity(Gravity.CENTER);
            row.addView(tvNotice, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Tapping to re-edit is offered only for one's own revoked message that still has
            // content, and only when a listener is set.
            if ("cancel".equalsIgnoreCase(type) && message.getDirection() == 0 && onEditListener != null
                    && !TextUtils.isEmpty(message.getContent())) {
                tvNotice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onEditListener.onEdit(message.getContent());
                    }
                });
            }
            // Notice rows return early without an avatar or check box, so delete mode cannot
            // select them.
            return row;
        }

        boolean isSend = message.getDirection() == 0;
        LinearLayout line = new LinearLayout(context);
        line.setOrientation(LinearLayout.HORIZONTAL);
        line.setGravity(isSend ? Gravity.END : Gravity.START);

        if (mode == ChatActivity.MODE_DEL) {
            CheckBox checkBox = new CheckBox(context);
            // Tapping changes selectedList directly without a rebuild; the check box itself shows
            // the new state.
            checkBox.setChecked(selectedList.contains(message));
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedList.contains(message)) {
                        selectedList.remove(message);
                    } else {
                        selectedList.add(message);
                    }
                }
            });
            line.addView(checkBox);
        }

        ImageView ivAvatar = new ImageView(context);
        QDBitmapUtil.getInstance().createAvatar(context, message.getSenderId(), message.getSenderName(), message.getAvatar(), ivAvatar);
        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(dp(40), dp(40));

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(isSend ? Gravity.END : Gravity.START);
        body.setPadding(dp(8), 0, dp(8), 0);
        // A sender name line appears only for received group messages. The member's group nickname
        // is used when the member is found and the nickname is not empty.
        if (!isSend && !TextUtils.isEmpty(message.getGroupId())) {
            TextView tvName = new TextView(context);
            String name = message.getSenderName();
            QDGroupMember member = QDGroupMemberHelper.getMemberInfoByGroupIdAndUserId(message.getGroupId(), message.getSenderId());
            if (member != null && !TextUtils.isEmpty(member.getNickName())) {
                name = member.getNickName();
            }
            tvName.setText(name);
            tvName.setTextColor(Color.GRAY);
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            body.addView(tvName);
        }
        FrameLayout bubble = new FrameLayout(context);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(6));
        background.setColor(isSend ? Color.rgb(0xC8, 0xE6, 0xFF) : Color.WHITE);
        bubble.setBackground(background);
        View content = createContentView(message);
        bubble.addView(content);
        bubble.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showMenu(message);
                return true;
            }
        });
        // The content view gets the same listener as the bubble, so a long press on either one
        // opens the menu.
        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showMenu(message);
                return true;
            }
        });
        body.addView(bubble);
        // Status 1 counts as sent and shows nothing. Status 2 shows a red "发送失败", and any other
        // status shows a grey "发送中".
        if (isSend && message.getStatus() != 1) {
            TextView tvStatus = new TextView(context);
            tvStatus.setText(message.getStatus() == 2 ? "发送失败" : "发送中");
            tvStatus.setTextColor(message.getStatus() == 2 ? Color.RED : Color.GRAY);
            tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            body.addView(tvStatus);
        }
        // A read count is shown only for one's own group messages that were sent successfully and
        // have a message number above 0.
        if (isSend && message.getStatus() == 1 && !TextUtils.isEmpty(message.getGroupId()) && message.getMsgNumber() > 0) {
            body.addView(createReadCountView(message));
        }
        // With weight 1 the body takes the remaining width. The order of addView puts the avatar
        // on the right for sent messages and on the left for received ones.
        LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        if (isSend) {
            line.addView(body, bodyParams);
            line.addView(ivAvatar, avatarParams);
        } else {
            line.addView(ivAvatar, avatarParams);
            line.addView(body, bodyParams);
        }
        row.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    /**
     * "N人未读" or "全部已读" under a sent group message, fetched from the server once; a tap opens
     * who read it and who did not.
     */
    private View createReadCountView(final QDMessage message) {
        TextView tvRead = new TextView(context);
        // null means no request has been made yet; "" means a request is queued or in flight.
        String count = readCounts.get(message.getMsgId());
        tvRead.setText(count == null ? "" : count);
        tvRead.setTextColor(Color.rgb(0x1E, 0x88, 0xE5));
        tvRead.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tvRead.setPadding(0, dp(2), 0, dp(2));
        tvRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ReadStatusActivity.class);
                intent.putExtra("message", message);
                context.startActivity(intent);
            }
        });
        // The "" placeholder stops later rebuilds from queueing the same message again, because
        // each notifyDataSetChanged runs getView for the rows again.
        if (count == null) {
            readCounts.put(message.getMsgId(), "");
            pendingReads.add(message);
            fetchNextReadCount();
        }
        return tvRead;
    }

    /**
     * The client keeps one callback for read status replies, which name no message: one request
     * at a time.
     */
    private void fetchNextReadCount() {
        // Only one request runs at a time. Anything arriving meanwhile waits in pendingReads until
        // showReadCount starts the next request.
        if (fetchingRead || pendingReads.isEmpty()) {
            return;
        }
        fetchingRead = true;
        final QDMessage message = pendingReads.remove(0);
        QDClient.getInstance().getMsgReadStatus(message, new QDResultCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                int unread = 0;
                JsonObject status = QDGson.getGson().fromJson(result, JsonObject.class);
                // Users whose isopen is not 1 count as unread. With 5 users, of whom 2 have isopen
                // 1, the unread count is 3. Without a "users" array the count is 0, and "all read"
                // is shown.
                if (status != null && status.has("users")) {
                    for (JsonElement user : status.getAsJsonArray("users")) {
                        if (user.getAsJsonObject().get("isopen").getAsInt() != 1) {
                            unread++;
                        }
                    }
                }
                showReadCount(message.getMsgId(), unread == 0 ? context.getString(R.string.all_readed)
                        : context.getString(R.string.unread_count, unread));
            }

            @Override
            public void onError(String errorCode) {
                // A failure passes null, which removes the placeholder so that a later rebuild
                // queues the message again.
                showReadCount(message.getMsgId(), null);
            }
        });
    }

    private void showReadCount(final String msgId, final String count) {
        // The work is posted to the main looper, so cache changes and notifyDataSetChanged run on
        // the UI thread whatever thread delivered the callback.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // On failure nothing is rebuilt, so the row keeps its empty text until some other
                // change refreshes the rows.
                if (count == null) {
                    readCounts.remove(msgId);
                } else {
                    readCounts.put(msgId, count);
                    notifyDataSetChanged();
                }
                fetchingRead = false;
                fetchNextReadCount();
            }
        });
    }

    private View createContentView(QDMessage message) {
        // A null type is shown as text. Matching here is case-sensitive, so a type such as "Image"
        // falls through to the text view.
        String type = message.getMsgType() == null ? "text" : message.getMsgType();
        switch (type) {
            case "image":
                return ChatContentLayout.createImageView(context, message);
            case "file":
                return ChatContentLayout.createFileView(context, message);
            case "voice":
                return ChatContentLayout.createVoiceView(context, message);
            case "shoot":
                return ChatContentLayout.createShootViewFillParent(context, message);
            case "location":
                return ChatContentLayout.createLocationView(context, message);
            case "cmd":
                return ChatContentLayout.createCmdView(context, message);
            case "video":
            case "audio":
                return ChatContentLayout.createVideoView(context, message);
            case "confirm":
                return ChatContentLayout.createSignView(context, message);
            case "confirmed":
                return ChatContentLayout.createConfirmedView(context, message);
            case "link":
                return ChatContentLayout.createLinkView(context, message);
            case "card":
                return ChatContentLayout.createCardView(context, message);
            case "richtext":
                return ChatContentLayout.createAppView(context, message);
            case "custom":
                return ChatContentLayout.createGroupNoticeView(context, message);
            case "mergeforward":
                return ChatContentLayout.createMergeView(context, message);
            case "nearlyLocation":
                return ChatContentLayout.createNearlyLocationView(context, message);
            case "real_time_location":
                return ChatContentLayout.createRealTimeLocationView(context, message);
            default:
                return ChatContentLayout.createTextView(context, message);
        }
    }

    /**
     * Long press: copy text, forward, collect, delete here, quote, or pick messages for deletion
     * and forwarding.
     */
    private void showMenu(final QDMessage message) {
        // Copy is offered only for text messages, matched case-insensitively.
        final boolean isText = "text".equalsIgnoreCase(message.getMsgType());
        final List<String> items = new ArrayList<>();
        if (isText) {
            items.add("复制");
        }
        items.add("转发");
        items.add("收藏");
        items.add("删除");
        // Revoke is offered only for one's own messages that were sent successfully.
        if (message.getDirection() == 0 && message.getStatus() == 1) {
            items.add("撤回");
        }
        items.add("引用");
        items.add("多选");
        new QDAlertView.Builder()
                .setContext(context)
                .setStyle(QDAlertView.Style.Bottom)
                .setSelectList(items.toArray(new String[0]))
                .setDismissOutside(true)
                .setOnStringItemClickListener(new QDAlertView.OnStringItemClickListener() {
                    @Override
                    public void onItemClick(String item, int position) {
                        // Actions are chosen by the label string, so each label here must match
                        // its label added above. "多选" reaches the default branch.
                        switch (item) {
                            case "复制":
                                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                // The copied text is what ChatContentLayout renders for the
                                // message.
                                clipboard.setPrimaryClip(ClipData.newPlainText("message", ChatContentLayout.getText(context, message).toString()));
                                QDUtil.showToast(context, "已复制");
                                break;
                            case "转发":
                                Intent intent = new Intent(context, SelectContactActivity.class);
                                intent.putExtra("contactMode", 2);
                                intent.putExtra("forward", true);
                                intent.putExtra("message", message);
                                context.startActivity(intent);
                                break;
                            case "收藏":
                                collect(message);
                                break;
                            case "删除":
                                // The message is deleted from the local database first and then
                                // from the rows. No server call is made here.
                                QDMessageHelper.deleteMessageById(message.getMsgId());
                                removeMsg(message.getMsgId());
                                break;
                            case "撤回":
                                revoke(message);
                                break;
                            case "引用":
                                if (context instanceof ChatActivity) {
                                    ((ChatActivity) context).citeMessage(message);
                                }
                                break;
                            default:
                                // Posts a delete-mode event for this chat, carrying the message
                                // that was pressed, for the chat screen to handle.
                                EventBus.getDefault().post(new QDChatModel(ChatActivity.MODE_DEL, chatId, message));
                                break;
                        }
                    }
                })
                .build()
                .show();
    }

    /**
     * Revoke of a message sent from here: a cancel message naming it goes to the peer or group;
     * the reply marks it revoked (QDMsgManager.onSendOK).
     */
    private void revoke(QDMessage message) {
        QDRevokeMsg revoke = new QDRevokeMsg();
        QDRevokeMsg.ContentBean content = new QDRevokeMsg.ContentBean();
        // The content names the original message by its id and its numbers, so the revoke can be
        // matched to it.
        content.setMsgId(message.getMsgId());
        content.setMsgNum(message.getMsgNumber());
        content.setSenderMsgNum(message.getSenderMsgNumber());
        content.setMsgType(message.getMsgType());
        revoke.setContent(content);
        // The revoke message itself gets a new id, separate from the id of the message being
        // revoked.
        revoke.setMsgId(com.eldanix.base.util.QDUtil.newGuid());
        revoke.setMsgType("cancel");
        revoke.setSubject("撤回了一条消息");
        // A message without a group id goes back to its receiver as a one-to-one revoke; otherwise
        // the revoke goes to the group.
        if (TextUtils.isEmpty(message.getGroupId())) {
            revoke.setRecvId(message.getReceiverId());
            revoke.setRecvName(message.getReceiverName());
            QDClient.getInstance().revokeMessage(revoke);
        } else {
            revoke.setGroupId(message.getGroupId());
            QDClient.getInstance().revokeGMessage(revoke);
        }
    }

    private void collect(QDMessage message) {
        QDCollectMessage collect = new QDCollectMessage();
        collect.setMsgId(message.getMsgId());
        collect.setMsgType(message.getMsgType());
        collect.setContentType(message.getContentType());
        collect.setContent(message.getContent());
        collect.setSenderId(message.getSenderId());
        collect.setSenderName(message.getSenderName());
        collect.setCreateDate(message.getCreateDate());
        // The subject is stored as the keyword of the collected item.
        collect.setKeyword(message.getSubject());
        QDClient.getInstance().collectMsg(collect, new QDResultCallBack() {
            @Override
            public void onError(String msg) {
                // Only a toast reports the result; the rows are not refreshed.
                QDUtil.showToast(context, "收藏失败");
            }

            @Override
            public void onSuccess(Object obj) {
                QDUtil.showToast(context, "已收藏");
            }
        });
    }
}
