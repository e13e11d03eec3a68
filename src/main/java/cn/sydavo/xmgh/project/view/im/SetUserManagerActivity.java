/*
 * Shows a group's owner and managers in a grid, followed by two extra action cells, and opens the
 * member picker or a user detail screen when a cell is tapped. onResume reloads the group and its
 * members from the local helpers every time the screen becomes visible, rebuilds managerList and
 * sets a new adapter, so changes made on the picker screen appear on return. The Adapter renders
 * from managerList directly, and the click handler locates the two action cells from the adapter's
 * count, so both depend on the adapter holding exactly managerList's rows.
 */
package cn.sydavo.xmgh.project.view.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.list.CommonListAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldanix.base.dao.QDGroup;
import com.eldanix.base.dao.QDGroupMember;
import com.eldanix.base.databases.QDGroupHelper;
import com.eldanix.base.databases.QDGroupMemberHelper;
import com.qd.eldanix.util.QDSortUtil;
import com.qd.eldanix.view.QDGridView;

import java.util.ArrayList;
import java.util.List;

public class SetUserManagerActivity extends StyleToolbarActivity {

    /**
     * Reused across resumes and cleared before each rebuild, so managers are never listed twice.
     */
    private List<QDGroupMember> managerList = new ArrayList<>();
    private List<String> excludedIdList = new ArrayList<>();
    private List<QDGroupMember> memberList;

    private QDGroup group;

    Adapter adapter;
    QDGridView gridView;

    public static void start(Activity activity, String groupId) {
        Intent intent = new Intent(activity, SetUserManagerActivity.class);
        intent.putExtra("groupId", groupId);
        activity.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The group id must be present in the launch intent; the group and its members are loaded
        // fresh on every resume.
        group = QDGroupHelper.getGroupById(getIntent().getStringExtra("groupId"));
        memberList = QDGroupMemberHelper.getMembersByGroupId(group.getId());
        managerList.clear();
        for (QDGroupMember member : memberList) {
            // Role 1 members are appended and role 2 members are inserted at the front. Example:
            // members A (role 1), B (role 2), C (role 0) give [B, A]; members with any other role
            // are left out.
            if (member.getRole() == 1) {
                managerList.add(member);
            } else if (member.getRole() == 2) {
                managerList.add(0, member);
            }
        }

        gridView = findViewById(R.id.gv_gi_grid);
        initGridView();
    }

    private void initGridView() {
        // A new adapter is created on every resume, so the grid always reflects the list rebuilt
        // just above.
        adapter = new Adapter(getContext());
        gridView.setAdapter(adapter);
        memberList = QDSortUtil.sortGroupMember(memberList);
        adapter.setData(managerList);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The two highest positions are the action cells. With 3 managers getCount returns
                // 5, so position 3 opens the picker for adding and position 4 the one for
                // removing; positions 0 to 2 are real managers.
                if (position == adapter.getCount() - 2) {
                    // 添加群成员
                    Intent intent = new Intent(getContext(), GroupMemberActivity.class);
                    intent.putExtra("groupId", group.getId());
                    intent.putExtra("groupMemberMode", GroupMemberActivity.MODE_SET_MANAGER);
                    intent.putExtra("isOwner", true);
                    startActivity(intent);
                } else if (position == adapter.getCount() - 1) {
                    // 删除群成员
                    Intent intent = new Intent(getContext(), GroupMemberActivity.class);
                    intent.putExtra("groupId", group.getId());
                    intent.putExtra("groupMemberMode", GroupMemberActivity.MODE_SET_MANAGER);
                    intent.putExtra("isOwner", true);
                    startActivity(intent);
                } else {
                    // 查看群成员详情
                    String uid = adapter.getItem(position).getUid();
                    Intent intent = new Intent(getContext(), UserDetailActivity.class);
                    intent.putExtra("userId", uid);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results whose code is not RESULT_OK are ignored before any request code is examined.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 103) {
            data.getParcelableArrayListExtra("selectedUserList");
        } else if (requestCode == 104) {
            data.getParcelableArrayListExtra("selectedUserList");
        }
    }

    @Override
    protected IPresent createPresenter() {
        // No presenter is used; every piece of data comes from the local group helpers.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_user_manager;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    class Adapter extends CommonListAdapter<QDGroupMember> {

        public Adapter(Context context) {
            super(context, R.layout.layout_group_member_item);
        }

        @Override
        protected void convert(ViewHolder holder, QDGroupMember groupMember, int position) {
            // Position managerList.size() is the add cell and the next one is the delete cell,
            // matching the two extra cells that getCount adds.
            if (position == managerList.size()) {
                holder.delegate().setImageResource(R.id.iv_item_icon, R.mipmap.im_group_member_add);
                holder.delegate().setText(R.id.tv_item_name, "");
            } else if (position == managerList.size() + 1) {
                holder.delegate().setImageResource(R.id.iv_item_icon, R.mipmap.im_group_member_delete);
                holder.delegate().setText(R.id.tv_item_name, "");
            } else {
                // The portrait is loaded from the member's name and icon, while the label shows
                // the nickname.
                QDGroupMember info = managerList.get(position);
                PictureHelper.loadImPortrait((SimpleDraweeView) holder.getView(R.id.iv_item_icon), info.getName(), info.getIcon());
                holder.delegate().setText(R.id.tv_item_name, info.getNickName());
            }
        }

        // Two extra cells at the end: add and delete
        @Override
        public int getCount() {
            return super.getCount() + 2;
        }

        @Override
        public QDGroupMember getItem(int position) {
            // Bounds-checked against the real data count, so the two extra action positions return
            // null instead of reading past the end of the data.
            int size = super.getCount();
            if (position < 0 || position >= size) {
                return null;
            }
            return super.getItem(position);
        }
    }
}
