/*
 * Shows which group members have opened one message and lets the user remind those who have not.
 * onCreate reads the message from the intent, creates the empty lists and the adapter, then
 * getData asks QDClient for the read status. The callback moves to the UI thread and parses a JSON
 * object holding a group id and a users array. initViews splits the user ids into read and unread
 * and matches them against the locally stored members of that group. The two count labels work as
 * tabs that switch the list through updateListData, and the notice button passes the unread
 * members on to QDMsgReceiverActivity.
 */
package com.qd.eldanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.dao.QDGroupMember;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.databases.QDGroupMemberHelper;
import com.eldanix.base.util.QDGson;
import com.qd.eldanix.R;
import com.qd.eldanix.adapter.QDReadStatusAdapter;
import com.qd.eldanix.util.QDUtil;

import java.util.ArrayList;
import java.util.List;

public class QDReadStatusActivity extends QDBaseActivity {

    /**
     * Format strings that take one count through String.format; all four are filled from resources
     * by the binding class.
     */
    @BindString(R.string.unread_count)
    String strUnreadCount;
    @BindString(R.string.read_count)
    String strReadCount;
    @BindString(R.string.all_readed)
    String strAllReaded;
    @BindString(R.string.all_unreaded)
    String strAllUnreaded;

    @BindView(R.id.view_title)
    View viewTitle;
    @BindView(R.id.tv_unread_count)
    TextView tvUnreadCount;
    @BindView(R.id.tv_read_count)
    TextView tvReadCount;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.lv_list)
    ListView listView;
    @BindView(R.id.btn_notice)
    Button btnNotice;

    private QDReadStatusAdapter adapter;

    /**
     * Parcelable extra "message"; when it is null, getData shows a toast and closes the screen.
     */
    private QDMessage message;
    /**
     * The id lists hold user ids from the server response, and the member lists hold local
     * QDGroupMember rows whose uid appears in the matching id list.
     */
    private List<String> readList;
    private List<String> unreadList;
    private List<QDGroupMember> readMemberList;
    private List<QDGroupMember> unreadMemberList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_status);

        ButterKnife.bind(this);

        initTitleView(viewTitle);
        tvTitleName.setText("阅读列表");

        message = getIntent().getParcelableExtra("message");

        // Created before getData runs, because both the callback (which reads their sizes when no
        // users arrive) and initViews use them.
        readList = new ArrayList<>();
        unreadList = new ArrayList<>();
        readMemberList = new ArrayList<>();
        unreadMemberList = new ArrayList<>();

        adapter = new QDReadStatusAdapter(context);
        listView.setAdapter(adapter);

        getData();
    }

    private void getData() {
        if (message == null) {
            QDUtil.showToast(context, "消息为空");
            finish();
        } else {
            // The progress dialog is dismissed on both the error path and the success path.
            getWarningDailog().show();

            QDClient.getInstance().getMsgReadStatus(message, new QDResultCallBack<String>() {
                @Override
                public void onError(String msg) {
                    // The callback may run off the main thread, so every view update is posted
                    // with runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getWarningDailog().dismiss();
                            // The error text is parsed as an integer code and mapped to a message
                            // by QDUtil.getErrorMsg.
                            QDUtil.showToast(context, QDUtil.getErrorMsg(context, Integer.valueOf(msg)));
                            tvReadCount.setText(String.format(strReadCount, 0));
                            tvUnreadCount.setText(String.format(strUnreadCount, 0));
                        }
                    });
                }

                @Override
                public void onSuccess(String data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getWarningDailog().dismiss();
                            // An empty response shows zero for both counts and hides the notice
                            // button.
                            if (data.isEmpty()) {
                                tvReadCount.setText(String.format(strReadCount, 0));
                                tvUnreadCount.setText(String.format(strUnreadCount, 0));
                                btnNotice.setVisibility(View.GONE);
                            } else {
                                // Expected shape: an object with a "groupid" string and an
                                // optional "users" array of objects that carry "id" and "isopen".
                                JsonObject jb = QDGson.getGson().fromJson(data, JsonObject.class);
                                String groupId = jb.get("groupid").getAsString();
                                if (jb.has("users")) {
                                    JsonArray array = jb.getAsJsonArray("users");
                                    initViews(groupId, array);
                                } else {
                                    // Without a users array the lists are still empty on first
                                    // load, so both labels show 0.
                                    tvReadCount.setText(String.format(strReadCount, readList.size()));
                                    tvUnreadCount.setText(String.format(strUnreadCount, unreadList.size()));
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    private void initViews(String groupId, JsonArray array) {
        // Only local members of this group whose uid also appears in the response are listed.
        List<QDGroupMember> memberList = QDGroupMemberHelper.getMembersByGroupId(groupId);

        // An isopen of 1 counts as read and any other value as unread; for example
        // [{id:a,isopen:1},{id:b,isopen:0},{id:c,isopen:2}] gives read [a] and unread [b,c], so
        // the labels show 1 and 2.
        for (int i = 0, len = array.size(); i < len; i++) {
            JsonObject jb = array.get(i).getAsJsonObject();
            String uid = jb.get("id").getAsString();
            if (jb.get("isopen").getAsInt() == 1) {
                readList.add(uid);
            } else {
                unreadList.add(uid);
            }
        }
        // Counts come from the response, so they can be higher than the number of rows when a user
        // has no local member record.
        tvReadCount.setText(String.format(strReadCount, readList.size()));
        tvUnreadCount.setText(String.format(strUnreadCount, unreadList.size()));

        for (QDGroupMember member : memberList) {
            // Each member is checked against both lists separately, with a linear contains scan
            // each time.
            if (readList.contains(member.getUid())) {
                readMemberList.add(member);
            }
            if (unreadList.contains(member.getUid())) {
                unreadMemberList.add(member);
            }
        }

        // The unread tab is shown first.
        updateListData(false);
    }

    /**
     * Both labels are first greyed by initCountUi, then the tapped one turns black to mark the
     * selected tab.
     */
    @OnClick({R.id.tv_read_count, R.id.tv_unread_count, R.id.btn_notice})
    public void onClick(View v) {
        if (v.getId() == R.id.tv_read_count) {
            initCountUi();
            tvReadCount.setTextColor(context.getResources().getColor(R.color.colorBlack));
            updateListData(true);
        }
        if (v.getId() == R.id.tv_unread_count) {
            initCountUi();
            tvUnreadCount.setTextColor(context.getResources().getColor(R.color.colorBlack));
            updateListData(false);
        }
        if (v.getId() == R.id.btn_notice) {
            // The unread members reach QDMsgReceiverActivity through a static field, while the
            // message goes as an intent extra.
            QDMsgReceiverActivity.memberList = unreadMemberList;
            Intent intent = new Intent(context, QDMsgReceiverActivity.class);
            intent.putExtra("message", message);
            startActivity(intent);
        }
    }

    private void initCountUi() {
        tvReadCount.setTextColor(context.getResources().getColor(R.color.colorTextUnFocused));
        tvUnreadCount.setTextColor(context.getResources().getColor(R.color.colorTextUnFocused));
    }

    /**
     * An empty read list shows strAllUnreaded and an empty unread list shows strAllReaded in place
     * of the list. The notice button is visible only on the unread tab, and only when that tab has
     * at least one member.
     */
    private void updateListData(boolean isRead) {
        if (isRead) {
            if (readMemberList.size() == 0) {
                listView.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.VISIBLE);
                tvEmpty.setText(strAllUnreaded);
            } else {
                listView.setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.GONE);
                adapter.setMemberList(readMemberList);
            }
            btnNotice.setVisibility(View.GONE);
        } else {
            if (unreadMemberList.size() == 0) {
                listView.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.VISIBLE);
                tvEmpty.setText(strAllReaded);
                btnNotice.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.GONE);
                adapter.setMemberList(unreadMemberList);
                btnNotice.setVisibility(View.VISIBLE);
            }
        }
    }

}
