/*
 * Lets the user name a new label, choose its members on a friend-selection screen and save it
 * through QDFriendManager. onCreate reads the existing label names from the launching intent for
 * duplicate checks. Tapping the member view opens the selection screen with the current picks, and
 * its result replaces idList and userList and refreshes the adapter. Saving validates the name,
 * sends the member ids as one comma-joined string and, on success, returns the new id to the
 * caller and finishes.
 */
package com.qd.eldanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.manager.QDFriendManager;
import com.eldanix.base.util.QDUtil;
import com.qd.eldanix.R;
import cn.sydavo.xmgh.project.view.im.RootContactAdapter;
import com.qd.eldanix.model.QDContact;
import com.qd.eldanix.util.QDContactUtil;

import java.util.ArrayList;
import java.util.List;

public class QDLabelAddActivity extends QDBaseActivity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(2131427782)
    ListView listView;

    private RootContactAdapter adapter;

    /**
     * Names of labels that already exist, supplied by the caller and used only to reject
     * duplicates.
     */
    private List<String> nameList;
    /**
     * idList and userList hold the current member selection; they are sent to the selection screen
     * and replaced by its result.
     */
    private List<String> idList;
    private List<QDUser> userList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_add);
        ButterKnife.bind(this);
        initTitleView(findViewById(R.id.view_title));

        // A missing extra falls back to an empty list so the contains check in addLabel has a list
        // to search.
        nameList = getIntent().getStringArrayListExtra("messageList");
        if (nameList == null) {
            nameList = new ArrayList<>();
        }

        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText(R.string.ls_save);

        idList = new ArrayList<>();
        userList = new ArrayList<>();

        adapter = new RootContactAdapter(context);
        listView.setAdapter(adapter);
    }

    @OnClick({R.id.tv_member, R.id.tv_title_right})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_member) {
            Intent intent = new Intent(context, QDSelectFriendActivity.class);
            intent.putExtra("contactMode", 1);
            // The casts hold because both lists are ArrayLists, either created in onCreate or
            // returned by the intent getters.
            intent.putStringArrayListExtra("selectedIdList", (ArrayList<String>) idList);
            intent.putParcelableArrayListExtra("selectedUserList", (ArrayList<QDUser>) userList);
            // Request code 1000 is the one onActivityResult checks for.
            startActivityForResult(intent, 1000);
        } else if (id == R.id.tv_title_right) {
            addLabel();
        }
    }

    private void addLabel() {
        // Trimming makes a whitespace-only name count as empty and lets " a " match an existing
        // "a".
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            QDUtil.showToast(context, R.string.label_name_empty);
            return;
        }

        // An exact, case-sensitive match against the names the caller passed in.
        if (nameList.contains(name)) {
            QDUtil.showToast(context, R.string.label_name_exist);
            return;
        }

        // Each id is followed by a comma, so ids "a" and "b" give "a,b," with a trailing comma.
        StringBuilder sb = new StringBuilder();
        for (String str : idList) {
            sb.append(str);
            sb.append(",");
        }

        QDFriendManager.getInstance().addLabel(name, "user", sb.toString(), new QDResultCallBack<String>() {
            @Override
            public void onError(String error) {
                QDUtil.showToast(context, error);
            }

            @Override
            public void onSuccess(String id) {
                Intent intent = new Intent();
                // The new label's id goes back to the caller under "modifyInfo" with RESULT_OK.
                intent.putExtra("modifyInfo", id);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or another request code leaves the current selection untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                if (data != null) {
                    // The lists are replaced wholesale rather than merged, so the returned
                    // selection is the complete member set.
                    idList = data.getStringArrayListExtra("selectedIdList");
                    userList = data.getParcelableArrayListExtra("selectedUserList");

                    // Each user is turned into a contact so the shared contact adapter can display
                    // the chosen members.
                    List<QDContact> contactList = new ArrayList<>();
                    for (QDUser user : userList) {
                        contactList.add(QDContactUtil.createUserContact(user));
                    }

                    adapter.setContactList(contactList);
                }
            }
        }
    }
}
