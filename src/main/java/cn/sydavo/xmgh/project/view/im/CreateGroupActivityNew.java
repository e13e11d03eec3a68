/*
 * Lets the user pick people from a contact list and then either create a group chat or return the
 * picks to the caller, which happens when the caller asked to add members or to add or remove
 * managers. initData(Bundle) sets up the contact adapter, the grid of chosen members and an
 * event-bus subscription for picks made in search. onResume rebuilds the contact list and its side
 * index each time. Taps and search picks update two structures in step: selectUserIdList, which
 * drives the check marks in the list, and memberList, which feeds the grid and is returned or
 * sent. To create a group, the code builds a name, member maps and an icon, uploads the icon and
 * then asks the presenter to create the group.
 */
package cn.sydavo.xmgh.project.view.im;

import android.annotation.TargetApi;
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
import cn.sydavo.xmgh.project.utils.AppUtil;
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
 * Registers with the refresh and user-status callback managers during setup and removes the last
 * registered entry from each in onDestroy. It also registers itself with the event bus in onCreate
 * and unregisters in onDestroy.
 */
@ContentLayout(R.layout.activity_create_group)
public class CreateGroupActivityNew extends StyleToolbarActivity<CreateGroupNewPresenter> implements QDRefreshCallBack, QDUserStatusCallBack {
    public static final String KEY_4_USER_S = "KEY_4_USER_S";
    /**
     * A QDUser passed under this key is added to memberList only, so it shows in the grid and
     * counts toward the limit, but its id is not put into selectUserIdList.
     */
    public static final String KEY_4_USER = "USER";
    /**
     * The value of this extra picks the title and what confirming does. Any value other than the
     * three keys below, including none, leads to creating a new group.
     */
    public static final String KEY_TYPE = "KEY_TYPE";
    /**
     * Ids under this key are only put into selectUserIdList. They appear checked in the list but
     * are not in memberList, so they neither show in the grid nor count toward the member limit.
     */
    public static final String KEY_4_USER_ID = "USER_ID";

    public static final String KEY_4_GROUP_ADD_USER = "KEY_4_GROUP_ADD_USER";
    public static final String KEY_4_GROUP_ADD_MANAGER = "KEY_4_GROUP_ADD_MANAGER";
    public static final String KEY_4_GROUP_DEL_MANAGER = "KEY_4_GROUP_DEL_MANAGER";

    public static final int MODE_NORMAL = 0;
    /**
     * Of these modes, only MODE_MULTI is passed to the adapter here.
     */
    public static final int MODE_MULTI = 1;
    public static final int MODE_SINGLE = 2;


    @BindString(R.string.create_group_upload_icon_error)
    String strUploadError;

    @BindView(R.id.fl_contact_parent_layout)
    FrameLayout flParentLayout;

    @BindView(R.id.rl_choose_a_group)
    View rlChooseAGroup;

    @BindView(R.id.lv_contact_list)
    ListView listView;


    @BindView(R.id.side_bar)
    QDSideBar sideBar;

    @BindView(R.id.gv_gi_grid)
    GridView gvList;

    private TextView textView;
    private String groupName; // 群名，多个成员以英文逗号“,”分开
    private String iconPath; // 群图标，本地图标文件绝对路径
    private Dialog dialog;
    /**
     * Letter shown in the side-bar overlay. It is reset to null when the overlay is dismissed, so
     * the same letter can be shown again on the next touch.
     */
    private String currentContent;

    /**
     * Rebuilt on every call to initData(): system top entries first, then the optional chairman
     * entry, then the sorted users. The same list is also handed to search.
     */
    private ArrayList<QDContact> rootContactList;

    private Adapter adapChoosed;
    private RootContactCreateGroupAdapter adapter;

