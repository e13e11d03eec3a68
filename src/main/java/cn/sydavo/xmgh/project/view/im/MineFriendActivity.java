/*
 * Shows a contacts screen: fixed entries first, then system and chairman contacts, then users
 * sorted alphabetically, with a letter side bar for jumping through the list. initData(Bundle)
 * creates the adapter, friend-id list and letter popup, and registers the activity with the
 * refresh and user-status managers. Each onResume, onRefresh and info change for a listed user
 * calls initData() to rebuild the whole list. friendIdList is shared between the rebuild and the
 * status callbacks, which use it to ignore users who are not listed. Row taps are routed by
 * contact type to other screens.
 */
package cn.sydavo.xmgh.project.view.im;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDRefreshCallBack;
import com.eldanix.base.callback.QDUserStatusCallBack;
import com.eldanix.base.dao.QDDept;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDDeptHelper;
import com.eldanix.base.manager.listener.QDRefreshCallBackManager;
import com.eldanix.base.manager.listener.QDUserStatusCallBackManager;
import com.eldanix.base.model.QDLoginInfo;
import com.qd.eldanix.model.QDContact;
import com.qd.eldanix.util.QDBitmapUtil;
import com.qd.eldanix.util.QDContactUtil;
import com.qd.eldanix.util.QDSortUtil;
import com.qd.eldanix.util.QDUtil;
import com.qd.eldanix.view.QDSideBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的好友
 */
