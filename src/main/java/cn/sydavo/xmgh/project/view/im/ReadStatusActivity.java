package cn.sydavo.xmgh.project.view.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.list.CommonListAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.eldanix.base.dao.QDGroupMember;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.databases.QDGroupMemberHelper;
import com.eldanix.base.util.QDGson;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows which members of a group have read a message, split into read and unread tabs. The notice
 * button opens MsgReceiverActivity for the unread members.
 */
@ContentLayout(R.layout.activity_im_read_status)
public class ReadStatusActivity extends StyleToolbarActivity<ReadStatusPresenter> {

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

    @BindString(R.string.unread_count)
    String strUnreadCount;
    @BindString(R.string.read_count)
    String strReadCount;
    @BindString(R.string.all_readed)
    String strAllReaded;
    @BindString(R.string.all_unreaded)
    String strAllUnreaded;

    private CommonListAdapter adapter;
    private QDMessage message;
    private List<String> readList;
    private List<String> unreadList;
    private List<QDGroupMember> readMemberList;
    private List<QDGroupMember> unreadMemberList;


    @Override
    protected ReadStatusPresenter createPresenter() {
        return new ReadStatusPresenter();
    }

    /**
     * initViews only appends to these four lists, so they must start empty before getData runs.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        message = getIntent().getParcelableExtra("message");

        readList = new ArrayList<>();
        unreadList = new ArrayList<>();
        readMemberList = new ArrayList<>();
        unreadMemberList = new ArrayList<>();

        adapter = new CommonListAdapter<QDGroupMember>(getContext(), R.layout.layout_readstatus_item) {
            @Override
            protected void convert(ViewHolder holder, QDGroupMember memberBean, int position) {
                PictureHelper.loadImPortrait((SimpleDraweeView) holder.getView(R.id.siv_item_icon), memberBean.getName(), memberBean.getIcon());
                // The row label uses the nickname, while the portrait is loaded with the plain
                // name.
                holder.delegate().setText(R.id.tv_item_name,memberBean.getNickName());
            }
        };
        listView.setAdapter(adapter);
        getData();
    }

    private void getData() {
        getP().loadMsgReadStatus(message, new LoadingStatusCallback<String>(getContext()) {
            @Override
            public void onSuccess(@Nullable String s) {
                // An empty response means no read data: both counts show 0 and the notice button
                // is hidden.
                if (s.isEmpty()) {
                    tvReadCount.setText(String.format(strReadCount,0));
                    tvUnreadCount.setText(String.format(strUnreadCount,0));
                    btnNotice.setVisibility(View.GONE);
                } else {
                    JsonObject jsonObject = QDGson.getGson().fromJson(s, JsonObject.class);
                    // A non-empty response must carry "groupid". The "users" array is optional.
                    String groupId = jsonObject.get("groupid").getAsString();
                    if (jsonObject.has("users")) {
                        JsonArray dataArr = jsonObject.getAsJsonArray("users");
                        initViews(groupId,dataArr);
                    } else {
                        // Without "users" the lists are still empty here, so both counts show 0
                        // and the list is left unchanged.
                        tvReadCount.setText(String.format(strReadCount,readList.size()));
                        tvUnreadCount.setText(String.format(strUnreadCount,unreadList.size()));
                    }
                }
            }

            @Override
            public void onFail(CharSequence error, Throwable t) {
                super.onFail(error, t);
                tvReadCount.setText(String.format(strReadCount,0));
                tvUnreadCount.setText(String.format(strUnreadCount,0));
            }
        });

    }

    private void initViews(String groupId,JsonArray dataArr) {
        List<QDGroupMember> allMemberList =QDGroupMemberHelper.getMembersByGroupId(groupId);

        // An "isopen" of 1 counts as read. Any other value counts as unread.
        for (int i = 0,len = dataArr.size(); i < len; i ++) {
            JsonObject data = dataArr.get(i).getAsJsonObject();
            String id = data.get("id").getAsString();
            int isopen = data.get("isopen").getAsInt();
            if (isopen == 1) {
                readList.add(id);
            } else {
                unreadList.add(id);
            }
        }
        tvReadCount.setText(String.format(strReadCount,readList.size()));
        tvUnreadCount.setText(String.format(strUnreadCount,unreadList.size()));

        // Response ids are matched against local group members by uid. Ids with no local member
        // are counted but not listed, so a count can exceed its list's length.
        for (QDGroupMember member : allMemberList) {
            if (readList.contains(member.getUid())) {
                readMemberList.add(member);
            }
            if (unreadList.contains(member.getUid())) {
                unreadMemberList.add(member);
            }
        }
        // The screen opens on the unread tab.
        updateListData(false);

    }

    @OnClick({R.id.tv_read_count, R.id.tv_unread_count, R.id.btn_notice})
    public void onClick(View v) {
        if (v.getId() == R.id.tv_read_count) {
            initCountUi();
            tvReadCount.setTextColor(getResources().getColor(R.color.colorBlack));
            updateListData(true);
        }
        if (v.getId() == R.id.tv_unread_count) {
            initCountUi();
            tvUnreadCount.setTextColor(getResources().getColor(R.color.colorBlack));
            updateListData(false);
        }
        if (v.getId() == R.id.btn_notice) {
            // The list itself is handed over through a static field rather than the intent.
            MsgReceiverActivity.memberList = unreadMemberList;
            Intent intent = new Intent(getContext(), MsgReceiverActivity.class);
            intent.putExtra("message", message);
            startActivity(intent);
        }
    }

    private void initCountUi() {
        tvReadCount.setTextColor(getResources().getColor(R.color.colorTextUnFocused));
        tvUnreadCount.setTextColor(getResources().getColor(R.color.colorTextUnFocused));
    }

    /**
     * true shows read members, false shows unread ones. The notice button is visible only on the
     * unread tab when it has members. An empty read list shows the "all unread" text, and an empty
     * unread list shows "all read".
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
                adapter.setData(readMemberList);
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
                adapter.setData(unreadMemberList);
                btnNotice.setVisibility(View.VISIBLE);
            }
        }
    }
}
