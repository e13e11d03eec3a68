/*
 * Builds a picker that lists friends as contacts, and also linkmen when
 * QDUtil.isHaveClientAce(256) returns false. onCreate reads the mode and id filters from the
 * launching intent, fills dataList, and hands it to RootContactAdapter. In mode 2, onItemClick
 * returns one QDUser right away. In mode 1 it toggles the tapped member in selectedIdList and
 * selectedUserList, two lists that stay index-aligned. The title's save button returns both lists
 * as they stand.
 */
package cn.sydavo.xmgh.project.view.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import cn.sydavo.xmgh.project.R;

import com.eldanix.base.dao.QDFriend;
import com.eldanix.base.dao.QDLinkman;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDFriendHelper;
import com.eldanix.base.databases.QDLinkmanHelper;
import com.eldanix.base.databases.QDUserHelper;
import com.qd.eldanix.activity.QDBaseActivity;
import com.qd.eldanix.model.QDContact;
import com.qd.eldanix.util.QDContactUtil;
import com.qd.eldanix.util.QDUtil;

import java.util.ArrayList;
import java.util.List;

public class QDSelectFriendActivityNew extends QDBaseActivity {
    @BindView(R.id.view_sl_title)
    View viewTitle;
    @BindView(R.id.lv_sl_list)
    ListView listView;

    private RootContactAdapter adapter;
    private List<QDContact> dataList;

    /**
     * Mode 1 is multi-select and mode 2 is single pick. With any other value, rows are only shown
     * and taps do nothing.
     */
    private int mode;
    /**
     * The most members mode 1 may hold; 0 means no cap.
     */
    private int limit;

    /**
     * Entry i here and entry i in selectedUserList describe the same member, and the removal in
     * onItemClick depends on that.
     */
    private List<String> selectedIdList;
    private List<QDUser> selectedUserList;
    /**
     * Friends with these ids are never listed, in any mode.
     */
    private List<String> excludedUserIdList;
    /**
     * If non-empty, only friends whose ids appear here are listed. Empty or absent means no
     * filtering.
     */
    private List<String> showIdList;
    private List<String> hideIdList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_linkman);
        ButterKnife.bind(this);

        initTitleView(viewTitle);
        tvTitleName.setText("添加成员");
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText(R.string.title_save);
        adapter = new RootContactAdapter(context);

        listView.setAdapter(adapter);

        // Defaults to 0 when the extra is missing. In that case the selection lists below stay
        // null.
        mode = getIntent().getIntExtra("contactMode", 0);
        excludedUserIdList = getIntent().getStringArrayListExtra("excludedIdList");

        dataList = new ArrayList<>();
        // Only mode 1 reads the selection extras. It replaces each missing list with an empty one
        // so onItemClick can add and remove without null checks.
        if (mode == 1) {
            selectedIdList = getIntent().getStringArrayListExtra("selectedIdList");
            selectedUserList = getIntent().getParcelableArrayListExtra("selectedUserList");
            showIdList = getIntent().getStringArrayListExtra("showIdList");
            if (selectedIdList == null) {
                selectedIdList = new ArrayList<>();
            }
            if (selectedUserList == null) {
                selectedUserList = new ArrayList<>();
            }
            if (excludedUserIdList == null) {
                excludedUserIdList = new ArrayList<>();
            }
            if (showIdList == null) {
                showIdList = new ArrayList<>();
            }
            limit = getIntent().getIntExtra("selectLimit", 0);
            adapter.setSelectUserIds(selectedIdList);
        }

        List<QDFriend> friends = QDFriendHelper.getAllFriend();
        List<String> userIds = new ArrayList<>();
        for (QDFriend friend : friends) {
            // Outside of multi-select mode the id filters may not have been supplied
            if (excludedUserIdList != null && excludedUserIdList.contains(friend.getId())) {
                continue;
            }
            // Example: with showIdList ["a","b"], only friends a and b pass. With an empty list,
            // every non-excluded friend passes.
            if (showIdList != null && showIdList.size() != 0 && !showIdList.contains(friend.getId())) {
                continue;
            }

            QDContact contact = QDContactUtil.createFriendContact(friend);
            contact.setType(QDContactUtil.TYPE_USER);
            dataList.add(contact);
            // userIds records each listed id so the linkman pass below can skip duplicates.
            userIds.add(contact.getId());
        }
        // Linkmen are appended after the friends and skip any id already in userIds. A person who
        // is both friend and linkman therefore appears once, built as a friend.
        if (!QDUtil.isHaveClientAce(256)) {
            List<QDLinkman> all = QDLinkmanHelper.getAll();
            for (QDLinkman linkman : all) {
                if (!userIds.contains(linkman.getId())) {
                    QDContact contact = QDContactUtil.createLinkmanContact(linkman, false);
                    contact.setType(QDContactUtil.TYPE_USER);
                    dataList.add(contact);
                    userIds.add(contact.getId());
                }
            }
        }
        adapter.setMode(mode);
        adapter.setContactList(dataList);

        // Outside mode 1 the two lists are null, so the result carries null extras.
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View mv) {
                Intent intent = new Intent();
                // The raw casts hold because both lists come from getStringArrayListExtra,
                // getParcelableArrayListExtra or new ArrayList.
                intent.putStringArrayListExtra("selectedIdList", (ArrayList) selectedIdList);
                intent.putParcelableArrayListExtra("selectedUserList", (ArrayList) selectedUserList);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @OnItemClick(R.id.lv_sl_list)
    public void onItemClick(int position) {
        QDContact contact = adapter.getItem(position);
        // The user is built from the row's own data with empty department fields, and the screen
        // closes on the first tap.
        if (mode == 2) {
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
            // This check runs before the toggle. Once the limit is reached, a tap on a row that is
            // not selected changes nothing.
            if (limit != 0 && limit <= selectedUserList.size() && !selectedIdList.contains(contact.getId())) {
                return;
            }
            String memberId = contact.getId();
            // The member's position in the id list is used to remove it from both lists.
            // selectedIdList.remove(index) takes an int, so it removes by position, not by value.
            if (selectedIdList.contains(memberId)) {
                int index = selectedIdList.indexOf(memberId);
                selectedUserList.remove(index);
                selectedIdList.remove(index);
            } else {
                selectedIdList.add(memberId);
                // The stored user record is preferred. If none exists, the user is built from the
                // row's id, name and icon.
                QDUser user = QDUserHelper.getUserById(memberId);
                if (user == null) {
                    user = new QDUser();
                    user.setId(contact.getId());
                    user.setName(contact.getName());
                    user.setPic(contact.getIcon());
                }
                selectedUserList.add(user);
            }
            // The adapter gets the updated ids and then redraws, so check marks follow the toggle.
            adapter.setSelectUserIds(selectedIdList);
            adapter.notifyDataSetChanged();
        }
    }
}
