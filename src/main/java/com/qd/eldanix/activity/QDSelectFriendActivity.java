/*
 * Lists friends and local linkmen and lets the user pick one contact (mode 2) or several (mode 1),
 * then returns the choice as the activity result. onCreate reads the intent extras, filters
 * friends through the exclusion and show lists, and may append linkmen whose ids are not yet
 * listed. It then hands the merged list to the adapter. In mode 1, selectedIdList and
 * selectedUserList grow and shrink together in onItemClick, and the title's save button returns
 * both. In mode 2, a single tap returns one user and finishes.
 */
package com.qd.eldanix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.eldanix.base.dao.QDFriend;
import com.eldanix.base.dao.QDLinkman;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDFriendHelper;
import com.eldanix.base.databases.QDLinkmanHelper;
import com.eldanix.base.databases.QDUserHelper;
import com.qd.eldanix.R;
import cn.sydavo.xmgh.project.view.im.RootContactAdapter;
import com.qd.eldanix.model.QDContact;
import com.qd.eldanix.util.QDContactUtil;
import com.qd.eldanix.util.QDUtil;

import java.util.ArrayList;
import java.util.List;

public class QDSelectFriendActivity extends QDBaseActivity {

    @BindView(R.id.view_sl_title)
    View viewTitle;

    @BindView(R.id.lv_sl_list)
    ListView listView;

    @BindString(R.string.contact_title)
    String strContactTitle;

    /**
     * Read from "contactMode" with a default of 0. Mode 1 means multi-select and mode 2 means
     * single pick; any other value only shows the list, and its taps do nothing.
     */
    private int mode;

