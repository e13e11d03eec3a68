/*
 * Screen of group administration rows for one group: appointing managers, handing over ownership,
 * and muting all members. start passes the group id as an extra. initData then loads the group and
 * the current user's member record from the local database and decides owner or manager status.
 * Only after that does it configure the three rows, since the first two read isOwner. Taps on the
 * manager and owner rows open other screens, while the mute switch sends the new flag to the
 * server and writes it locally at once.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.dao.QDGroup;
import com.eldanix.base.dao.QDGroupMember;
import com.eldanix.base.databases.QDGroupHelper;
import com.eldanix.base.databases.QDGroupMemberHelper;
import com.eldanix.base.manager.QDGroupManager;
import com.qd.eldanix.config.QDLanderInfo;
import com.qd.eldanix.holder.QDBaseInfoHolder;
import com.qd.eldanix.util.QDUtil;

public class GroupManagerSettingActivity extends StyleToolbarActivity {

    /**
     * The extra key groupId must match the key that initData reads.
     */
    public static void start(Context context, String groupId) {
        Intent starter = new Intent(context, GroupManagerSettingActivity.class);
        starter.putExtra("groupId", groupId);
        context.startActivity(starter);
    }

    /**
     * 设置管理员
     */
    @BindView(R.id.view_gi_set_manager)
    View viewSetManager;
    /**
     * 分隔线
     */
    @BindView(R.id.iv_divider)
    View ivDivider;
    /**
     * 全员禁言
     */
    @BindView(R.id.view_gi_banned)
    View viewBanned;
    /**
     * 转让群组
     */
    @BindView(R.id.view_gi_change_owner)
    View viewChangeOwner;
    /**
     * 视图设置管理员信息
     */
    @BindString(R.string.group_info_set_manager)
    String strSetManager;
    /**
     * 视图转让群组信息
     */
    @BindString(R.string.group_info_change_owner)
    String strChangeOwner;

    @BindString(R.string.group_inf_banned)
    String strBanned;

    /**
     * Loaded in initData from the local store, and updated in place when the mute switch toggles.
     */
    private QDGroup group;
    /**
     * 当前自己在群中的角色信息
     */
    private QDGroupMember selfMember;
    /**
     * 是否是群主
     */
    private boolean isOwner = false;
    /**
     * 是否是管理员
     */
    private boolean isManager = false;

    @Override
    protected IPresent createPresenter() {
        // There is no presenter; every action here calls the IM managers or starts activities
        // directly.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_group_manager_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String groupId = getIntent().getStringExtra("groupId");
        // The group must already be stored locally, because the result is dereferenced on the next
        // line without a null check.
        group = QDGroupHelper.getGroupById(groupId);
        selfMember = QDGroupMemberHelper.getMemberInfoByGroupIdAndUserId(group.getId(), QDLanderInfo.getInstance().getId());
        // This first guess at ownership compares the group's owner id with the logged-in user's
        // id, ignoring case. A member record found above overrides it.
        if (group.getOwnerId().equalsIgnoreCase(QDLanderInfo.getInstance().getId())) {
            isOwner = true;
        } else {
            isOwner = false;
        }
        // When a member record exists, its role wins. For example, a matching owner id with role 0
        // gives isOwner false. With no record, the owner-id comparison stands and isManager stays
        // false.
        if (selfMember != null) {
            int role = selfMember.getRole();
            if (role == 1) {
                //是管理员
                isOwner = false;
                isManager = true;
            } else if (role == 2) {
                //是群主
                isOwner = true;
                isManager = false;
            } else {
                isOwner = false;
                isManager = false;
            }
        }
        // These calls must run after the role checks, since the rows read isOwner.
        initSetManager();
        initChangeOwner();
        initBanned();
    }

    @OnClick({R.id.view_gi_set_manager, R.id.view_gi_change_owner})
    public void onClick(View view) {
        if (view.getId() == R.id.view_gi_set_manager) {
            SetUserManagerActivity.start(this, group.getId());
        } else if (view.getId() == R.id.view_gi_change_owner) {
            Intent intent = new Intent(getContext(), GroupMemberActivity.class);
            intent.putExtra("groupId", group.getId());
            // The member list opens in change-owner mode and also receives the caller's isOwner
            // value.
            intent.putExtra("groupMemberMode", GroupMemberActivity.MODE_CHANGE_OWNER);
            intent.putExtra("isOwner", isOwner);
            startActivity(intent);
        }
    }

    /***
     * 功能：初始化设置管理员
     */
    private void initSetManager() {
        // Only the owner sees this row; managers and plain members get GONE.
        if (isOwner) {
            viewSetManager.setVisibility(View.VISIBLE);
        } else {
            viewSetManager.setVisibility(View.GONE);
        }
        // The row's text, arrow and line are filled in whether or not the row is visible.
        QDBaseInfoHolder holder = new QDBaseInfoHolder(viewSetManager);
        holder.tvItemName.setText(strSetManager);
        holder.ivItemArrow.setVisibility(View.VISIBLE);
        holder.ivItemLine.setVisibility(View.VISIBLE);
    }

    /**
     * 功能：初始化转让群组
     */
    private void initChangeOwner() {
        if (isOwner) {
            viewChangeOwner.setVisibility(View.VISIBLE);
            // The divider follows this row's visibility.
            ivDivider.setVisibility(View.VISIBLE);
        } else {
            viewChangeOwner.setVisibility(View.GONE);
            ivDivider.setVisibility(View.GONE);
        }
        QDBaseInfoHolder holder = new QDBaseInfoHolder(viewChangeOwner);
        holder.tvItemName.setText(strChangeOwner);
        holder.ivItemArrow.setVisibility(View.VISIBLE);
        holder.ivItemLine.setVisibility(View.GONE);
    }

    /**
     * 功能：初始化全员禁言
     */
    private void initBanned() {
        // The mute row is shown for every role; nothing here limits it to the owner or a manager.
        viewBanned.setVisibility(View.VISIBLE);
        final QDBaseInfoHolder holder = new QDBaseInfoHolder(viewBanned);
        holder.tvItemName.setText(strBanned);
        holder.ivItemArrow.setVisibility(View.VISIBLE);
        holder.ivItemLine.setVisibility(View.GONE);
        //判断现在是否群禁言了
        if (group.getFlag() == QDGroup.FLAG_BANNED) {
            //在群禁言中
            holder.ivItemArrow.setImageResource(R.mipmap.im_switcher_open);
        } else {
            //不在群禁言中
            holder.ivItemArrow.setImageResource(R.mipmap.im_switcher_close);
        }
        // The arrow image doubles as the switch. FLAG_BANNED means muted and shows the open icon.
        holder.ivItemArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int flag;
                // oldFlag is captured before anything changes so that onError can restore it.
                final int oldFlag = group.getFlag();
                // Flag and icon flip at once, before the server answers, and flip back if it fails.
                if (group.getFlag() == QDGroup.FLAG_BANNED) {
                    // Turning the ban off writes 0. Any other current value, not only 0, switches
                    // to FLAG_BANNED.
                    flag = 0;
                    holder.ivItemArrow.setImageResource(R.mipmap.im_switcher_close);
                } else {
                    flag = QDGroup.FLAG_BANNED;
                    holder.ivItemArrow.setImageResource(R.mipmap.im_switcher_open);
                }
                QDGroupManager.getInstance().setGroupBanned(group.getId(), flag, new QDResultCallBack() {
                    // Success needs no work, because the flag and icon were already updated when
                    // the tap was handled.
                    @Override
                    public void onSuccess(Object data) {

                    }

                    @Override
                    public void onError(String info) {
                        group.setFlag(oldFlag);
                        QDGroupHelper.updateGroup(group);
                        // initBanned redraws the icon from the restored flag and attaches a fresh
                        // click listener to the arrow.
                        initBanned();
                        // The toast appends the server's error text to the generic operation-error
                        // string.
                        QDUtil.showToast(getContext(), getString(R.string.operation_error) + info);
                    }
                });
                // The stored flag is written as soon as the request is sent, so the next tap reads
                // the new value; a failed request restores the old one.
                group.setFlag(flag);
                QDGroupHelper.updateGroup(group);
            }
        });
    }
}
