/*
 * Screen for picking several contacts, returning the chosen ids and users to the caller.
 * initData(Bundle) reads the starting selection and the excluded ids from the intent, and gives
 * the same lists to the contact adapter. Each onResume rebuilds the contact list and the letter
 * side bar. A tap on a user row, or a ChooseUser4CreateGroupEvent from search, toggles the user in
 * both selectUserIdList and memberList, and the grid of chosen avatars is redrawn. The create
 * button returns both lists with RESULT_OK. doOperateGroup and createGroup build a group name and
 * avatar and ask the presenter to create the group.
 */
package cn.sydavo.xmgh.project.view.im;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.event.RxBusImpl;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.event.ChooseUser4CreateGroupEvent;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

import com.blankj.rxbus.RxBus;
import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.list.CommonListAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDFileCallBack;
import com.eldanix.base.callback.QDRefreshCallBack;
import com.eldanix.base.callback.QDUserStatusCallBack;
import com.eldanix.base.dao.QDDept;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDDeptHelper;
import com.eldanix.base.databases.QDUserHelper;
import com.eldanix.base.manager.listener.QDRefreshCallBackManager;
import com.eldanix.base.manager.listener.QDUserStatusCallBackManager;
import com.eldanix.base.model.QDLoginInfo;
import com.eldanix.base.model.gd.QDFileModel;
import com.qd.eldanix.config.QDLanderInfo;
import com.qd.eldanix.config.QDStorePath;
import com.qd.eldanix.model.QDContact;
import com.qd.eldanix.util.QDBitmapUtil;
import com.qd.eldanix.util.QDContactUtil;
import com.qd.eldanix.util.QDSortUtil;
import com.qd.eldanix.util.QDUtil;
import com.qd.eldanix.view.QDGroupBitmap;
import com.qd.eldanix.view.QDSideBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择成员
 * <p>
 */
@ContentLayout(R.layout.activity_create_group)
public class SelectFriendActivity extends StyleToolbarActivity<SelectFriendPresenter> implements QDRefreshCallBack, QDUserStatusCallBack {
    //普通模式
    public static final int MODE_NORMAL = 0;
    //多选模式
    public static final int MODE_MULTI = 1;
    //单选模式
    public static final int MODE_SINGLE = 2;

    public static final String KEY_4_USER_S = "KEY_4_USER_S";
    public static final String KEY_4_USER = "USER";
    /**
     * Intent extra holding one of the KEY_4_GROUP_* values; any other value keeps the default
     * title and leaves rlChooseAGroup visible.
     */
    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_4_GROUP_ADD_USER = "KEY_4_GROUP_ADD_USER";
    public static final String KEY_4_GROUP_ADD_MANAGER = "KEY_4_GROUP_ADD_MANAGER";
    public static final String KEY_4_GROUP_DEL_MANAGER = "KEY_4_GROUP_DEL_MANAGER";


    @BindView(R.id.lv_contact_list)
    ListView listView;
    @BindView(R.id.side_bar)
    QDSideBar sideBar;
    @BindView(R.id.rl_choose_a_group)
    View rlChooseAGroup;
    @BindView(R.id.gv_gi_grid)
    GridView gvList;
    @BindView(R.id.fl_contact_parent_layout)
    FrameLayout flParentLayout;
    @BindString(R.string.create_group_upload_icon_error)
    String strUploadError;
    /**
     * Every row the ListView shows: system entries first, then the optional chairman entry, then
     * the filtered and sorted users. The same list is handed to search and scanned by the side
     * bar.
     */
    private ArrayList<QDContact> rootContactList;
    private List<String> contactUserIdList = new ArrayList<>();
    /**
     * Ids of the chosen users. Kept in step with memberList, which holds the matching QDUser rows,
     * and shared by reference with the contact adapter.
     */
    private List<String> selectUserIdList = new ArrayList<>();
    //打开时已选的用户，列表只留这些
    private List<String> preselectedUserIdList = new ArrayList<>();
    private List<String> selectDeptIdList = new ArrayList<>();
    private List<String> excludedUserIdList = new ArrayList<>();
    /**
     * Chosen users shown in the grid. Each entry is added or removed together with its id in
     * selectUserIdList.
     */
    private List<QDUser> memberList = new ArrayList<>();
    /**
     * Set by doOperateGroup and read by createGroup, so it must be built before createGroup runs.
     */
    private String groupName;
    /**
     * When non-empty, doOperateGroup uploads this file as the group icon instead of drawing a
     * composite one.
     */
    private String iconPath;