    private List<QDContact> dataList;
    private RootContactAdapter adapter;
    /**
     * Parallel to selectedUserList: the same index in both lists refers to the same contact, and
     * onItemClick removes from both at that shared index.
     */
    private List<String> selectedIdList;
    private List<QDUser> selectedUserList;
    /**
     * When non-empty, only friends whose id appears here are listed. Linkmen are not filtered by
     * it.
     */
    private List<String> showIdList;
    /**
     * Friends whose id appears here are skipped. Outside mode 1 it may stay null, which the friend
     * loop checks for.
     */
    private List<String> excludedUserIdList;
    private List<String> hideIdList;
    /**
     * A value of 0 means there is no cap on how many contacts can be selected.
     */
    private int limit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_linkman);
        ButterKnife.bind(this);

        initTitleView(viewTitle);
        tvTitleName.setText(strContactTitle);

        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText(R.string.title_save);

        adapter = new RootContactAdapter(context);
        listView.setAdapter(adapter);

        Intent intent = getIntent();
        mode = intent.getIntExtra("contactMode", 0);
        // 排除选择的好友
        excludedUserIdList = intent.getStringArrayListExtra("excludedIdList");

        dataList = new ArrayList<>();

        if (mode == 1) {
            this.selectedIdList = intent.getStringArrayListExtra("selectedIdList");
            // 获取用户列表
            this.selectedUserList = intent.getParcelableArrayListExtra("selectedUserList");

            this.showIdList = intent.getStringArrayListExtra("showIdList");

            // In mode 1, missing extras become empty lists, so the click handler and the save
            // button can call contains and add without null checks.
            if (this.selectedIdList == null)
                this.selectedIdList = new ArrayList<>();
            if (this.selectedUserList == null)
                this.selectedUserList = new ArrayList<>();
            if (this.excludedUserIdList == null)
                this.excludedUserIdList = new ArrayList<>();
            if (this.showIdList == null)
                this.showIdList = new ArrayList<>();

            limit = intent.getIntExtra("selectLimit", 0);

            // Passes the same list instance; onItemClick passes it again after each change.
            adapter.setSelectUserIds(this.selectedIdList);
        }

        List<QDFriend> friendList = QDFriendHelper.getAllFriend();
        List<String> allFriendIdList = new ArrayList<>();
        // For example, with excludedIdList ["a"] and showIdList ["a","b"], friend a is skipped by
        // the exclusion, b is kept, and c is skipped because it is not in the show list.
        for (QDFriend friend : friendList) {
            if (excludedUserIdList != null && excludedUserIdList.contains(friend.getId()))
                continue;
            if (this.showIdList != null && this.showIdList.size() != 0 && !this.showIdList.contains(friend.getId()))
                continue;

            QDContact contact = QDContactUtil.createFriendContact(friend);
            contact.setType(QDContactUtil.TYPE_USER);
            dataList.add(contact);
            // Recording the ids here lets the linkman pass skip anyone already listed as a friend.
            allFriendIdList.add(contact.getId());
        }

        // Linkmen are merged only when QDUtil.isHaveClientAce(256) returns false. The exclusion
        // and show lists do not apply to them.
        if (!QDUtil.isHaveClientAce(256)) {
            // 插入联系人列表
            List<QDLinkman> linkmanList = QDLinkmanHelper.getAll();
            for (QDLinkman linkman : linkmanList) {
                if (allFriendIdList.contains(linkman.getId()))
                    continue;

                QDContact contact = QDContactUtil.createLinkmanContact(linkman, false);
                contact.setType(QDContactUtil.TYPE_USER);
                dataList.add(contact);
                // Adding each linkman id also keeps a repeated linkman id from appearing twice.
                allFriendIdList.add(contact.getId());
            }
        }

        adapter.setMode(mode);
        adapter.setContactList(dataList);

        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // In mode 1 the casts hold, because both lists are either intent ArrayLists or new
                // ArrayLists. Outside mode 1 both extras are null.
                intent.putStringArrayListExtra("selectedIdList", (ArrayList<String>) QDSelectFriendActivity.this.selectedIdList);
                intent.putParcelableArrayListExtra("selectedUserList", (ArrayList<? extends Parcelable>) QDSelectFriendActivity.this.selectedUserList);
                setResult(Activity.RESULT_OK, intent);
                QDSelectFriendActivity.this.finish();
            }
        });
    }

    @OnItemClick(R.id.lv_sl_list)
    public void onItemClick(int position) {
        QDContact contact = adapter.getItem(position);
        if (mode == 2) {
            // The returned user is built from the contact's fields with empty department values,
            // without consulting the stored user table.
            QDUser user = new QDUser();
            user.setId(contact.getId());
            user.setName(contact.getName());
            user.setPic(contact.getIcon());
            user.setDeptId("");
            user.setDeptName("");
            Intent intent = new Intent();
            intent.putExtra("user", user);
            setResult(Activity.RESULT_OK, intent);
            finish();

        } else if (mode == 1) {
            // When the cap is reached, a click on an unselected contact returns before the selection changes.
            if (limit != 0 && limit <= selectedUserList.size() && !selectedIdList.contains(contact.getId()))
                return;

            // With limit 3 and three contacts selected, tapping an unselected contact has already
            // returned above. Tapping a selected one reaches here and deselects it.
            String userId = contact.getId();
            if (selectedIdList.contains(userId)) {
                // The index comes from selectedIdList and is used for both lists, which keeps them
                // aligned. The int argument selects remove-by-index.
                int index = selectedIdList.indexOf(userId);
                selectedUserList.remove(index);
                selectedIdList.remove(index);
            } else {
                selectedIdList.add(userId);
                // The stored user record is preferred. If none exists, a user is built from the
                // contact's id, name and icon, with department fields left unset.
                QDUser user = QDUserHelper.getUserById(userId);
                if (user == null) {
                    user = new QDUser();
                    user.setId(contact.getId());
                    user.setName(contact.getName());
                    user.setPic(contact.getIcon());
                }
                selectedUserList.add(user);
            }
            // The selection is handed back to the adapter and redrawn so the row check marks
            // follow the lists.
            adapter.setSelectUserIds(selectedIdList);
            adapter.notifyDataSetChanged();
        }
    }
}
