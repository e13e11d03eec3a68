/*
 * Shows and edits one chat group's details, opened with a "groupId" extra naming a group that
 * QDGroupHelper must find. initData loads the group, its members and the current user's member
 * row, works out owner and manager rights, then builds the rows through initUI and registers for
 * group events. Taps either open other screens, some for a result that onActivityResult turns into
 * client calls, or flip switches that write to the local store. Group events reaching the
 * QDGroupCallBack methods update group, memberList, isOwner and isManager and redraw the affected
 * rows, while the inner Adapter draws the member grid with its add and delete cells.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.datasource.IMProvider;
import cn.sydavo.xmgh.project.utils.AppUtil;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.view.account.QDQRCodeActivity;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.list.CommonListAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDGroupCallBack;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.dao.QDConversation;
import com.eldanix.base.dao.QDGroup;
import com.eldanix.base.dao.QDGroupMember;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDConversationHelper;
import com.eldanix.base.databases.QDGroupHelper;
import com.eldanix.base.databases.QDGroupMemberHelper;
import com.eldanix.base.databases.QDMessageHelper;
import com.eldanix.base.manager.QDGroupManager;
import com.eldanix.base.manager.QDSelfInfoManager;
import com.eldanix.base.manager.listener.QDGroupCallBackManager;
import com.qd.eldanix.activity.QDComplaintTypeListActivity;
import com.qd.eldanix.config.QDLanderInfo;
import com.qd.eldanix.holder.QDBaseInfoHolder;
import com.qd.eldanix.util.QDSortUtil;
import com.qd.eldanix.util.QDUtil;
import com.qd.eldanix.view.QDAlertView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 讨论组详情
 */