    private Dialog dialog;
    private RootContactCreateGroupAdapter adapter;
    /**
     * Letter now shown in the side-bar dialog, so that moving within the same letter does not show
     * the dialog again.
     */
    private String currentContent;
    private TextView textView;
    private String type;
    /**
     * Ids of the users currently listed. Used to subscribe to their status and to ignore callbacks
     * about anyone else.
     */
    private List<String> friendIdList;
    private Adapter adapChoosed;

    /**
     * Reads the extras, wires the contact adapter and the chosen-users grid, registers the
     * callbacks, and subscribes to search results. Ends by picking the title from KEY_TYPE.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void initData(Bundle savedInstanceState) {
        // A user passed in starts in memberList and so shows in the grid, but its id is not added
        // to selectUserIdList.
        QDUser user = getIntent().getParcelableExtra(KEY_4_USER);//传过来的数据，表示某人的信息
        type = getIntent().getStringExtra(KEY_TYPE);
        if (user != null) {
            memberList.add(user);
        }

        rootContactList = new ArrayList<>();
        adapter = new RootContactCreateGroupAdapter(this);
        listView.setAdapter(adapter);
        adapter.setDeptSelectListener(new RootContactCreateGroupAdapter.OnDeptSelectListener() {
            @Override
            public void onDeptSelect(QDContact deptId, boolean isSelect) {

            }
        });

        // Missing extras become empty lists, so later contains() calls and adapter setters never
        // receive null.
        excludedUserIdList = getIntent().getStringArrayListExtra("excludedIdList");
        selectUserIdList = getIntent().getStringArrayListExtra("selectedIdList");
        if (selectUserIdList == null) {
            selectUserIdList = new ArrayList<>();
        }
        if (excludedUserIdList == null) {
            excludedUserIdList = new ArrayList<>();
        }
        // Copied so that later toggles in selectUserIdList do not change which users the list is
        // narrowed to.
        preselectedUserIdList = new ArrayList<>(selectUserIdList);
        if (selectDeptIdList == null) {
            selectDeptIdList = new ArrayList<>();
        }

        // The adapter gets the same list objects, so adds and removes made later in onItemClick
        // and the event handler are visible to it before notifyDataSetChanged.
        adapter.setSelectUserIds(selectUserIdList);
        adapter.setExcludedUserIds(excludedUserIdList);
        adapter.setSelectDeptIds(selectDeptIdList);
        adapter.setLimit(200);
        adapter.setSelectType("user");
        adapter.setMode(MODE_MULTI);
        initDialog();
        friendIdList = new ArrayList<>();

        if (QDUtil.isHaveClientAce(128)) {
            flParentLayout.setBackground(QDBitmapUtil.addWaterMark(this, -1));
        }

        QDRefreshCallBackManager.getInstance().addCallBack(this);
        QDUserStatusCallBackManager.getInstatnce().addCallBack(this);
        initGridView();
        //收集选中的用户
        RxBusImpl.get().subscribe(SelectFriendActivity.this, new RxBus.Callback<ChooseUser4CreateGroupEvent>() {
            @Override
            public void onEvent(ChooseUser4CreateGroupEvent users) {
                List<QDContact> users4GroupEvents = users.contacts;//收集到的用户
                if (users4GroupEvents != null && users4GroupEvents.size() != 0) {
                    for (QDContact contactUser : users4GroupEvents) {
                        if (contactUser.isSelected) {
                            String userId = contactUser.getId();
                            if (selectUserIdList.contains(userId)) {
                                selectUserIdList.remove(userId);
                                for (int i = 0; i < memberList.size(); i++) {
                                    if (memberList.get(i).getId().equals(userId)) {
                                        memberList.remove(i);
                                        break;
                                    }
                                }
                            } else {
                                selectUserIdList.add(userId);
                                QDUser userMember = new QDUser();
                                userMember.setId(userId);
                                userMember.setName(contactUser.getName());
                                userMember.setPic(contactUser.getIcon());
                                memberList.add(userMember);
                            }
                            adapter.setSelectUserIds(selectUserIdList);
                            adapter.notifyDataSetChanged();
                            adapChoosed.setData(memberList);
                            if (memberList.size() > 0) {
                                gvList.setVisibility(View.VISIBLE);
                            } else {
                                gvList.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });

        // The three group modes each set their own title and hide rlChooseAGroup.
        if (KEY_4_GROUP_ADD_USER.equals(type)) {
            setTitle("添加成员");
            rlChooseAGroup.setVisibility(View.GONE);
        } else if (KEY_4_GROUP_ADD_MANAGER.equals(type)) {
            setTitle("添加管理员");
            rlChooseAGroup.setVisibility(View.GONE);
        } else if (KEY_4_GROUP_DEL_MANAGER.equals(type)) {
            setTitle("删除管理员");
            rlChooseAGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the grid adapter once, then replaces memberList with the result of
     * QDSortUtil.sortUser. The grid shows only while at least one user is chosen.
     */
    private void initGridView() {
        if (adapChoosed == null) {
            adapChoosed = new Adapter(getContext());
            gvList.setAdapter(adapChoosed);
            adapChoosed.setVisible(true);
        }

        memberList = QDSortUtil.sortUser(memberList);
        adapChoosed.setData(memberList);
        if (memberList.size() > 0) {
            gvList.setVisibility(View.VISIBLE);
        } else {
            gvList.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the contact list each time the screen comes to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected SelectFriendPresenter createPresenter() {
        return new SelectFriendPresenter();
    }


    /**
     * Assembles rootContactList from the system top entries, a chairman entry built from the
     * "chairmaninfo" config when present, and the root contact users. It then sets up the side-bar
     * index for the users and installs the side-bar listener.
     */
    private void initData() {
        if (rootContactList == null) {
            rootContactList = new ArrayList<>();
        } else {
            rootContactList.clear();
        }
        List<QDContact> systemList = QDContactUtil.createSystemTopContact();
        this.rootContactList.addAll(systemList);

        QDContact chairmanContact = null;
        //主席信息入配置项
        if (!TextUtils.isEmpty(QDLoginInfo.getInstance().getConfig("chairmaninfo"))) {
            String chairmanStr = QDLoginInfo.getInstance().getConfig("chairmaninfo");
            chairmanContact = QDContactUtil.createChairmanContact(chairmanStr);
            this.rootContactList.add(chairmanContact);
        }
        List<QDContact> list = QDContactUtil.createRootContactUsers();
        // Removes the system and chairman entries from the user list so they are not shown twice.
        // removeAll and remove match by QDContact equality.
        list.removeAll(systemList);
        if (chairmanContact != null) {
            list.remove(chairmanContact);
        }

        // Drops excluded users. i is stepped back after each removal so the element that moves
        // into slot i is checked too. With [a, b, c] and a, b excluded, a goes at i = 0, i returns
        // to 0, and b is checked and removed there.
        if (excludedUserIdList != null && excludedUserIdList.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                QDContact contactUser = list.get(i);
                if (excludedUserIdList.contains(contactUser.getId())) {
                    list.remove(contactUser);
                    i--;
                }
            }
        }
        // A non-empty preselection narrows the list to the users selected when the screen opened.
        if (preselectedUserIdList != null && preselectedUserIdList.size() > 0) {
            // Same step-back pattern as the exclusion loop, but it keeps only ids in the
            // preselection. The empty if branch means "keep".
            for (int i = 0; i < list.size(); i++) {
                QDContact contactUser = list.get(i);
                if (preselectedUserIdList.contains(contactUser.getId())) {
                } else {
                    list.remove(contactUser);
                    i--;
                }
            }
        }
        // With no users left, only the system and chairman rows are shown, the side bar is hidden,
        // and the method returns before installing a new side-bar listener.
        if (list.size() == 0) {
            sideBar.setVisibility(View.GONE);
            adapter.setContactList(rootContactList);
            return;
        } else {
            // Builds one index letter per sorted user, taken from getNameSp when set, otherwise
            // from the upper-cased name. Duplicates are removed afterwards, so the bar keeps the
            // order in which letters first appear in the sorted list.
            List<String> indexItems = new ArrayList<>();
            friendIdList.clear();
            list = QDSortUtil.sortContact(list);
            for (QDContact contact : list) {
                if (TextUtils.isEmpty(contact.getNameSp())) {
                    String pinyin = QDUtil.getInitial(contact.getName().toUpperCase());
                    indexItems.add(pinyin);
                } else {
                    indexItems.add(QDUtil.getInitial(contact.getNameSp()).toUpperCase());
                }
                friendIdList.add(contact.getId());
            }
            rootContactList.addAll(list);
            // Subscribes to status for exactly the listed ids, which onUserStatusChange then
            // filters against.
            QDClient.getInstance().subscribeStatus(friendIdList);
            indexItems = QDUtil.removeDuplicate(indexItems);

            sideBar.setIndexItems(indexItems);
            sideBar.setVisibility(View.VISIBLE);
        }

        adapter.setContactList(rootContactList);
        // par == 1 hides the letter dialog and clears currentContent so the next letter shows
        // again. Any other par shows the letter in a 200 x 200 px centered dialog, but only when
        // it differs from the one already shown.
        sideBar.setOnSelectIndexItemListener(new QDSideBar.OnSelectIndexItemListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            public void onSelectIndexItem(int index, String s, int par) {
                if (par == 1) {
                    dialog.dismiss();
                    currentContent = null;
                } else {
                    if (!s.equals(currentContent)) {
                        currentContent = s;
                        textView.setText(currentContent.toUpperCase());
                        dialog.show();
                        dialog.getWindow().setContentView(textView);
                        dialog.getWindow().setGravity(Gravity.CENTER);
                        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                        lp.width = 200;
                        lp.height = 200;
                        dialog.getWindow().setAttributes(lp);
                    }
                }

                // Index 0 scrolls to the top. Otherwise the list scrolls over 200 ms to the first
                // row whose getFuncName equals the letter, ignoring case, so tapping "b" stops at
                // the first row named "B". Without a match nothing scrolls.
                if (index == 0) {
                    listView.smoothScrollToPosition(0);
                } else {
                    int position;
                    for (position = 0; position < rootContactList.size(); position++) {
                        String indexItem = rootContactList.get(position).getFuncName();
                        if (!TextUtils.isEmpty(indexItem) && indexItem.equalsIgnoreCase(s)) {
                            listView.smoothScrollToPositionFromTop(position, 0, 200);
                            return;
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the dialog and the TextView the side-bar listener shows letters in. Both must exist
     * before that listener fires.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initDialog() {
        dialog = new Dialog(getContext(), R.style.DialogStyle);
        textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_view_size_focused));
        textView.setBackground(getContext().getResources().getDrawable(R.drawable.im_text_dialog));
    }

    /**
     * Rows of the department kinds open ContactActivity, and the new-friend, group and label rows
     * open their own screens. User rows toggle the selection.
     */
    @OnItemClick(R.id.lv_contact_list)
    public void onItemClick(int position) {
        QDContact contactUser = adapter.getItem(position);
        int type = contactUser.getType();
        switch (type) {
            case QDContactUtil.TYPE_SELF_DEPT:
            case 2:
                // Only type 0 gets these checks: with no function name or no stored department, a
                // toast is shown and nothing opens.
                if (type == 0) {
                    QDDept dept = QDDeptHelper.getDeptById(contactUser.getId());
                    if (TextUtils.isEmpty(contactUser.getFuncName())) {
                        ToastUtil.showToast("暂未加入任何部门");
                        return;
                    }
                    if (dept == null) {
                        ToastUtil.showToast("暂未加入任何部门");
                        return;
                    }

                }
                Intent intent = new Intent(this, ContactActivity.class);
                intent.putExtra("contactId", contactUser.getId());
                intent.putExtra("contactType", contactUser.getType());
                startActivity(intent);
                break;
            case QDContactUtil.TYPE_NEW_FRIEND:
                startActivity(new Intent(this, FriendInviteActivity.class));
                break;
            case QDContactUtil.TYPE_GROUP:
                //列表
                Intent userIntent = new Intent(this, MineGroupActivity.class);
                startActivity(userIntent);
                break;
            case QDContactUtil.TYPE_LABEL:
                //标签
                Intent labelIntent = new Intent(getContext(), LabelListActivity.class);
                startActivity(labelIntent);
                break;
            // All three user kinds toggle the same way as the search event handler: remove the id
            // and the first memberList entry with that id, or add both. The adapter and the grid
            // are then refreshed, and the grid is hidden when empty.
            case QDContactUtil.TYPE_LINKMAN:
            case QDContactUtil.TYPE_FRIEND:
            case QDContactUtil.TYPE_TOP:
                String userId = contactUser.getId();
                if (selectUserIdList != null && selectUserIdList.contains(userId)) {
                    selectUserIdList.remove(userId);
                    //将界面的头像给移除
                    for (int i = 0; i < memberList.size(); i++) {
                        if (memberList.get(i).getId().equals(userId)) {
                            memberList.remove(i);
                            break;
                        }
                    }
                } else {
                    selectUserIdList.add(userId);
                    QDUser userMember = new QDUser();
                    userMember.setId(userId);
                    userMember.setName(contactUser.getName());
                    userMember.setPic(contactUser.getIcon());
                    memberList.add(userMember);
                }
                adapter.setSelectUserIds(selectUserIdList);

                adapter.notifyDataSetChanged();
                adapChoosed.setData(memberList);
                if (memberList.size() > 0) {
                    gvList.setVisibility(View.VISIBLE);
                } else {
                    gvList.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Registers with RxBusImpl; paired with the unregister in onDestroy.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxBusImpl.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the callback registrations made in initData(Bundle) and the RxBus registration
        // from onCreate.
        QDUserStatusCallBackManager.getInstatnce().removeLast();
        QDRefreshCallBackManager.getInstance().removeLast();
        RxBusImpl.get().unregister(this);
    }


    @Override
    public void onRefresh() {
    }

    /**
     * Redraws only when the status belongs to a listed user. A full rebuild is not needed because
     * the rows stay the same.
     */
    @Override
    public void onUserStatusChange(String userId, int userStatus) {
        if (friendIdList != null && friendIdList.contains(userId)) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A listed user's info change rebuilds the whole list, since name and sort position may
     * change.
     */
    @Override
    public void onUserInfoChange(QDUser qdUser) {
        if (friendIdList != null && friendIdList.contains(qdUser.getId())) {
            initData();
        }
    }

    @Override
    public void onUserSecretChange(String uid, int secret) {

    }


    /**
     * Hands the full current row list, system entries included, to the search screen.
     */
    @OnClick(R.id.tv_search)
    public void toSearch() {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("contact", rootContactList);
        SearchFragment4CreateGroup.toSearch(getContext(), bundle);
    }

    @OnClick(R.id.ll_group_list)
    public void toGroupList() {
        startActivity(new Intent(this, MineGroupActivity.class));
    }

    /**
     * Returns the selection to the caller. The casts hold only while both lists are ArrayList
     * instances.
     */
    @OnClick(R.id.tv_create_group)
    public void onCreateGroup() {
        //向外面传递结果
        Intent intent = new Intent();
        intent.putStringArrayListExtra("selectedIdList", (ArrayList<String>) selectUserIdList);
        intent.putParcelableArrayListExtra("selectedUserList", (ArrayList<QDUser>) memberList);
        setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_search) {
            toSearch();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.comom_search;
    }

    //组群操作
    private void doOperateGroup(List<QDUser> users) {
        // An empty list stops with a toast. Otherwise the name becomes the logged-in user's name
        // followed by each member name, comma-joined with the trailing comma cut off: "A", then
        // "B" and "C" gives "A,B,C". The member maps skip the logged-in user's own id.
        if (users.size() == 0) {
            QDUtil.showToast(this, "人员为空，请至少选择一个成员");
            return;
        }
        final List<Map<String, String>> memberList = new ArrayList<>();
        groupName = QDLanderInfo.getInstance().getName() + ",";
        for (QDUser user : users) {
            groupName += user.getName() + ",";
            if (!user.getId().equalsIgnoreCase(QDLanderInfo.getInstance().getId())) {
                Map<String, String> map = new HashMap<>();
                map.put("user_id", user.getId());
                map.put("name", user.getName());
                memberList.add(map);
            }
        }
        groupName = groupName.substring(0, groupName.length() - 1);
        // Either upload route ends in createGroup. When an upload fails, the group is still
        // created with an empty avatar.
        if (!TextUtils.isEmpty(iconPath)) {
            getP().uploadFile(iconPath, new LoadingStatusCallback<QDFileModel>(getContext()) {
                @Override
                public void onSuccess(QDFileModel qdFileModel) {
                    String url = qdFileModel.getOriginal();
                    createGroup(memberList, url);
                }

                @Override
                public void onFail(CharSequence msg, Throwable throwable) {
                    super.onFail(msg, throwable);
                    createGroup(memberList, "");
                }
            });
        } else {
            // The composite icon starts with the logged-in user's picture. More than three members
            // adds users 0 to 3, so five members give five images; three or fewer adds each
            // member, so three give four.
            List<Bitmap> bitmaps = new ArrayList<>();
            QDUser user = QDUserHelper.getUserById(QDLanderInfo.getInstance().getId());
            bitmaps.add(QDBitmapUtil.getInstance().getBitmap(getContext(), user.getId(), user.getName(), user.getPic()));
            if (users.size() > 3) {
                for (int i = 0; i <= 3; i++) {
                    QDUser u = users.get(i);
                    bitmaps.add(QDBitmapUtil.getInstance().getBitmap(getContext(), u.getId(), u.getName(), u.getPic()));
                }
            } else {
                for (QDUser u : users) {
                    bitmaps.add(QDBitmapUtil.getInstance().getBitmap(getContext(), u.getId(), u.getName(), u.getPic()));
                }
            }
            final QDGroupBitmap groupBitmap = new QDGroupBitmap(bitmaps);
            Bitmap bitmap = groupBitmap.getGroupBitmap();
            String imgPath = QDStorePath.IMG_PATH;
            String path = imgPath + "group_icon" + ".png";
            // The composite is written to one fixed file under IMG_PATH, replaced on each call,
            // and that file is uploaded as "avatar".
            QDUtil.savePhotoToSD(bitmap, path);
            File file = new File(path);
            QDClient.getInstance().uploadFile(file, "avatar", new QDFileCallBack<QDFileModel>() {

                @Override
                public void onUploadFailed(String msg) {
                    QDUtil.showToast(getContext(), strUploadError);
                    createGroup(memberList, "");
                }

                @Override
                public void onUploadSuccess(QDFileModel bean) {
                    String url = bean.getOriginal();
                    createGroup(memberList, url);
                }

                @Override
                public void onUploading(String p, int n) {

                }
            });
            groupBitmap.recycleBitmap();
        }
    }

    /**
     * Uses the groupName field set by doOperateGroup. On success, the returned string is passed as
     * "chatId" to GroupChatActivity and this screen closes.
     */
    private void createGroup(List<Map<String, String>> memberList, String avatar) {
        getP().createGroup(groupName, memberList, avatar, new LoadingStatusCallback<String>(getContext()) {
            @Override
            public void onSuccess(String data) {
                Intent intent = new Intent(getContext(), GroupChatActivity.class);
                intent.putExtra("chatId", data);
                startActivity(intent);
                finish();
            }
        });
    }


    /**
     * Grid adapter for chosen users. It shows the nickname when set, otherwise the name, with the
     * portrait loaded from the picture URL.
     */
    class Adapter extends CommonListAdapter<QDUser> {

        public Adapter(Context context) {
            super(context, R.layout.layout_group_member_item);
        }

        @Override
        protected void convert(ViewHolder holder, QDUser qdUser, int position) {
            // Reads the activity's memberList by position rather than the qdUser argument, so the
            // adapter's data must be that same list in the same order.
            QDUser user = memberList.get(position);
            SimpleDraweeView ivItemIcon = holder.getView(R.id.iv_item_icon);
            PictureHelper.loadImPortrait(ivItemIcon, user.getName(), user.getPic());

            holder.delegate().setText(R.id.tv_item_name, TextUtils.isEmpty(user.getNickName()) ? user.getName() : user.getNickName());
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        /**
         * Returns null for a position outside 0 to count - 1 instead of passing it to the base
         * adapter.
         */
        @Override
        public QDUser getItem(int position) {
            if (position >= 0 && position < super.getCount()) {
                return super.getItem(position);
            } else {
                return null;
            }
        }

        public void setVisible(boolean isVisible) {
        }
    }

}
