/*
 * Shows a group's members and, depending on the integer groupMemberMode extra, lets the user
 * toggle managers, hand over ownership, pick members to remove, or pick one member to mention;
 * with any other mode a click opens the member's detail page. The presenter loads the sorted
 * member list, onNotifyDataChange hands it to the adapter, and one shared click listener branches
 * on mode. Roles are read the same way in the click handler and in convert: 2 is owner, 1 is
 * manager, anything else is a plain member. Removal picks and mention picks go back to the caller
 * through setResult and finish.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldanix.base.dao.QDGroupMember;
import com.eldanix.base.util.QDStringUtil;
import com.qd.eldanix.config.QDLanderInfo;
import com.qd.eldanix.util.QDUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员管理界面
 */
public class GroupMemberActivity extends RvToolbarActivity<GroupMemberPresenter, List<QDGroupMember>> {
    /**
     * Values of the groupMemberMode extra. Any other value, including the default 0, makes a row
     * click open the member's detail page.
     */
    public static final int MODE_SET_MANAGER = 1;
    public static final int MODE_CHANGE_OWNER = 2;
    public static final int MODE_DEL_MEMBER = 3;
    public static final int MODE_FOR_AT = 4;
    /**
     * Set from the groupId extra in createPresenter, and also passed to the member search screen.
     */
    private String groupId;
    private int mode;
    /**
     * Uids picked in MODE_DEL_MEMBER. Clicks toggle a uid in and out, and the list goes back to
     * the caller as selectedIdList.
     */
    private List<String> selectIdList = new ArrayList<>();
    /**
     * Whether the current user owns the group. It gates ownership transfer and whether managers
     * can be picked for removal, and it is cleared after a successful transfer.
     */
    private boolean isOwner;