    /**
     * Ids checked in the contact list. After each change the list is passed to the adapter again
     * and kept in step with memberList.
     */
    private List<String> selectUserIdList;
    private List<String> excludedUserIdList;
    private List<String> selectDeptIdList;
    private List<String> contactUserIdList;
    private List<String> defaultUserIds;
    /**
     * Ids of the ordinary users now listed. They are subscribed for status, and the status and
     * info callbacks are filtered against them.
     */
    private List<String> friendIdList;
    /**
     * Created here because initData(Bundle) may add the intent user before the grid is built. The
     * order of this list is the order the grid shows and the order that is returned or sent.
     */
    private List<QDUser> memberList = new ArrayList<>();

    private String type;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void initData(Bundle savedInstanceState) {
        QDUser user = getIntent().getParcelableExtra(KEY_4_USER);

        type = getIntent().getStringExtra(KEY_TYPE);


        ArrayList<String> userIds = getIntent().getStringArrayListExtra(KEY_4_USER_ID);

        if (user != null) {
            memberList.add(user);
        }

        rootContactList = new ArrayList<>();
        adapter = new RootContactCreateGroupAdapter(this);
        listView.setAdapter(adapter);

        adapter.setDeptSelectListener(new RootContactCreateGroupAdapter.OnDeptSelectListener() {
            @Override
            public void onDeptSelect(QDContact contact, boolean isCheck) {

            }
        });
        selectUserIdList = new ArrayList<>();

        // A null extra just leaves the selection empty.
        if (userIds != null) {
            selectUserIdList.addAll(userIds);
        }
        excludedUserIdList = new ArrayList<>();
        selectDeptIdList = new ArrayList<>();
        adapter.setSelectUserIds(selectUserIdList);
        adapter.setExcludedUserIds(excludedUserIdList);
        adapter.setSelectDeptIds(selectDeptIdList);
        // These settings are applied before onResume first fills the adapter with contacts.
        adapter.setLimit(200);
        adapter.setSelectType("user");
        adapter.setMode(MODE_MULTI);
        initDialog();

        friendIdList = new ArrayList<>();
        // Puts a white watermark behind the list only when the client check for 128 passes.
        if (QDUtil.isHaveClientAce(128)) {
            flParentLayout.setBackground(QDBitmapUtil.addWaterMark(this, Color.WHITE));
        }

        // Paired with the removeLast calls in onDestroy.
        QDRefreshCallBackManager.getInstance().addCallBack(this);
        QDUserStatusCallBackManager.getInstatnce().addCallBack(this);

        // Runs after the intent user may have been added, so the grid starts sorted and visible
        // when that user exists.
        initGridView();

        RxBusImpl.get().subscribe(this, new RxBus.Callback<ChooseUser4CreateGroupEvent>() {
            @Override
            public void onEvent(ChooseUser4CreateGroupEvent event) {
                List<QDContact> contacts = event.contacts;
                // Null or empty events are ignored.
                if (contacts == null || contacts.size() == 0) {

                    return;
                }

                for (QDContact contact : contacts) {
                    if (contact.isSelected) {
                        String id = contact.getId();
                        // Ids already selected are skipped, which keeps duplicates out of both
                        // lists. The limit check counts the new member: with a limit of 200 and
                        // 199 members, curr is 200 and the add goes ahead.
                        if (!selectUserIdList.contains(id)) {
                            int curr = memberList.size() + 1;
                            int limit = AppUtil.getGroupMaxMemberCount();
                            if (curr <= limit) {
                                selectUserIdList.add(id);
                                QDUser user = new QDUser();
                                user.setId(id);
                                user.setName(contact.getName());
                                user.setPic(contact.getIcon());
                                memberList.add(user);
                            } else {
                                ToastUtil.showToast("人数超出限制");
                                // This return ends the whole handler. Later contacts in the same
                                // event are not processed, and the refresh below does not run for
                                // this contact.
                                return;
                            }

                        }
                        // The refresh runs once per selected contact in the event, not once per
                        // event.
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
        });

        // All three result modes hide the group-picker row and set their own title. Plain creation
        // keeps the layout's default title.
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
     * 初始化已选成员列表
     *
     */
    private void initGridView() {
        if (adapChoosed == null) {
            adapChoosed = new Adapter(getContext());
            gvList.setAdapter(adapChoosed);
            adapChoosed.setVisible(true);
        }

        // sortUser's result replaces memberList, so the grid and anything returned or sent later
        // use the sorted order.
        memberList = QDSortUtil.sortUser(memberList);
        adapChoosed.setData(memberList);
        if (memberList.size() > 0) {
            gvList.setVisibility(View.VISIBLE);
        } else {
            gvList.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on every resume shows changes made in the screens opened from here, such as
        // contacts or friend invites.
        initData();
    }

    @Override
    protected CreateGroupNewPresenter createPresenter() {
        return new CreateGroupNewPresenter();
    }


    private void initData() {
        // The list is cleared and refilled rather than replaced.
        if (rootContactList == null) {
            rootContactList = new ArrayList<>();
        } else {
            rootContactList.clear();
        }
        List<QDContact> users = QDContactUtil.createRootContactUsers();
        List<QDContact> systemTopContactList = QDContactUtil.createSystemTopContact();
        rootContactList.addAll(systemTopContactList);

        QDContact chairManInfo = null;
        if (!TextUtils.isEmpty(QDLoginInfo.getInstance().getConfig("chairmaninfo"))) {
            chairManInfo = QDContactUtil.createChairmanContact(QDLoginInfo.getInstance().getConfig("chairmaninfo"));
            rootContactList.add(chairManInfo);
        }

        // Top entries and the chairman entry are taken out of the user list so they appear only
        // once, at the head of rootContactList.
        users.removeAll(systemTopContactList);
        if (chairManInfo != null) {
            users.remove(chairManInfo);

        }

        // With no ordinary users, the side index is hidden and only the top entries are shown.
        if (users.size() == 0) {
            sideBar.setVisibility(View.GONE);
            adapter.setContactList(rootContactList);
        } else {
            List<String> indexItmes = new ArrayList<>();
            friendIdList.clear();
            users = QDSortUtil.sortContact(users); // 排序
            for (QDContact user : users) {
                // The index letter comes from QDUtil.getInitial of the upper-cased name when
                // getNameSp is empty. Otherwise it is getInitial of getNameSp, upper-cased
                // afterwards.
                if (TextUtils.isEmpty(user.getNameSp())) {
                    indexItmes.add(QDUtil.getInitial(user.getName().toUpperCase()));
                } else {
                    indexItmes.add(QDUtil.getInitial(user.getNameSp()).toUpperCase());
                }
                friendIdList.add(user.getId());
            }
            rootContactList.addAll(users);

            //订阅UI上所有好友
            QDClient.getInstance().subscribeStatus(friendIdList);

            // Duplicates are removed so each letter appears once in the side bar, in the order the
            // sorted users produced.
            indexItmes = QDUtil.removeDuplicate(indexItmes);
            sideBar.setIndexItems(indexItmes);
            sideBar.setVisibility(View.VISIBLE);
            adapter.setContactList(rootContactList);


            sideBar.setOnSelectIndexItemListener(new QDSideBar.OnSelectIndexItemListener() {

                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                @Override
                public void onSelectIndexItem(int position, String str, int type) {
                    // Type 1 hides the overlay. Any other type shows the letter in a 200 by 200
                    // pixel overlay, but only when the letter differs from currentContent, which
                    // avoids re-showing it on every move.
                    if (type == 1) {
                        dialog.dismiss();
                        currentContent = null;
                    } else {
                        if (!str.equals(currentContent)) {
                            currentContent = str;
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
                    // Index 0 scrolls to the top. Any other index scans rootContactList for the
                    // first entry whose funcName equals the letter, ignoring case, and scrolls it
                    // to the top over 200 ms. If nothing matches, the list does not move.
                    if (position == 0) {
                        listView.smoothScrollToPosition(0);
                    } else {
                        for (int i = 0; i < rootContactList.size(); i++) {
                            String funcName = rootContactList.get(i).getFuncName();
                            if (!TextUtils.isEmpty(funcName) && funcName.equalsIgnoreCase(str)) {
                                listView.smoothScrollToPositionFromTop(i, 0, 200);
                                break;
                            }
                        }
                    }
                }
            });
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initDialog() {
        // The dialog and its text view are built once here and reused by the side-bar listener.
        // initData(Bundle) calls this before onResume sets up that listener.
        this.dialog = new Dialog(getContext(), R.style.DialogStyle);
        this.textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_view_size_focused));
        textView.setBackground(getContext().getResources().getDrawable(R.drawable.im_text_dialog));
    }

    @OnItemClick(R.id.lv_contact_list)
    public void onItemClick(int position) {
        QDContact contact = adapter.getItem(position);
        int type = contact.getType();
        switch (type) {
            // A department entry opens only if it has a funcName and the department exists in the
            // local database. Otherwise a toast is shown. When both hold, control falls through to
            // case 2 and opens ContactActivity with the entry's id and type.
            case QDContactUtil.TYPE_SELF_DEPT:
                // 部门需已加入才能打开
                QDDept dept = QDDeptHelper.getDeptById(contact.getId());
                if (TextUtils.isEmpty(contact.getFuncName()) || dept == null) {
                    ToastUtil.showToast("暂未加入任何部门");
                    return;
                }
                // fall through
            case 2:
                Intent intent = new Intent(this, ContactActivity.class);
                intent.putExtra("contactId", contact.getId());
                intent.putExtra("contactType", contact.getType());
                startActivity(intent);
                break;
            case QDContactUtil.TYPE_GROUP:
                startActivity(new Intent(this, MineGroupActivity.class));
                break;
            case QDContactUtil.TYPE_NEW_FRIEND:
                startActivity(new Intent(this, FriendInviteActivity.class));
                break;
            case QDContactUtil.TYPE_LINKMAN:
            case QDContactUtil.TYPE_FRIEND:
            // Tapping a person toggles them. Removing drops the id and the first memberList entry
            // with that id. Adding applies the limit: with a limit of 200, 199 members gives curr
            // 200 and is allowed, while 200 members gives curr 201 and is refused with a toast
            // that shows the limit.
            case QDContactUtil.TYPE_TOP:
                // 选中或取消选中成员
                String id = contact.getId();
                if (selectUserIdList.contains(id)) {
                    selectUserIdList.remove(id);
                    for (int i = 0; i < memberList.size(); i++) {
                        if (memberList.get(i).getId().equals(id)) {
                            memberList.remove(i);
                            break;
                        }
                    }
                } else {
                    int limit = AppUtil.getGroupMaxMemberCount();
                    int curr = memberList.size() + 1;
                    if (curr > limit) {
                        ToastUtil.showToast("群成员限制为" + limit + "人");
                        return;
                    } else {
                        selectUserIdList.add(id);

                        QDUser user = new QDUser();
                        user.setId(id);
                        user.setName(contact.getName());
                        user.setPic(contact.getIcon());
                        memberList.add(user);
                    }


                }
                // Both adapters are refreshed, and the grid is hidden once memberList is empty.
                adapter.setSelectUserIds(selectUserIdList);
                adapter.notifyDataSetChanged();
                adapChoosed.setData(memberList);
                if (memberList.size() > 0) {
                    gvList.setVisibility(View.VISIBLE);
                } else {
                    gvList.setVisibility(View.GONE);
                }
                break;
            case QDContactUtil.TYPE_LABEL:
                startActivity(new Intent(getContext(), LabelListActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxBusImpl.get().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // removeLast is the counterpart of the addCallBack calls in initData(Bundle).
        QDUserStatusCallBackManager.getInstatnce().removeLast();
        QDRefreshCallBackManager.getInstance().removeLast();
        RxBusImpl.get().unregister(this);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onUserStatusChange(String userId, int status) {
        // Redraws only when the user is one of the ids listed and subscribed by initData().
        if (friendIdList != null && friendIdList.contains(userId)) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onUserSecretChange(String userId, int secret) {

    }


    @Override
    public void onUserInfoChange(QDUser qdUser) {
        // A change in a listed user's info rebuilds the whole list, so names, order and index
        // letters are refreshed.
        if (friendIdList != null && friendIdList.contains(qdUser.getId())) {
            initData();
        }
    }

    /**
     * Grid adapter for the chosen members. initGridView and the selection handlers feed it through
     * setData(memberList).
     */
    class Adapter extends CommonListAdapter<QDUser> {

        public void setVisible(boolean visible) {
        }

        public Adapter(Context context) {
            super(context, R.layout.layout_group_member_item);
        }

        @Override
        protected void convert(ViewHolder viewHolder, QDUser item, int pos) {
            QDUser user = memberList.get(pos);
            SimpleDraweeView view = (SimpleDraweeView) viewHolder.getView(R.id.iv_item_icon);
            PictureHelper.loadImPortrait(view, user.getName(), user.getPic());

            // Shows the nickname when it is non-empty and the name otherwise.
            viewHolder.delegate().setText(R.id.tv_item_name, TextUtils.isEmpty(user.getNickName()) ? user.getName() : user.getNickName());

        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public QDUser getItem(int position) {
            int count = super.getCount();
            // Out-of-range positions return null instead of being passed to the base adapter.
            if (position < 0 || position >= count) {
                return null;
            }
            return super.getItem(position);
        }
    }

    @OnClick(R.id.et_search)
    public void toSearch() {
        Bundle extra = new Bundle();
        // Search gets the full contact list. Its picks come back as ChooseUser4CreateGroupEvent
        // and are handled by the subscriber in initData(Bundle).
        extra.putParcelableArrayList("contact", rootContactList);
        SearchFragment4CreateGroup.toSearch(getContext(), extra);
    }


    @OnClick(R.id.ll_group_list)
    public void toGroupList() {
        Intent intent = new Intent(this, MineGroupActivity.class);
        startActivity(intent);
    }


    @OnClick(R.id.create_group)
    public void onCreateGroup() {
        // Checked again here because the ids from the intent extra were never counted, and only a
        // count strictly greater than the limit is blocked.
        if (memberList.size() > AppUtil.getGroupMaxMemberCount()) {
            QDUtil.showToast(getContext(), "人数超出限制");
            return;
        }
        // Each of the three result modes returns memberList under "selectedUserList" with
        // RESULT_OK and closes the screen without creating anything.
        if (KEY_4_GROUP_ADD_USER.equals(type)) {
            Intent data = new Intent();
            data.putParcelableArrayListExtra("selectedUserList", (ArrayList) memberList);
            setResult(RESULT_OK, data);
            finish();
        } else if (KEY_4_GROUP_ADD_MANAGER.equals(type)) {
            Intent data = new Intent();
            data.putParcelableArrayListExtra("selectedUserList", (ArrayList) memberList);
            setResult(RESULT_OK, data);
            finish();
        } else if (KEY_4_GROUP_DEL_MANAGER.equals(type)) {
            Intent data = new Intent();
            data.putParcelableArrayListExtra("selectedUserList", (ArrayList) memberList);
            setResult(RESULT_OK, data);
            finish();
        } else {
            doOperateGroup(memberList);
        }
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.comom_search;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            toSearch();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void doOperateGroup(List<QDUser> users) {
        // An empty selection is refused before any name or upload work is done.
        if (users.size() == 0) {
            QDUtil.showToast(this, "人员为空，请至少选择一个成员");
            return;
        }
        final List<Map<String, String>> list = new ArrayList<>();
        // Example: with the current user "Ann" and members "Bo" and "Cy", the name builds as
        // "Ann,Bo,Cy," and the substring drops the trailing comma, giving "Ann,Bo,Cy". Any member
        // whose id matches the current user's, ignoring case, is left out of the maps, but its
        // name is still appended.
        groupName = QDLanderInfo.getInstance().getName() + ",";
        Map<String, String> map;
        for (QDUser user : users) {
            groupName += user.getName() + ",";
            if (!user.getId().equalsIgnoreCase(QDLanderInfo.getInstance().getId())) {
                map = new HashMap<>();
                map.put("user_id", user.getId());
                map.put("name", user.getName());
                list.add(map);
            }
        }
        groupName = groupName.substring(0, groupName.length() - 1);

        // When iconPath is set, that file is uploaded through the presenter. A failed upload still
        // creates the group, with an empty file id.
        if (!TextUtils.isEmpty(iconPath)) {
            getP().uploadFile(iconPath, new LoadingStatusCallback<QDFileModel>(getContext()) {
                @Override
                public void onSuccess(QDFileModel data) {
                    createGroup(list, data.getOriginal());
                }


                @Override
                public void onFail(CharSequence message, Throwable e) {
                    super.onFail(message, e);
                    createGroup(list, "");
                }
            });

        } else {
            // Without an icon, one is composed: the current user's picture if found locally, then
            // the first four members when there are more than three, otherwise all members. Six
            // members give 1 + 4 = 5 pictures, and two members give 3.
            List<Bitmap> bitmaps = new ArrayList<Bitmap>();
            QDUser user = QDUserHelper.getUserById(QDLanderInfo.getInstance().getId());
            if (user != null) {
                bitmaps.add(QDBitmapUtil.getInstance().getBitmap(getContext(), user.getId(), user.getName(), user.getPic()));
            }
            if (users.size() > 3) {
                for (int i = 0; i <= 3; i++) {
                    QDUser member = users.get(i);
                    bitmaps.add(QDBitmapUtil.getInstance().getBitmap(getContext(), member.getId(), member.getName(), member.getPic()));
                }
            } else {
                for (QDUser member : users) {
                    bitmaps.add(QDBitmapUtil.getInstance().getBitmap(getContext(), member.getId(), member.getName(), member.getPic()));
                }
            }
            QDGroupBitmap qdGroupBitmap = new QDGroupBitmap(bitmaps);
            Bitmap bitmap = qdGroupBitmap.getGroupBitmap();
            String path;
            // The composite is written to the same file name under QDStorePath.IMG_PATH each time,
            // so the previous icon is overwritten, and is uploaded with the "avatar" type.
            path = QDStorePath.IMG_PATH + "group_icon.png";
            QDUtil.savePhotoToSD(bitmap, path);
            QDClient.getInstance().uploadFile(new File(path), "avatar", new QDFileCallBack<QDFileModel>() {
                @Override
                public void onUploadSuccess(QDFileModel fileEntry) {
                    createGroup(list, fileEntry.getOriginal());
                }

                @Override
                public void onUploading(String url, int progress) {

                }

                @Override
                public void onUploadFailed(String error) {
                    // On failure the user sees the upload error, but the group is still created,
                    // with an empty file id.
                    QDUtil.showToast(getContext(), strUploadError);
                    createGroup(list, "");
                }
            });
            qdGroupBitmap.recycleBitmap();
        }
    }

    private void createGroup(List<Map<String, String>> list, String fileId) {
        // Uses the groupName field set by doOperateGroup, so it must run after that method. On
        // success the returned string is used as the chat id for GroupChatActivity, and this
        // screen closes.
        getP().createGroup(groupName, list, fileId, new LoadingStatusCallback<String>(getContext()) {
            @Override
            public void onSuccess(String data) {
                Intent intent = new Intent(getContext(), GroupChatActivity.class);
                intent.putExtra("chatId", data);
                startActivity(intent);
                finish();
            }
        });
    }


}
