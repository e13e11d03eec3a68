/*
 * Creates a new contact label from a typed name and a chosen set of users. Names already in use
 * arrive in the "messageList" extra and block duplicates. Members are picked in
 * SelectFriendActivity under request code 1000, and the returned ids and users replace the current
 * selection. Saving sends the name and the comma-joined ids to QDFriendManager; on success the
 * activity returns the server's reply as "modifyInfo" and finishes.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;

import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.manager.QDFriendManager;
import com.eldanix.base.util.QDUtil;
import com.qd.eldanix.activity.QDBaseActivity;
import com.qd.eldanix.model.QDContact;
import com.qd.eldanix.util.QDContactUtil;

import java.util.ArrayList;
import java.util.List;

public class LabelAddActivity extends QDBaseActivity {
    private RootContactAdapter adapter;
    /**
     * idList and userList hold the same selection, as ids and as user objects; both are replaced
     * together from the picker result.
     */
    private List<String> idList = new ArrayList<>();
    private List<QDUser> userList = new ArrayList<>();
    private List<String> excludedIdList = new ArrayList<>();
    private List<String> nameList;
    @BindView(R.id.et_name)
    EditText etName;
    /**
     * Not annotated for ButterKnife, so onCreate finds it by id after binding.
     */
    TextView tvLabelList;
    @BindView(R.id.lv_list)
    ListView listView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_add);
        ButterKnife.bind(this);
        initTitleView(findViewById(R.id.view_title));
        tvLabelList = (TextView) findViewById(R.id.tv_label_list);
        nameList = getIntent().getStringArrayListExtra("messageList");
        // A missing extra becomes an empty list, so the duplicate check in addLabel needs no null
        // test.
        if(nameList == null) {
            nameList = new ArrayList<>();
        }
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText(R.string.ls_save);
        initData();

    }

    private void initData() {
        idList = new ArrayList<>();
        userList = new ArrayList<QDUser>();
        adapter = new RootContactAdapter(context);
        listView.setAdapter(adapter);
        tvLabelList.setText("标签成员(" + userList.size() + ")");
    }

    @OnClick({R.id.tv_member, R.id.tv_title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_member:
                Intent intent = new Intent(context, SelectFriendActivity.class);
                // The current selection is sent so the picker opens with these users already
                // checked. The casts hold because both lists are always ArrayList instances here.
                intent.putParcelableArrayListExtra("selectedUserList", (ArrayList<QDUser>) userList);
                intent.putStringArrayListExtra("selectedIdList", (ArrayList<String>) idList);
                intent.putExtra("KEY_TYPE", "KEY_4_GROUP_ADD_USER");
                startActivityForResult(intent, 1000);
                break;
            case R.id.tv_title_right:
                addLabel();
                break;
        }
    }

    private void addLabel() {
        String name = etName.getText().toString().trim();
        if(TextUtils.isEmpty(name)) {
            QDUtil.showToast(context, R.string.label_name_empty);
            return;
        }
        // The trimmed name is compared exactly against the existing names, so the check is case
        // sensitive.
        if(nameList.contains(name)) {
            QDUtil.showToast(context, R.string.label_name_exist);
            return;
        }
        // Every id is followed by a comma, e.g. ids a and b give "a,b,"; with no members an empty
        // string is sent.
        StringBuilder builder = new StringBuilder();
        for (String id : idList) {
            builder.append(id);
            builder.append(",");
        }
        QDFriendManager.getInstance().addLabel(name, "user", builder.toString(),
                new QDResultCallBack<String>() {
                    @Override
                    public void onError(String s) {
                        QDUtil.showToast(context, s);
                    }

                    @Override
                    public void onSuccess(String s) {
                        Intent intent = new Intent();
                        intent.putExtra("modifyInfo", s);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK) {
            // The picker must return both extras, because userList is iterated without a null
            // check. Each user is turned into a contact for RootContactAdapter, and the member
            // count is refreshed.
            if(requestCode == 1000 && data != null) {
                idList = data.getStringArrayListExtra("selectedIdList");
                userList = data.getParcelableArrayListExtra("selectedUserList");
                List<QDContact> contactList = new ArrayList<>();
                for(QDUser user : userList) {
                    contactList.add(QDContactUtil.createUserContact(user));
                }
                adapter.setContactList(contactList);
                tvLabelList.setText("标签成员(" + userList.size() + ")");
            }
        }
    }
}