    @Override
    protected GroupMemberPresenter createPresenter() {
        groupId = getIntent().getStringExtra("groupId");
        return new GroupMemberPresenter(groupId);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mode = getIntent().getIntExtra("groupMemberMode", 0);
        // Defaults to false, so a caller that omits isOwner cannot transfer ownership or pick
        // managers.
        isOwner = getIntent().getBooleanExtra("isOwner", false);
        ItemClickSupport.addTo(getRecyclerView()).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                // createAdapter builds a CommonRecyclerAdapter, so this cast holds and position
                // indexes its current data.
                final QDGroupMember groupUser = (QDGroupMember) ((CommonRecyclerAdapter) getAdapter()).getItem(position);
                if (mode == MODE_SET_MANAGER) {
                    int role = groupUser.getRole();
                    // A click toggles the role: a manager (1) is demoted by requesting role 0, the
                    // owner (2) is refused with a toast, and anyone else is promoted with role 1.
                    // The list changes only when the server replies, in setManager's callback.
                    if (role == 1)
                        setManager(groupUser.getGroupId(), groupUser.getUid(), 0);
                    else if (role == 2)
                        QDUtil.showToast(getContext(), "群主不能设置为管理员");
                    else
                        setManager(groupUser.getGroupId(), groupUser.getUid(), 1);
                } else if (mode == MODE_CHANGE_OWNER) {
                    // Clicks from non-owners do nothing, and changeOwner itself ignores a click on
                    // the current owner.
                    if (isOwner)
                        changeOwner(groupUser.getGroupId(), groupUser.getUid(), groupUser.getRole());
                } else if (mode == MODE_DEL_MEMBER) {
                    // Rows whose check icon is hidden in convert cannot be picked.
                    int role = groupUser.getRole();
                    // The owner can never be picked, and managers only when the current user is
                    // owner; for example, a manager tapping another manager's row does nothing.
                    if (role == 2 || (role == 1 && !isOwner))
                        return;
                    // getUid() returns a String, so this calls remove(Object) and drops that uid
                    // rather than an index. A second tap on the same row therefore unpicks it.
                    if (selectIdList.contains(groupUser.getUid()))
                        selectIdList.remove(groupUser.getUid());
                    else
                        selectIdList.add(groupUser.getUid());

                    // Full rebind, so convert redraws every check icon from selectIdList.
                    getAdapter().notifyDataSetChanged();
                } else if (mode == MODE_FOR_AT) {
                    // Compared with the logged-in user's id, ignoring case, so users cannot
                    // mention themselves.
                    if (groupUser.getUid().equalsIgnoreCase(QDLanderInfo.getInstance().getId())) {
                        QDUtil.showToast(getContext(), "不能选择自己");
                        return;
                    }
                    Intent intent = new Intent();
                    // The whole member object is returned under groupMember, so QDGroupMember must
                    // be Parcelable or Serializable for this putExtra overload to compile.
                    intent.putExtra("groupMember", groupUser);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent(getContext(), UserDetailActivity.class);
                    intent.putExtra("userId", groupUser.getUid());
                    startActivity(intent);
                }
            }
        });
        // Starts the first load through the presenter, whose provider reads members from local
        // storage.
        doRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_group_member;
    }

    /**
     * Replaces the adapter data on every load; isRefresh is ignored.
     */
    @Override
    public void onNotifyDataChange(boolean isRefresh, List<QDGroupMember> data) {
        ((CommonRecyclerAdapter) getAdapter()).setData(data);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new CommonRecyclerAdapter<QDGroupMember>(getContext(), R.layout.layout_im_contact_item) {
            @Override
            protected void convert(ViewHolder holder, QDGroupMember groupUser, int position) {
                PictureHelper.loadImPortrait((SimpleDraweeView) holder.getView(R.id.iv_item_icon), groupUser.getName(), groupUser.getIcon());
                holder.delegate().setText(R.id.tv_item_name, groupUser.getNickName());
                int role = groupUser.getRole();
                // The right-side label is the owner or manager string by role. For plain members
                // it is set blank explicitly, because recycled rows may still show an old label.
                if (role == 2)
                    holder.delegate().setText(R.id.tv_item_right_name, R.string.group_member_owner);
                else if (role == 1)
                    holder.delegate().setText(R.id.tv_item_right_name, R.string.group_member_manager);
                else
                    holder.delegate().setText(R.id.tv_item_right_name, "");

                // In delete mode the check icon appears only on rows the click handler accepts:
                // hidden for the owner, shown for managers only when the current user is owner,
                // and shown for everyone else.
                if (mode == MODE_DEL_MEMBER) {
                    if (role == 2)
                        holder.delegate().setVisibility(R.id.iv_item_check, View.GONE);
                    else if (role == 1) {
                        if (isOwner) {
                            // While a manager row is pickable, its manager label is blanked.
                            holder.delegate().setText(R.id.tv_item_right_name, "");
                            holder.delegate().setVisibility(R.id.iv_item_check, View.VISIBLE);
                        } else
                            holder.delegate().setVisibility(R.id.iv_item_check, View.GONE);
                    } else
                        holder.delegate().setVisibility(R.id.iv_item_check, View.VISIBLE);

                    if (selectIdList != null) {
                        // The icon mirrors whether the uid is in selectIdList, which is why clicks
                        // call notifyDataSetChanged after toggling.
                        if (selectIdList.contains(groupUser.getUid()))
                            holder.delegate().setImageResource(R.id.iv_item_check, R.drawable.ic_round_selected);
                        else
                            holder.delegate().setImageResource(R.id.iv_item_check, R.drawable.ic_round_unselected);
                    }
                } else {
                    // Outside delete mode, every row hides its check icon.
                    holder.delegate().setVisibility(R.id.iv_item_check, View.GONE);
                }
            }
        };
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false keeps the submit menu hidden, so the confirm action appears only in
        // MODE_DEL_MEMBER.
        return mode == MODE_DEL_MEMBER;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_sure:
                // With nothing picked, the screen stays open and shows a toast. Otherwise the uids
                // go back as selectedIdList and the screen closes.
                if (selectIdList.size() == 0)
                    QDUtil.showToast(this, "请先选择成员");
                else {
                    Intent intent = new Intent();
                    // The cast holds because selectIdList is created as an ArrayList and never
                    // reassigned.
                    intent.putStringArrayListExtra("selectedIdList", (ArrayList<String>) selectIdList);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        // The confirm item counts as handled even when nothing was picked.
        return true;
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.common_submit;
    }

    @OnClick(R.id.view_gm_search)
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // Opens the shared search screen in group-member mode, scoped to this group.
        bundle.putInt("searchType", SearchFragment.SEARCH_TYPE_GROUP_MEMBER);
        bundle.putString("groupId", groupId);
        SearchFragment.toSearch(getContext(), bundle);
    }

    /**
     * Sends the role change through the presenter. On success, only the matching row is patched in
     * place; the list is not reloaded.
     */
    public void setManager(String groupId, String id, int role) {
        getP().setManager(groupId, id, role, new LoadingStatusCallback<String>(getContext()) {
            @Override
            public void onSuccess(String uidAndRole) {
                CommonRecyclerAdapter<QDGroupMember> adapter = (CommonRecyclerAdapter<QDGroupMember>) getAdapter();
                // The reply is read as "uid,role". For example, "u42,1" finds the member whose uid
                // equals u42 (ignoring case) and sets its role to 1, converted with
                // QDStringUtil.strToInt.
                String[] parts = uidAndRole.split(",");
                for (QDGroupMember groupMember : adapter.getDatas()) {
                    if (groupMember.getUid().equalsIgnoreCase(parts[0])) {
                        groupMember.setRole(QDStringUtil.strToInt(parts[1]));
                        // Only the first matching member is updated.
                        break;
                    }
                }

                adapter.notifyDataSetChanged();
            }
        });
    }

    public void changeOwner(String groupId, String id, int role) {
        // Clicking the current owner (role 2) sends no request.
        if (role == 2)
            return;

        getP().changeOwner(groupId, id, new LoadingStatusCallback<String>(getContext()) {
            @Override
            public void onSuccess(String userId) {
                // The current user is no longer owner, which also blocks further transfers and
                // manager removal on this screen.
                isOwner = false;
                CommonRecyclerAdapter<QDGroupMember> adapter = (CommonRecyclerAdapter<QDGroupMember>) getAdapter();
                // One pass demotes the current user to plain member (0) and promotes the returned
                // userId to owner (2). Both checks run for every member, so there is no break.
                for (QDGroupMember groupMember : adapter.getDatas()) {
                    if (groupMember.getUid().equalsIgnoreCase(QDLanderInfo.getInstance().getId())) {
                        groupMember.setRole(0);
                    }

                    if (groupMember.getUid().equalsIgnoreCase(userId)) {
                        groupMember.setRole(2);
                    }
                }

                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