@ContentLayout(R.layout.activity_im_group_info)
public class GroupInfoActivity extends StyleToolbarActivity implements
        QDGroupCallBack, QDAlertView.OnStringItemClickListener, IMProvider.ImAccountListener {


    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult, where each
     * one decides which returned extra is read and which client call is made.
     */
    public static final int REQUEST_NAME = 100;
    public static final int REQUEST_DESC = 101;
    public static final int REQUEST_NICKNAME = 102;
    public static final int REQUEST_ADD_MEMBER = 103;
    public static final int REQUEST_DEL_MEMBER = 104;
    public static final int REQUEST_EDIT_NOTICE = 105;//公告
    @BindView(R.id.view_gi_info)
    View viewInfo;
    @BindView(R.id.view_gi_name)
    View viewName;
    @BindView(R.id.view_gi_desc)
    View viewDesc;
    @BindView(R.id.view_gi_nickname)
    View viewNickName;
    @BindView(R.id.view_gi_notice)
    View viewNotice;
    @BindView(R.id.view_gi_history)
    View viewHistory;
    @BindView(R.id.view_gi_file)
    View viewFile;
    @BindView(R.id.view_gi_top)
    View viewTop;
    @BindView(R.id.view_gi_shield)
    View viewShield;
    @BindView(R.id.view_gi_manager)
    View viewGiManager;
    @BindView(R.id.view_gi_banned)
    View viewBanned;
    @BindView(R.id.view_gi_clear)
    View viewClear;
    @BindView(R.id.view_gi_set_manager)
    View viewSetManager;
    @BindView(R.id.view_gi_change_owner)
    View viewChangeOwner;
    @BindView(R.id.view_pi_complaint)
    View viewPiComplaint;


    @BindView(R.id.gv_gi_grid)
    GridView gvList;
    @BindView(R.id.tv_gi_btn)
    TextView tvGroupBtn;
    @BindView(R.id.iv_gi_space)
    ImageView ivSpace;
    /**
     * The group on screen, replaced as a whole by groupInfoChange and read by the rows and click
     * handlers at the moment they run.
     */
    private QDGroup group;
    /**
     * Set once the local chat history is cleared; onBackPressed turns it into RESULT_OK for the
     * caller.
     */
    private boolean isClear;
    /**
     * Local conversation for this group, looked up by the bare group id in initTop; null is
     * treated by the top switch the same as QDConversation.UNTOP.
     */
    private QDConversation conversation = null;
    /**
     * Rights of the current user, set in initData and changed by groupManagerChange and
     * groupOwnerChange; they decide which rows, arrows and grid cells appear, so each change must
     * be followed by redrawing those rows.
     */
    private boolean isOwner;
    private boolean isManager;
    /**
     * The current user's row in this group's member table; when it is null, isOwner comes only
     * from the group owner id and isManager stays false.
     */
    private QDGroupMember selfMember;
    /**
     * Current user's nickname in this group as shown by initNickName; set when the nickname editor
     * returns and again by nickNameChange.
     */
    private String nickName;
    /**
     * Full member list, replaced by its sorted form in initGridView; the grid shows only a prefix
     * of it, and Adapter.convert reads members from this field by position.
     */
    private List<QDGroupMember> memberList;
    private List<QDUser> selectedUserList;
    /**
     * Ids returned by the delete-member screen under "selectedIdList".
     */
    private List<String> delIdList;
    /**
     * Ids of all members at the moment the add picker opens; onActivityResult skips selected users
     * found here so current members are not added twice.
     */
    private List<String> excludedIdList = new ArrayList<>();
    /**
     * Switch icon of the top row, kept so the asynchronous top callbacks can change it after
     * initTop has returned.
     */
    private ImageView ivTopArrow;
    /**
     * Copy of group.getNotifyType() set by initShield and flipped by its click listener, which
     * reads this field rather than the group.
     */
    private int notifyType;
    /**
     * One bottom sheet shared by the delete or exit confirmation and the clear-history
     * confirmation; its single entry is swapped before each show, and onItemClick tells the cases
     * apart by that text.
     */
    private QDAlertView alertView;

    /**
     * Largest number of grid cells; for owners and managers it includes the add and delete cells,
     * see initGridView.
     */
    public static final int DEFAULT_COUNT = 20;
    private Adapter adapter;
    /**
     * Used for deleting or leaving the group: success closes the screen, failure shows the error
     * text and keeps it open.
     */
    private QDResultCallBack callBack = new QDResultCallBack() {
        @Override
        public void onError(String msg) {
            QDUtil.showToast(getContext(), strOperationError + msg);
        }

        @Override
        public void onSuccess(Object obj) {
            finish();
        }
    };

    /**
     * Used for edits that leave the screen open; success redraws nothing here, the rows are
     * refreshed by the matching group events handled below.
     */
    private QDResultCallBack keepOpenCallBack = new QDResultCallBack() {
        @Override
        public void onError(String msg) {
            QDUtil.showToast(getContext(), strOperationError + msg);
        }

        @Override
        public void onSuccess(Object obj) {
        }
    };
    /**
     * Reused request body for updateGroupInfo; cleared at the start of every result so a name edit
     * and a description edit are never sent together.
     */
    private Map<String, String> map = new HashMap<>();

    @BindString(R.string.group_info_title)
    String strTitle;
    @BindString(R.string.group_info_all_members)
    String strAllMember;
    @BindString(R.string.group_info_name)
    String strName;
    @BindString(R.string.group_info_desc)
    String strDesc;
    @BindString(R.string.group_info_nickname)
    String strNickName;
    @BindString(R.string.group_info_notice)
    String strNotice;
    @BindString(R.string.person_info_history)
    String strHistory;
    @BindString(R.string.group_info_file)
    String strFile;
    @BindString(R.string.group_info_top)
    String strTop;
    @BindString(R.string.group_info_shield)
    String strShield;
    @BindString(R.string.group_inf_banned)
    String strBanned;
    @BindString(R.string.group_info_banned_hint)
    String strBannedHint;
    @BindString(R.string.group_info_clear)
    String strClear;
    @BindString(R.string.group_info_set_manager)
    String strSetManager;
    @BindString(R.string.group_info_change_owner)
    String strChangeOwner;
    @BindString(R.string.group_info_del_group)
    String strDelGroup;
    @BindString(R.string.group_info_del_group_title)
    String strDelGroupTitle;
    @BindString(R.string.group_info_exit_group)
    String strExitGroup;
    @BindString(R.string.group_info_exit_group_title)
    String strExitGroupTitle;
    @BindString(R.string.group_info_clear_title)
    String strClearTitle;
    @BindString(R.string.group_info_clear_sure)
    String strClearSure;
    @BindString(R.string.group_notice_member_empty)
    String strEmptyMember;
    @BindString(R.string.operation_error)
    String strOperationError;
    @BindString(R.string.ace_client_ban_group_file)
    String strBanGroupFile;
    @BindString(R.string.group_info_sure)
    String strSure;
    @BindString(R.string.group_notice_issue_failed)
    String strIssueFailed;
    @BindString(R.string.group_notice_issue_success)
    String strIssueSuccess;

    /**
     * Builds all state before any row is drawn, since initUI reads isOwner, isManager, nickName
     * and memberList. A non-null member row overrides the owner id check: role 1 means manager,
     * role 2 owner, any other value neither. For example, a user whose id matches getOwnerId but
     * whose row has role 0 ends with isOwner false. The addCallBack here is paired with removeLast
     * in onDestroy.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        selectedUserList = new ArrayList<>();
        setTitle(strTitle);

        group = QDGroupHelper.getGroupById(getIntent().getStringExtra("groupId"));

        memberList = QDGroupMemberHelper.getMembersByGroupId(group.getId());
        // A null list from the store becomes an empty group, so the size calls and loops below
        // always have a list.
        if (memberList == null) {
            memberList = new ArrayList<>();
        }
        selfMember = QDGroupMemberHelper.getMemberInfoByGroupIdAndUserId(group.getId(), QDLanderInfo.getInstance().getId());

        //群主
        if (group.getOwnerId().equalsIgnoreCase(QDLanderInfo.getInstance().getId())) {
            isOwner = true;
        } else {
            isOwner = false;
        }

        if (selfMember != null) {
            nickName = selfMember.getNickName();
            //判断是否是管理员
            int role = selfMember.getRole();
            if (role == 1) {
                isOwner = false;
                isManager = true;
            } else if (role == 2) {
                isOwner = true;
                isManager = false;
            } else {
                isOwner = false;
                isManager = false;
            }
        }
        initUI();
        initAlertView();
        // Registered after the rows and the alert view exist, since the event callbacks below
        // redraw rows that initUI created.
        QDGroupCallBackManager.getInstance().addCallBack(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Draws every row from the current fields and is rerun in full by groupManagerChange, which
     * also builds new switch listeners in initTop, initShield and initBanned. initChangeOwner and
     * initSetManager label their rows but themselves set them GONE, so owners and others alike end
     * with both rows hidden.
     */
    private void initUI() {
        initInfo();
        initName();
        initDesc();
        initNickName();
        initNotice();
        initHistory();
        initFile();
        initTop();
        initShield();
        initBanned();
        initClear();
        initGiManager();
        initComplaint();

        //不是群主什么都不显示
        if (isOwner) {
            initChangeOwner();
            initSetManager();
        } else {
            viewSetManager.setVisibility(View.GONE);
            viewChangeOwner.setVisibility(View.GONE);
        }
        initGridView();
        // TYPE_ADMGROUP and TYPE_DEPT groups get no delete/exit button.
        if (group.getType() == QDGroup.TYPE_ADMGROUP || group.getType() == QDGroup.TYPE_DEPT) {
            tvGroupBtn.setVisibility(View.GONE);
        } else {
            tvGroupBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Built once with strSure as its only entry and this activity as listener; OnClick resets the
     * title and entry before each show.
     */
    private void initAlertView() {
        alertView = new QDAlertView.Builder().setContext(getContext()).setStyle(QDAlertView.Style.Bottom).setSelectList(strSure).
                setOnStringItemClickListener(this).build();
    }

    /**
     * Also sets the bottom button text, delete for owners and exit for others, so it must run
     * again whenever isOwner changes, as groupOwnerChange does. The count is the size of the full
     * memberList, not of the capped grid.
     */
    private void initInfo() {
        if (isOwner) {
            tvGroupBtn.setText(strDelGroup);
        } else {
            tvGroupBtn.setText(strExitGroup);
        }
        QDBaseInfoHolder holder = new QDBaseInfoHolder(viewInfo);
        holder.tvItemName.setText(strAllMember);
        holder.tvItemInfo.setText("" + memberList.size());
        holder.ivItemArrow.setVisibility(View.VISIBLE);
    }

    /**
     * The arrow only hints that editing is possible; OnClick applies the same owner-or-manager
     * check before opening the editor.
     */
    private void initName() {
        QDBaseInfoHolder holder = new QDBaseInfoHolder(viewName);
        holder.tvItemName.setText(strName);
        holder.tvItemInfo.setText(group.getName());
        if (isOwner || isManager) {
            holder.ivItemArrow.setVisibility(View.VISIBLE);
        } else {
            holder.ivItemArrow.setVisibility(View.GONE);
        }
        holder.ivItemLine.setVisibility(View.VISIBLE);
    }

    /**
     * The arrow follows the owner-or-manager rule, but the row opens the editor for everyone and
     * passes the rights on as "isEdit".
     */
    private void initDesc() {
        QDBaseInfoHolder holder = new QDBaseInfoHolder(viewDesc);
        holder.tvItemName.setText(strDesc);
        holder.tvItemInfo.setText(group.getDesc());

        if (isOwner || isManager) {
            holder.ivItemArrow.setVisibility(View.VISIBLE);
        } else {
            holder.ivItemArrow.setVisibility(View.GONE);
        }
        holder.ivItemLine.setVisibility(View.VISIBLE);
    }

    /**
     * Any member may set their own nickname, so the arrow is shown for all; the text is whatever
     * nickName holds, which stays unset when selfMember was null.
     */
    private void initNickName() {
        QDBaseInfoHolder holder = new QDBaseInfoHolder(viewNickName);
        holder.tvItemName.setText(strNickName);
        holder.tvItemInfo.setText(nickName);
        holder.ivItemArrow.setVisibility(View.VISIBLE);
        holder.ivItemLine.setVisibility(View.VISIBLE);
    }

    private void initNotice() {
        QDBaseInfoHolder holder = new QDBaseInfoHolder(viewNotice);
        holder.tvItemName.setText(strNotice);
        holder.ivItemArrow.setVisibility(View.VISIBLE);
        holder.ivItemLine.setVisibility(View.VISIBLE);
    }

    private void initHistory() {
        QDBaseInfoHolder holder = new QDBaseInfoHolder(viewHistory);
        holder.tvItemName.setText(strHistory);
        holder.ivItemArrow.setVisibility(View.VISIBLE);
        holder.ivItemLine.setVisibility(View.VISIBLE);
    }

    private void initFile() {
        QDBaseInfoHolder holder = new QDBaseInfoHolder(viewFile);
        holder.tvItemName.setText(strFile);
        holder.ivItemArrow.setVisibility(View.VISIBLE);
        holder.ivItemLine.setVisibility(View.GONE);

    }


    /**
     * Shows whether the group's conversation is topped, with a missing local conversation counting
     * as not topped. The click picks set or remove from the conversation field, so that field must
     * match the last successful change.
     */
    private void initTop() {
        QDBaseInfoHolder holder = new QDBaseInfoHolder(viewTop);
        holder.tvItemName.setText(strTop);
        ivTopArrow = holder.ivItemArrow;
        holder.ivItemArrow.setVisibility(View.VISIBLE);
        conversation = QDConversationHelper.getConversationById(group.getId());
        if (conversation == null) {
            holder.ivItemArrow.setImageResource(R.mipmap.ic_switch_close);
        } else {
            if (conversation.getIsTop() == QDConversation.TOP) {
                holder.ivItemArrow.setImageResource(R.mipmap.ic_switch_open);
            } else {
                holder.ivItemArrow.setImageResource(R.mipmap.ic_switch_close);
            }
        }
        holder.ivItemLine.setVisibility(View.VISIBLE);
        holder.ivItemArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a non-null topped conversation reaches removeGroupTop, which depends on
                // that to call methods on it.
                if (conversation == null || conversation.getIsTop() == QDConversation.UNTOP) {
                    setGroupTop();
                } else {
                    removeGroupTop();
                }
            }
        });

    }

    /**
     * Sends the chat id built from "group" and the group id, while the local conversation is keyed
     * by the bare group id. Only success changes the icon and the local store; a failure changes
     * nothing and shows nothing. When no local conversation existed, one is created with the
     * current time so the group can be stored as topped.
     */
    private void setGroupTop() {
        QDSelfInfoManager.getInstance().setConversationTop(QDUtil.getChatId("group", group.getId()), new QDResultCallBack() {
            @Override
            public void onError(String s) {

            }

            @Override
            public void onSuccess(Object o) {
                ivTopArrow.setImageResource(R.mipmap.ic_switch_open);
                if (conversation == null || conversation.getIsTop() == QDConversation.UNTOP) {
                    if (conversation == null) {
                        conversation = new QDConversation();
                        conversation.setId(group.getId());
                        conversation.setName(group.getName());
                        conversation.setType(QDConversation.TYPE_GROUP);
                        conversation.setIsTop(QDConversation.TOP);
                        conversation.setTime(System.currentTimeMillis());
                    } else {
                        conversation.setIsTop(QDConversation.TOP);
                    }
                }
                // Saved in both cases, whether the conversation was just created or only had its
                // flag changed.
                QDConversationHelper.insertConversation(conversation);
            }
        });

    }

    /**
     * Counterpart of setGroupTop, reached only when conversation is non-null; only success flips
     * the flag, the icon and the stored record.
     */
    private void removeGroupTop() {

        QDSelfInfoManager.getInstance().removeConversationTop(QDUtil.getChatId("group",
                group.getId()), new QDResultCallBack() {
            @Override
            public void onError(String s) {

            }

            @Override
            public void onSuccess(Object o) {
                conversation.setIsTop(QDConversation.UNTOP);
                ivTopArrow.setImageResource(R.mipmap.ic_switch_close);
                QDConversationHelper.insertConversation(conversation);
            }
        });

    }

    /**
     * Reads the notify type from group on every call, so groupNotifyChange and the failure path
     * below redraw the row just by calling it again; each call builds a new holder and a new click
     * listener.
     */
    private void initShield() {
        final QDBaseInfoHolder holder = new QDBaseInfoHolder(viewShield);
        holder.tvItemName.setText(strShield);
        holder.ivItemArrow.setVisibility(View.VISIBLE);
        notifyType = group.getNotifyType();

        if (isManager || isOwner) {
            holder.ivItemLine.setVisibility(View.VISIBLE);
        } else {
            holder.ivItemLine.setVisibility(View.GONE);
        }

        if (notifyType == QDGroup.NOTIFY_ON) {
            holder.ivItemArrow.setImageResource(R.mipmap.ic_switch_close);
        } else {
            holder.ivItemArrow.setImageResource(R.mipmap.ic_switch_open);
        }

        holder.ivItemLine.setVisibility(View.VISIBLE);

        holder.ivItemArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The switch and local state flip before the server replies. The new value is
                // stored locally at once and restored if setNotifyType fails. NOTIFY_ON shows
                // the switch closed and NOTIFY_OFF shows it open.
                final int oldType = notifyType;
                if (notifyType == QDGroup.NOTIFY_ON) {
                    holder.ivItemArrow.setImageResource(R.mipmap.ic_switch_open);
                    group.setNotifyType(QDGroup.NOTIFY_OFF);
                    notifyType = QDGroup.NOTIFY_OFF;
                } else {
                    holder.ivItemArrow.setImageResource(R.mipmap.ic_switch_close);
                    group.setNotifyType(QDGroup.NOTIFY_ON);
                    notifyType = QDGroup.NOTIFY_ON;
                }
                // Example: with NOTIFY_ON, a tap shows the open icon and stores NOTIFY_OFF; if the
                // server fails, onError writes NOTIFY_ON back to group and the store, and
                // initShield redraws the closed icon from it.
                QDClient.getInstance().setNotifyType(group.getId(), notifyType, new QDResultCallBack() {
                    @Override
                    public void onError(String s) {
                        group.setNotifyType(oldType);
                        QDGroupHelper.updateGroup(group);
                        initShield();
                        QDUtil.showToast(getContext(), strOperationError + s);
                    }

                    @Override
                    public void onSuccess(Object o) {

                    }
                });
                // Runs right after the request is sent, before any reply, so the store holds the
                // new value until onError puts back the old one.
                QDGroupHelper.updateGroup(group);
            }
        });

    }

    /**
     * The row is set GONE at the start of every call, including calls from groupBannedChange; the
     * switch below is still prepared to match group.getFlag().
     */
    private void initBanned() {
        viewBanned.setVisibility(View.GONE);
        final QDBaseInfoHolder holder = new QDBaseInfoHolder(viewBanned);
        holder.tvItemName.setText(strBanned);
        holder.ivItemArrow.setVisibility(View.VISIBLE);
        holder.ivItemLine.setVisibility(View.VISIBLE);

        if (group.getFlag() != QDGroup.FLAG_BANNED) {
            holder.ivItemArrow.setImageResource(R.mipmap.ic_switch_close);
        } else {
            holder.ivItemArrow.setImageResource(R.mipmap.ic_switch_open);
        }

        holder.ivItemArrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //开启状态
                int state = group.getFlag();
                // FLAG_BANNED is the open state. The toggle is applied to the icon, the group and
                // the local store without waiting for setGroupBanned to answer.
                if (state == QDGroup.FLAG_BANNED) {
                    // Turning the ban off writes 0, whatever non-banned value the flag held
                    // before.
                    state = 0;
                    holder.ivItemArrow.setImageResource(R.mipmap.ic_switch_close);
                } else {
                    //关闭状态
                    state = QDGroup.FLAG_BANNED;
                    holder.ivItemArrow.setImageResource(R.mipmap.ic_switch_open);
                }
                QDGroupManager.getInstance().setGroupBanned(group.getId(), state, new QDResultCallBack() {
                    @Override
                    public void onError(String s) {

                    }

                    @Override
                    public void onSuccess(Object o) {

                    }
                });
                group.setFlag(state);
                QDGroupHelper.updateGroup(group);
            }
        });

    }

    /**
     * Only labels the row; the confirmation sheet is shown from OnClick and acted on in
     * onItemClick.
     */
    private void initClear() {
        QDBaseInfoHolder holder = new QDBaseInfoHolder(viewClear);
        holder.tvItemName.setText(strClear);
        holder.ivItemArrow.setVisibility(View.VISIBLE);
    }

    /**
     * Shown only to owners and managers; groupOwnerChange reruns it after rights move.
     */
    private void initGiManager() {
        if (!isOwner && !isManager) {
            viewGiManager.setVisibility(View.GONE);
        } else {
            QDBaseInfoHolder holder = new QDBaseInfoHolder(viewGiManager);
            holder.tvItemName.setText("群管理");
            holder.ivItemArrow.setVisibility(View.VISIBLE);
            holder.ivItemLine.setVisibility(View.VISIBLE);
            viewGiManager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Labels the set-manager row but leaves it GONE, so its OnClick case can only fire if
     * something else makes the row visible.
     */
    private void initSetManager() {
        viewSetManager.setVisibility(View.GONE);

        QDBaseInfoHolder holder = new QDBaseInfoHolder(viewSetManager);
        holder.tvItemName.setText(strSetManager);
        holder.ivItemArrow.setVisibility(View.VISIBLE);
        holder.ivItemLine.setVisibility(View.VISIBLE);
    }

    /**
     * Labels the change-owner row and, like initSetManager, leaves it GONE.
     */
    private void initChangeOwner() {
        viewChangeOwner.setVisibility(View.GONE);
        QDBaseInfoHolder holder = new QDBaseInfoHolder(viewChangeOwner);
        holder.tvItemName.setText(strChangeOwner);
        holder.ivItemArrow.setVisibility(View.VISIBLE);
    }

    /**
     * Shown to every member; OnClick opens the complaint type list for this group.
     */
    private void initComplaint() {
        QDBaseInfoHolder holder = new QDBaseInfoHolder(viewPiComplaint);
        holder.tvItemName.setText("投诉");
        holder.ivItemArrow.setVisibility(View.VISIBLE);
    }

    /**
     * The adapter is created once and reused. memberList is replaced by its sorted form, then the
     * adapter gets a prefix of that same list, starting at index 0; Adapter.convert reads members
     * from memberList by position, which matches the adapter data only because of this. setVisible
     * decides whether one trailing cell or two follow the members.
     */
    private void initGridView() {
        if (adapter == null) {
            adapter = new Adapter(getContext());
            gvList.setAdapter(adapter);
        }
        memberList = QDSortUtil.sortGroupMember(memberList);
        adapter.setVisible(isManager || isOwner);
        //最多显示20个，第十九个是加号，第二十个是减号
        if ((isOwner || isManager) && group.getType() != QDGroup.TYPE_DEPT) {
            // Owners and managers get at most 18 members, so the two button cells bring the grid
            // to 20. For example, 25 members give 18 faces, then add, then delete. For TYPE_DEPT
            // groups and ordinary members the cap is 20 members, and the adapter still appends its
            // trailing slots.
            if (memberList.size() > (DEFAULT_COUNT - 2)) {
                adapter.setData(memberList.subList(0, (DEFAULT_COUNT - 2)));
            } else {
                adapter.setData(memberList);
            }
        } else {
            //最多显示20个成员，末尾是加号
            if (memberList.size() > DEFAULT_COUNT) {
                adapter.setData(memberList.subList(0, DEFAULT_COUNT));
            } else {
                adapter.setData(memberList);
            }
        }
    }

    /**
     * Maps a grid position to an action using adapter.getCount(), which already counts the
     * trailing cells. For owners and managers with 5 members the count is 7: positions 0 to 4 open
     * user details, 5 the add picker and 6 the delete screen. For other members the count is 6 and
     * position 5 opens the add picker.
     */
    @OnItemClick(R.id.gv_gi_grid)
    public void OnItemClick(int position) {
        if (isManager || isOwner) {
            if (position == adapter.getCount() - 2) {
                // Built from the full memberList, not just the members shown, so every current
                // member is skipped when the picker returns.
                excludedIdList.clear();
                for (QDGroupMember member : memberList) {
                    excludedIdList.add(member.getUid());
                }
                Intent intent = new Intent(getContext(), CreateGroupActivityNew.class);
                intent.putExtra("KEY_TYPE", "KEY_4_GROUP_ADD_USER");
                startActivityForResult(intent, REQUEST_ADD_MEMBER);
            } else if (position == adapter.getCount() - 1) {
                Intent intent = new Intent(getContext(), GroupMemberActivity.class);
                intent.putExtra("groupId",
                        group.getId());
                intent.putExtra("isOwner", isOwner);
                // MODE_DEL_MEMBER is opened for result. onActivityResult expects the chosen ids
                // under "selectedIdList".
                intent.putExtra("groupMemberMode", GroupMemberActivity.MODE_DEL_MEMBER);
                startActivityForResult(intent, REQUEST_DEL_MEMBER);
            } else {
                // Positions below the two button cells fall inside the adapter data, so getItem
                // returns a member here.
                String userId = adapter.getItem(position).getUid();
                Intent intent = new Intent(getContext(),
                        UserDetailActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
            }

        } else {
            // Ordinary members get only one extra cell, the add cell, in the last position.
            if (position < adapter.getCount() - 1) {
                String userId = adapter.getItem(position).getUid();
                Intent intent = new Intent(getContext(),
                        UserDetailActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
            } else {
                excludedIdList.clear();
                for (QDGroupMember member : memberList) {
                    excludedIdList.add(member.getUid());
                }
                Intent intent = new Intent(getContext(), CreateGroupActivityNew.class);
                intent.putExtra("KEY_TYPE", "KEY_4_GROUP_ADD_USER");
                // This path also hands the picker a copy of the member ids under "USER_ID".
                intent.putExtra("USER_ID", new ArrayList<>(excludedIdList));
                startActivityForResult(intent, REQUEST_ADD_MEMBER);
            }
        }
    }

    /**
     * One handler for the row taps; each case reads the group and rights at tap time, so it sees
     * changes made by the group callbacks. Cases started for a result pair with the request codes
     * handled in onActivityResult; the rest just open a screen.
     */
    @OnClick({R.id.view_gi_info, R.id.view_gi_name, R.id.view_gi_desc,
            R.id.view_gi_nickname, R.id.view_gi_notice, R.id.view_gi_history,
            R.id.view_gi_file, R.id.view_gi_manager,
            R.id.tv_gi_btn, R.id.view_gi_clear, R.id.view_gi_set_manager,
            R.id.view_gi_change_owner, R.id.view_pi_complaint, R.id.ll_user_qr_code, R.id.tv_clear})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.view_gi_info:
                Intent intent = new Intent(getContext(),
                        GroupMemberActivity.class);
                intent.putExtra("groupId",
                        group.getId());
                startActivity(intent);
                break;
            case R.id.view_gi_name:
                //群主和管理员才能修改群名称
                if (isOwner || isManager) {
                    Intent nameIntent = new Intent(getContext(),
                            ModifyInfoActivity.class);
                    nameIntent.putExtra("titleName",
                            strName);
                    nameIntent.putExtra("modifyInfo",
                            group.getName());
                    startActivityForResult(nameIntent, REQUEST_NAME);
                }
                break;
            case R.id.view_gi_desc:
                Intent descIntent = new Intent(getContext(),
                        ModifyInfoActivity.class);
                descIntent.putExtra("titleName",
                        strDesc);
                descIntent.putExtra("modifyInfo",
                        group.getDesc());

                // Everyone can open the description; the editor gets "isEdit" to decide whether it
                // may be changed.
                descIntent.putExtra("isEdit", isOwner || isManager);
                startActivityForResult(descIntent, REQUEST_DESC);
                break;
            case R.id.view_gi_nickname:
                Intent nicknameIntent = new Intent(getContext(),
                        ModifyInfoActivity.class);
                nicknameIntent.putExtra("titleName",
                        strNickName);
                nicknameIntent.putExtra("modifyInfo",
                        nickName);
                // No rights check, since each member edits only their own nickname; the result
                // comes back as REQUEST_NICKNAME.
                startActivityForResult(nicknameIntent, REQUEST_NICKNAME);
                break;
            case R.id.view_gi_notice:
                Intent noticeIntent = new Intent(getContext(),
                        GroupNoticeListActivity.class);
                noticeIntent.putExtra("groupId",
                        group.getId());
                if (isOwner || isManager) {
                    noticeIntent.putExtra("isEdit",
                            true);
                } else {
                    noticeIntent.putExtra("isEdit",
                            false);
                }
                startActivity(noticeIntent);
                break;
            case R.id.view_gi_history:
                Bundle bundle = new Bundle();
                // History search receives the group id both as the group and as the chat id.
                bundle.putInt("searchType", SearchAllFragment4GroupChat.SEARCH_TYPE_GROUP_HISTORY);
                bundle.putString("groupId",
                        group.getId());
                bundle.putString("chatId",
                        group.getId());

                SearchAllFragment4GroupChat.toSearch(getContext(), bundle);

                break;
            case R.id.view_gi_file:
                // When isHaveClientAce(8) returns true, the file screen is not opened and
                // strBanGroupFile is shown; otherwise the file screen gets "isModify" for owners
                // and managers.
                if (!QDUtil.isHaveClientAce(8)) {
                    Intent fileIntent = new Intent(getContext(),
                            GroupFileActivity.class);
                    fileIntent.putExtra("groupId",
                            group.getId());
                    fileIntent
                            .putExtra("isModify", isOwner
                                    || isManager);
                    startActivity(fileIntent);
                } else {
                    QDUtil.showToast(getContext(), strBanGroupFile);
                }

                break;
            case R.id.view_gi_manager:
                GroupManagerSettingActivity.start(getContext(), group.getId());
                break;
            // Both clear entries share one path: the sheet is retitled and given strClearSure, and
            // onItemClick treats any entry other than strSure as the clear choice.
            case R.id.tv_clear:
            case R.id.view_gi_clear:
                alertView.setTitle(strClearTitle);
                alertView.setSelectList(strClearSure);
                alertView.show();
                break;
            case R.id.view_gi_set_manager:
                Intent managerIntent = new Intent(getContext(), GroupMemberActivity.class);
                managerIntent.putExtra("groupId",
                        group.getId());
                managerIntent.putExtra("groupMemberMode", GroupMemberActivity.MODE_SET_MANAGER);
                startActivity(managerIntent);
                break;
            case R.id.view_gi_change_owner:
                Intent ownerIntent = new Intent(getContext(), GroupMemberActivity.class);
                ownerIntent.putExtra("groupId",
                        group.getId());
                ownerIntent.putExtra("groupMemberMode", GroupMemberActivity.MODE_CHANGE_OWNER);
                ownerIntent.putExtra("isOwner", isOwner);
                startActivity(ownerIntent);

                break;
            // The sheet is reset to strSure here, so one last used for clearing does not keep the
            // clear entry.
            case R.id.tv_gi_btn:
                String title;
                if (isOwner) {
                    title = strDelGroupTitle;
                } else {
                    title = strExitGroupTitle;
                }
                alertView.setTitle(title);
                alertView.setSelectList(strSure);
                alertView.show();
                break;
            case R.id.view_pi_complaint:
                Intent complaintIntent = new Intent(getContext(), QDComplaintTypeListActivity.class);
                complaintIntent.putExtra("isGroup", true);
                complaintIntent.putExtra("chatId", group.getId());
                startActivity(complaintIntent);
                break;
            // Opens the QR code screen for this group, keyed by "groupId".
            case R.id.ll_user_qr_code:
                Intent usrQRCodeIntent = new Intent(this, QDQRCodeActivity.class);
                usrQRCodeIntent.putExtra("groupId", group.getId());
                startActivity(usrQRCodeIntent);
                break;
        }
    }

    /**
     * Only RESULT_OK results are handled, and each reads its payload from data, so every result
     * screen must return an Intent with the extras named below. Name and description go through
     * updateGroupInfo under "name" and "intro"; nickname, members and notice each have their own
     * client call. All but the notice use keepOpenCallBack, leaving the screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        map.clear();
        if (resultCode == RESULT_OK) {
            String modifyInfo = data.getStringExtra("modifyInfo");
            switch (requestCode) {
                case REQUEST_NAME:
                    map.put("name", modifyInfo);
                    QDClient.getInstance().updateGroupInfo(group.getId(), map, keepOpenCallBack);
                    break;
                case REQUEST_DESC:
                    map.put("intro", modifyInfo);
                    QDClient.getInstance().updateGroupInfo(group.getId(), map, keepOpenCallBack);
                    break;
                case REQUEST_NICKNAME:
                    // The field changes before the server answers, but this case does not redraw
                    // the row; initNickName runs again from nickNameChange.
                    nickName = modifyInfo;
                    QDClient.getInstance().updateNickName(group.getId(), modifyInfo, keepOpenCallBack);
                    break;
                case REQUEST_ADD_MEMBER:
                    selectedUserList = data.getParcelableArrayListExtra("selectedUserList");
                    // An empty selection only shows a toast and sends nothing.
                    if (selectedUserList.size() == 0) {
                        QDUtil.showToast(getContext(), strEmptyMember);
                    } else {
                        List<QDGroupMember> newMemberList = new ArrayList<>();
                        for (QDUser user : selectedUserList) {
                            // 排除已在群里的成员
                            if (excludedIdList.contains(user.getId())) {
                                continue;
                            }
                            QDGroupMember member = new QDGroupMember();
                            member.setGroupId(group.getId());
                            member.setGroupName(group.getName());
                            // New members start with role 0, the plain-member value this class
                            // also uses when a manager loses rights.
                            member.setRole(0);
                            member.setNickName(user.getName());
                            member.setIcon(user.getPic());
                            member.setUid(user.getId());
                            member.setName(user.getName());
                            newMemberList.add(member);
                        }
                        // The limit counts current members plus the new ones left after duplicates
                        // are skipped; with a limit of 10, 8 members and 3 new users are refused
                        // as a whole, while 8 and 2 go through.
                        if (memberList.size() + newMemberList.size() > AppUtil.getGroupMaxMemberCount()) {
                            QDUtil.showToast(getContext(), getString(R.string.number_exceeding_limit));
                        } else {
                            // If every selected user was already a member, nothing is sent and
                            // nothing is shown.
                            if (newMemberList.size() > 0) {
                                QDClient.getInstance().addGroupMember(
                                        group.getId(), newMemberList, keepOpenCallBack);
                            }
                        }
                    }
                    break;
                case REQUEST_DEL_MEMBER:
                    delIdList = data.getStringArrayListExtra("selectedIdList");
                    // Ids are joined with commas and the last comma cut off, so ["a", "b"] becomes
                    // "a,b".
                    StringBuilder builder = new StringBuilder();
                    for (String id : delIdList) {
                        builder.append(id);
                        builder.append(",");
                    }
                    String deleteIds = builder.toString().substring(0, builder.toString().length() - 1);
                    QDClient.getInstance().removeGroupMember(group.getId(), deleteIds, keepOpenCallBack);
                    break;

                case REQUEST_EDIT_NOTICE:
                    final String notice = data.getStringExtra("groupNotice");
                    // This call has its own callback: only success writes the notice into the
                    // group and the local store.
                    QDClient.getInstance().issueNotice(group.getId(), notice, new QDResultCallBack() {
                        @Override
                        public void onError(String s) {
                            QDUtil.showToast(getContext(), strIssueFailed + s);
                        }

                        @Override
                        public void onSuccess(Object o) {
                            group.setNotice(notice);
                            QDGroupHelper.updateGroup(group);
                            QDUtil.showToast(getContext(), strIssueSuccess);
                        }
                    });
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    /**
     * Toolbar back takes the same path as the system back key, so the caller gets a result code
     * either way.
     */
    @Override
    public void onNavigationBack() {
        onBackPressed();
    }

    /**
     * Tells the caller whether the chat history was cleared: RESULT_OK after a clear,
     * RESULT_CANCELED otherwise.
     */
    @Override
    public void onBackPressed() {
        if (isClear) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();

    }

    /**
     * Undoes the addCallBack from initData through removeLast, which is given no reference to this
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        QDGroupCallBackManager.getInstance().removeLast();
    }

    /**
     * This screen has no presenter; it calls the client and the local store directly.
     */
    @Override
    protected IPresent createPresenter() {
        return null;
    }

    /**
     * A null group reported for this id closes the screen; other changes and the addOrRemove flag
     * are not read.
     */
    @Override
    public void groupChange(String groupId, QDGroup group, boolean addOrRemove) {
        if (group == null && groupId.equalsIgnoreCase(this.group.getId())) {
            finish();
        }
    }

    /**
     * Reloads the whole list from the local member store rather than appending, then redraws the
     * grid and count; the members argument is not read.
     */
    @Override
    public void groupMemberAdd(String groupId, List<QDGroupMember> members) {
        if (groupId.equalsIgnoreCase(group.getId())) {
            memberList = QDGroupMemberHelper.getMembersByGroupId(group.getId());
            initGridView();
            initInfo();
        }
    }

    /**
     * Filters in memory instead of reloading from the store. Example: members a, b and c with
     * uidList [b] leave a and c, and the count row then shows 2.
     */
    @Override
    public void groupMemberDelete(String groupId, List<String> uidList) {
        if (groupId.equalsIgnoreCase(group.getId())) {
            // This list collects the members that remain after removing the uids in uidList.
            List<QDGroupMember> remainingList=new ArrayList<>();
            for(QDGroupMember groupMember:memberList){
                if(!uidList.contains(groupMember.getUid())){
                    remainingList.add(groupMember);
                }
            }
            memberList = remainingList;
            // The remaining list goes through initGridView, which sorts and caps it.
            initGridView();
            initInfo();
        }
    }

    /**
     * Replaces the whole group object but redraws only the name and description rows; the other
     * rows keep what they last drew until their own calls run.
     */
    @Override
    public void groupInfoChange(String groupId, QDGroup newGroup) {
        if (groupId.equalsIgnoreCase(group.getId())) {
            group = newGroup;
            initName();
            initDesc();
        }
    }

    /**
     * Ban changes for single members leave this screen unchanged.
     */
    @Override
    public void groupMemberBannedChange(String groupId, String uid, int banned) {

    }

    /**
     * Updates the first member whose uid matches ignoring case, then redraws the grid; the
     * nickname row is redrawn only when the uid is the current user's.
     */
    @Override
    public void nickNameChange(String groupId, String uid, String newName) {
        if (groupId.equalsIgnoreCase(group.getId())) {
            for (QDGroupMember member : memberList) {
                if (member.getUid().equalsIgnoreCase(uid)) {
                    member.setNickName(newName);
                    break;
                }
            }
            if (uid.equalsIgnoreCase(QDLanderInfo.getInstance().getId())) {
                nickName = newName;
                initNickName();
            }
            initGridView();
        }
    }

    /**
     * Sets the current user's manager flag when the uid is theirs, gives the matching member role
     * 1 or 0, re-sorts, then reruns the whole initUI, since manager rights change rows, arrows and
     * grid cells. isOwner is not touched here.
     */
    @Override
    public void groupManagerChange(String groupId, String uid, boolean isAdmin) {
        if (groupId.equalsIgnoreCase(group.getId())) {
            if (uid.equalsIgnoreCase(QDLanderInfo.getInstance().getId())) {
                if (isAdmin) {
                    isManager = true;
                } else {
                    isManager = false;
                }
            }
            for (QDGroupMember member : memberList) {
                if (member.getUid().equalsIgnoreCase(uid)) {
                    if (isAdmin) {
                        member.setRole(1);
                    } else {
                        member.setRole(0);
                    }
                    break;
                }
            }
            memberList = QDSortUtil.sortGroupMember(memberList);
            initUI();
        }
    }

    @Override
    public void groupOwnerChange(String groupId, String uid) {
        if (groupId.equalsIgnoreCase(group.getId())) {
            // Owner rights follow the new owner. A manager keeps manager rights unless the
            // current user is the new owner.
            boolean isSelf = uid.equalsIgnoreCase(QDLanderInfo.getInstance().getId());
            // Example: a manager who becomes owner ends with isOwner true and isManager false; the
            // former owner ends with isOwner false and keeps isManager as it was.
            isOwner = isSelf;
            isManager = isManager && !isSelf;
            // Each member holding role 2 is reset to 0 before the uid check in the same pass, so
            // exactly the new owner ends with role 2 even if they already held it.
            for (QDGroupMember member : memberList) {
                if (member.getRole() == 2) {
                    member.setRole(0);
                }
                if (member.getUid().equalsIgnoreCase(uid)) {
                    member.setRole(2);
                }
            }
            memberList = QDSortUtil.sortGroupMember(memberList);
            // Rows tied to rights are redrawn one by one rather than through initUI, then the
            // set-manager, change-owner and space views are hidden.
            initGridView();
            initInfo();
            initDesc();
            initName();
            initGiManager();
            viewSetManager.setVisibility(View.GONE);
            viewChangeOwner.setVisibility(View.GONE);
            ivSpace.setVisibility(View.GONE);
        }
    }

    /**
     * Only the in-memory group gets the notice; nothing is drawn or written to the store here.
     */
    @Override
    public void groupCreateNotice(String groupId, String msg) {
        if (groupId.equalsIgnoreCase(group.getId())) {
            group.setNotice(msg);
        }
    }

    /**
     * The pushed value goes into group first, because initShield copies notifyType from the group
     * and redraws the switch from it.
     */
    @Override
    public void groupNotifyChange(String groupId, int notifyType) {
        if (groupId.equalsIgnoreCase(group.getId())) {
            group.setNotifyType(notifyType);
            initShield();
        }
    }

    /**
     * The flag goes into group first, because initBanned reads it from there; that call also sets
     * the banned row GONE again.
     */
    @Override
    public void groupBannedChange(String groupId, int flag) {
        if (groupId.equalsIgnoreCase(group.getId())) {
            group.setFlag(flag);
            initBanned();
        }
    }

    /**
     * Single handler for the shared sheet. The strSure entry deletes the group for owners or
     * leaves it for others, and callBack closes the screen on success. Any other entry deletes
     * this group's local messages and conversation and sets isClear; no server call is made for
     * the clear.
     */
    @Override
    public void onItemClick(String item, int position) {
        if (item.equalsIgnoreCase(strSure)) {
            if (isOwner) {
                QDClient.getInstance().deleteGroup(group.getId(), callBack);
            } else {
                QDClient.getInstance().exitGroup(group.getId(), callBack);
            }
        } else {
            QDMessageHelper.deleteMessageWithGroupId(group.getId());
            QDConversationHelper.deleteConversationById(group.getId());
            isClear = true;
        }
    }


    /**
     * Account events need no handling on this screen.
     */
    @Override
    public void onLogin() {

    }

    @Override
    public void onLogout() {

    }

    /**
     * Grid adapter whose data is the capped member prefix; getCount adds one cell for add, or two
     * for add and delete after setVisible(true). convert and getItem treat positions at or beyond
     * the data size as button cells.
     */
    class Adapter extends CommonListAdapter<QDGroupMember> {
        /**
         * Whether the delete cell is added; set from owner-or-manager rights in initGridView
         * before each setData.
         */
        private boolean isVisible;

        public Adapter(Context context) {
            super(context, R.layout.layout_group_member_item);
        }

        @Override
        protected void convert(ViewHolder holder, QDGroupMember member,
                               int position) {
            // Button slots are found by comparing the position with the size of the data handed
            // to the adapter. The member argument is not used for these slots.
            if (position == super.getCount()) {// 添加按钮
                // With 18 members in the data, position 18 draws the add cell and position 19 the
                // delete cell.
                holder.delegate().setImageResource(R.id.iv_item_icon, R.mipmap.im_group_member_add);
                holder.delegate().setText(R.id.tv_item_name, "");
            } else if (position == super.getCount() + 1) {// 删除按钮
                holder.delegate().setImageResource(R.id.iv_item_icon, R.mipmap.im_group_member_delete);
                holder.delegate().setText(R.id.tv_item_name, "");
            } else {
                // Reads from the activity's memberList rather than the adapter data, which matches
                // only while the data is a prefix of that list.
                QDGroupMember m = memberList.get(position);
                PictureHelper.loadImPortrait((SimpleDraweeView) holder.getView(R.id.iv_item_icon), m.getName(), m.getIcon());
                holder.delegate().setText(R.id.tv_item_name, m
                        .getNickName());
            }
        }

        @Override
        public int getCount() {
            return super.getCount() + (isVisible ? 2 : 1);
        }

        /**
         * Returns null for the button cells, so callers must rule those positions out first, as
         * OnItemClick does.
         */
        @Override
        public QDGroupMember getItem(int position) {
            final int count = super.getCount();
            return (position >= 0 && position < count ? super.getItem(position)
                    : null);
        }

        public void setVisible(boolean isVisible) {
            this.isVisible = isVisible;
        }

    }

}