@ContentLayout(R.layout.activity_im_mine_friend)
public class MineFriendActivity extends StyleToolbarActivity<MineFriendPresenter>
        implements QDRefreshCallBack, QDUserStatusCallBack {

    /**
     * Letter the popup shows now, or null when it is hidden, so the popup is set up again only
     * when the touch moves to a different letter.
     */
    private String currentContent;//当前的字段
    /**
     * Letter popup and its text view, created once in initDialog() and reused for every side bar
     * touch.
     */
    private Dialog dialog;
    private TextView textView;
    private RootContactAdapter adapter;//联系人适配器

    /**
     * Ids of the sorted users from the last rebuild, in list order; sent to subscribeStatus and
     * checked by the user callbacks.
     */
    private List<String> friendIdList;

    @BindView(R.id.lv_contact_list)
    ListView listView;

    @BindView(R.id.side_bar)
    QDSideBar sideBar;

    @BindView(R.id.fl_contact_parent_layout)
    FrameLayout flParentLayout;

    /**
     * 联系人集合
     */
    private List<QDContact> rootContactList;

    /**
     * Must run before the rebuild in onResume, because initData() uses the adapter, dialog and
     * friendIdList set up here.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        rootContactList = new ArrayList<>();
        adapter = new RootContactAdapter(this);
        listView.setAdapter(adapter);
        initDialog();
        friendIdList = new ArrayList<>();
        // The parent layout gets a white background from QDBitmapUtil.addWaterMark only when
        // QDUtil.isHaveClientAce(128) is true.
        if (QDUtil.isHaveClientAce(128)) {
            flParentLayout.setBackground(QDBitmapUtil.addWaterMark(this, Color.WHITE));
        }
        // Removed again in onDestroy; while registered, the managers can call onRefresh and the
        // user-status methods.
        QDRefreshCallBackManager.getInstance().addCallBack(this);
        QDUserStatusCallBackManager.getInstatnce().addCallBack(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the list each time the screen comes back, so changes made on the screens it
        // opens show up.
        initData();
    }

    @Override
    protected MineFriendPresenter createPresenter() {
        return new MineFriendPresenter();
    }

    /**
     * Clears and refills rootContactList in a fixed order: new friend, group, unit and label
     * entries, then system top contacts, the optional chairman, and the sorted users. It then
     * rebinds the adapter and the side bar.
     */
    private void initData() {
        if (null == rootContactList) {
            rootContactList = new ArrayList<>();
        } else {
            rootContactList.clear();
        }
        //新好友
        rootContactList.add(QDContactUtil.createNewFriendContact());
        //群组
        rootContactList.add(QDContactUtil.createGroupContact());
        //单位
        rootContactList.add(QDContactUtil.createContact());
        //标签
        rootContactList.add(QDContactUtil.createLabel());

        List<QDContact> systemTopContacts = QDContactUtil.createSystemTopContact();
        rootContactList.addAll(systemTopContacts);
        QDContact chairmanContact = null;
        //单位董事长
        if (!TextUtils.isEmpty(QDLoginInfo.getInstance().getConfig("chairmaninfo"))) {
            chairmanContact = QDContactUtil.createChairmanContact(QDLoginInfo.getInstance().getConfig("chairmaninfo"));
            rootContactList.add(chairmanContact);
        }

        List<QDContact> rootContact = QDContactUtil.createRootContactUsers();
        // With no users, only the fixed rows are shown and the side bar is hidden. friendIdList
        // and the side bar listener keep their earlier state.
        if (rootContact.size() == 0) {
            sideBar.setVisibility(View.GONE);
            adapter.setContactList(rootContactList);
            return;
        }
        List<String> initialList = new ArrayList<>();
        friendIdList.clear();

        // Drops contacts already added above so they do not appear twice. List.removeAll and
        // remove match entries by equals.
        rootContact.removeAll(systemTopContacts);
        if (null != chairmanContact) {
            rootContact.remove(chairmanContact);
        }


        List<QDContact> temps = QDSortUtil.sortContact(rootContact);
        // Takes one initial per sorted contact: from nameSp when it is set, otherwise from the
        // upper-cased name. Each id is collected in the same order.
        for (QDContact item : temps) {
            if (TextUtils.isEmpty(item.getNameSp())) {
                initialList.add(QDUtil.getInitial(item.getName().toUpperCase()));
            } else {
                initialList.add(QDUtil.getInitial(item.getNameSp()).toUpperCase());
            }
            friendIdList.add(item.getId());
        }
        rootContactList.addAll(temps);
        // Subscribes to the status of exactly the users listed, so onUserStatusChange can later
        // match their ids.
        QDClient.getInstance().subscribeStatus(friendIdList);

        // Initials go through QDUtil.removeDuplicate before they become the side bar index.
        List<String> indexItems = QDUtil.removeDuplicate(initialList);
        sideBar.setIndexItems(indexItems);
        sideBar.setVisibility(View.VISIBLE);
        adapter.setContactList(rootContactList);

        sideBar.setOnSelectIndexItemListener(new QDSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(int position, String indexItem, int action) {
                // Lifting the finger hides the popup and clears currentContent. Any other action
                // shows the letter only when it differs from currentContent, so sliding within one
                // letter does not set up the popup again. The window is sized 200 by 200 pixels.
                if (action == MotionEvent.ACTION_UP) {
                    dialog.dismiss();
                    currentContent = null;
                } else {
                    if (!indexItem.equals(currentContent)) {
                        currentContent = indexItem;
                        textView.setText(currentContent.toUpperCase());
                        dialog.show();
                        dialog.getWindow().setContentView(textView);
                        dialog.getWindow().setGravity(Gravity.CENTER);
                        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                        layoutParams.width = 200;
                        layoutParams.height = 200;
                        dialog.getWindow().setAttributes(layoutParams);
                    }
                }

                // Index 0 scrolls to the top. Otherwise the first row whose funcName matches the
                // letter, ignoring case, is scrolled to the top over 200 ms. For example, touching
                // "b" with funcName "B" at row 9 scrolls to row 9. With no match the list stays
                // put. This also runs on ACTION_UP.
                if (0 == position) {
                    listView.smoothScrollToPosition(0);
                } else {
                    //查找首个分组名与所选字母相同的条目并滚动到该位置
                    for (int i = 0; i < rootContactList.size(); i++) {
                        QDContact contact = rootContactList.get(i);
                        String funcName = contact.getFuncName();
                        if (!TextUtils.isEmpty(funcName) && funcName.equalsIgnoreCase(indexItem)) {
                            listView.smoothScrollToPositionFromTop(i, 0, 200);
                            return;
                        }
                    }
                }
            }
        });
    }


    /**
     * Builds the popup once. The text view becomes the dialog's content each time a new letter is
     * shown.
     */
    private void initDialog() {
        dialog = new Dialog(getContext(), R.style.DialogStyle);
        textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        // getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX to
        // avoid scaling it twice.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_view_size_focused));
        textView.setBackground(getContext().getResources().getDrawable(R.drawable.im_text_dialog));
    }

    /**
     * Opens a screen chosen by the tapped contact's type. Types not listed in the switch do
     * nothing.
     */
    @OnItemClick(R.id.lv_contact_list)
    public void onItemClick(int position) {
        QDContact contact = this.adapter.getItem(position);
        int type = contact.getType();

        Intent intent;
        switch (type) {
            case QDContactUtil.TYPE_SELF_DEPT:
            case 2:
                // 类型 0 需已加入部门才能进入
                if (type == 0) {
                    QDDept dept = QDDeptHelper.getDeptById(contact.getId());
                    if (TextUtils.isEmpty(contact.getFuncName()) || null == dept) {
                        ToastUtil.showToast("暂未加入任何部门");
                        return;
                    }
                }
                intent = new Intent(this, ContactActivity.class);
                intent.putExtra("contactId", contact.getId());
                intent.putExtra("contactType", contact.getType());
                startActivity(intent);
                break;
            case QDContactUtil.TYPE_GROUP:
                startActivity(new Intent(this, MineGroupActivity.class));
                break;
            case QDContactUtil.TYPE_NEW_FRIEND:
                //新朋友
                intent = new Intent(this, FriendInviteActivity.class);
                startActivity(intent);
                break;
            case QDContactUtil.TYPE_LINKMAN:
            // Linkman and friend rows both open the user detail screen keyed by the contact id.
            case QDContactUtil.TYPE_FRIEND:
                intent = new Intent(this, UserDetailActivity.class);
                intent.putExtra("userId", contact.getId());
                startActivity(intent);
                break;
            case QDContactUtil.TYPE_LABEL:
                startActivity(new Intent(getContext(), LabelListActivity.class));
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the most recently added callback from each manager, pairing with the two
        // addCallBack calls in initData(Bundle).
        QDUserStatusCallBackManager.getInstatnce().removeLast();
        QDRefreshCallBackManager.getInstance().removeLast();
    }

    @Override
    public void onUserStatusChange(String userId, int status) {
        // A status change for a listed user only redraws the rows. The list itself is not rebuilt.
        if (null != friendIdList && friendIdList.contains(userId)) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onUserInfoChange(QDUser user) {
        // An info change for a listed user rebuilds the whole list, because names decide the
        // ordering and the side bar letters.
        if (null != friendIdList && friendIdList.contains(user.getId())) {
            initData();
        }
    }

    @Override
    public void onUserSecretChange(String userId, int secret) {

    }

    @Override
    public void onRefresh() {
        initData();
    }

    @OnClick(R.id.view_contact_search)
    public void toSearch(){
        Bundle arguments = new Bundle();
        arguments.putInt("searchType", SearchFragment.SEARCH_TYPE_USER);
        SearchFragment.toSearch(getContext(), arguments);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_search:
                toSearch();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.comom_search;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false tells Android not to display the options menu built from
        // getOptionsMenuId().
        return false;
    }
}
