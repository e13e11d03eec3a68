/*
 * Lists the members of a group message and lets the user pick some of them to receive a custom
 * "grouppoptip" notice about that message. The caller must set the static memberList, and pass the
 * message as the "message" intent extra, before the activity starts. The adapter tracks checked
 * ids and reports each change through the OnCheckListener, which relabels the select-all toggle.
 * On send, the selected members are encoded into recvusers, the message is summarised as JSON, the
 * result goes out through QDClient, and the screen closes.
 */
package com.qd.eldanix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.eldanix.base.QDClient;
import com.eldanix.base.dao.QDGroup;
import com.eldanix.base.dao.QDGroupMember;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.databases.QDGroupHelper;
import com.eldanix.base.util.QDUtil;
import com.qd.eldanix.R;
import com.qd.eldanix.adapter.QDReadStatusAdapter;
import com.qd.eldanix.config.QDLanderInfo;
import com.qd.eldanix.widget.QDChatSmiley;

import java.util.ArrayList;
import java.util.List;

public class QDMsgReceiverActivity extends QDBaseActivity {

    @BindView(R.id.view_title)
    View viewTitle;
    @BindView(R.id.lv_list)
    ListView listView;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_send)
    TextView tvSend;

    /**
     * Static, so it is shared across instances. onCreate iterates it directly, which means it must
     * be assigned before launch.
     */
    public static List<QDGroupMember> memberList;
    private List<String> selectedIdList;
    private List<String> allIdList;
    private QDReadStatusAdapter adapter;
    private QDMessage message;

    /**
     * The adapter reports the current number of checked members, and updateValue turns that count
     * into the toggle's label.
     */
    private QDReadStatusAdapter.OnCheckListener listener = new QDReadStatusAdapter.OnCheckListener() {
        @Override
        public void onCheck(int total) {
            updateValue(total);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_receiver);
        ButterKnife.bind(this);

        initTitleView(viewTitle);
        tvTitleName.setText("消息接收人列表");

        selectedIdList = new ArrayList<>();
        allIdList = new ArrayList<>();
        message = getIntent().getParcelableExtra("message");
        // The adapter receives the same selectedIdList instance. The select-all handler below
        // still passes the list back explicitly after changing it.
        adapter = new QDReadStatusAdapter(context, this.selectedIdList, true);
        adapter.setListener(listener);
        listView.setAdapter(adapter);
        adapter.setMemberList(memberList);
        // allIdList snapshots every member uid and is used as the source when every member is
        // selected.
        for (QDGroupMember member : memberList) {
            allIdList.add(member.getUid());
        }
    }

    @OnClick({R.id.tv_all, R.id.tv_send})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_all) {
            // The toggle's current label decides the action. The first label selects every uid,
            // and any other label clears the selection.
            if (tvAll.getText().toString().equalsIgnoreCase("全选")) {
                selectedIdList.clear();
                selectedIdList.addAll(allIdList);
                adapter.setSelectedIdList(selectedIdList);
            } else {
                selectedIdList.clear();
                adapter.setSelectedIdList(selectedIdList);
            }
            // Relabels at once, because changing the list here does not go through the adapter's
            // check callback.
            updateValue(selectedIdList.size());
        }
        if (view.getId() == R.id.tv_send) {
            sendMuserMsg();
            // The activity closes after send whether or not anything was sent, since sendMuserMsg
            // returns early on an empty selection.
            finish();
        }
    }

    private void updateValue(int total) {
        // The label depends only on whether the count equals the member count. For example, 3 of 3
        // shows the clear-all label and 2 of 3 shows the select-all label.
        if (total == memberList.size()) {
            tvAll.setText("取消全选");
        } else {
            tvAll.setText("全选");
        }
    }

    private void sendMuserMsg() {
        // Reads the selection from the adapter, not the local field, so the ids checked in the
        // list are the ones used.
        List<String> selectedIdList = adapter.getSelectedIdList();
        if (selectedIdList == null || selectedIdList.size() == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (QDGroupMember member : memberList) {
            if (selectedIdList.contains(member.getUid())) {
                // Each selected member adds "uid;name|". Members u1 and u2 named N1 and N2 give
                // "u1;N1|u2;N2|", in memberList order.
                sb.append(member.getUid()).append(";").append(member.getName()).append("|");
            }
        }
        String recvusers = sb.toString();
        QDGroup group = QDGroupHelper.getGroupById(message.getGroupId());
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("groupid", group.getId());
        jsonObject.addProperty("groupname", group.getName());
        jsonObject.addProperty("msgid", message.getMsgId());
        String content;
        // Only text messages pass through the smiley converter. Other types send their subject
        // unchanged.
        if (message.getMsgType().equalsIgnoreCase("text")) {
            content = QDChatSmiley.getInstance(context).strToSmileyInfo(message.getSubject());
        } else {
            content = message.getSubject();
        }
        jsonObject.addProperty("content", content);

        JsonObject body = new JsonObject();
        // Drops the trailing "|", so "u1;N1|u2;N2|" is sent as "u1;N1|u2;N2". The earlier
        // empty-selection return ensures at least one entry was appended.
        body.addProperty("recvusers", recvusers.substring(0, recvusers.length() - 1));
        body.addProperty("ctype", "2");
        // cdata carries a fresh GUID for each send.
        body.addProperty("cdata", QDUtil.newGuid());
        body.addProperty("msgid", "");
        body.addProperty("extdata", "");
        body.addProperty("msgflag", "");
        body.addProperty("msgtype", "custom");
        body.addProperty("msgexttype", "grouppoptip");
        body.addProperty("subject", "");
        body.addProperty("contenttype", "Text/Json");
        body.add("content", jsonObject);
        body.addProperty("attachments", "");
        body.addProperty("avatar", QDLanderInfo.getInstance().getPic());
        QDClient.getInstance().sendMuserMsg(body.toString());
    }
}
