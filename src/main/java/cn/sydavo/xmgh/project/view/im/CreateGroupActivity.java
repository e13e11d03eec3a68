/*
 * Builds a group from the users handed over in the intent. A tap on the icon view starts the icon
 * picker and keeps the path it returns; a tap on next runs createGroup. createGroup checks that
 * there are members and a network, turns each picked user other than the logged-in account into a
 * user_id/name map, and derives a default name. It then either creates the group at once or first
 * uploads the icon and creates the group with the upload result. Both server calls go through the
 * presenter with a loading callback, and a successful create opens the group's chat and closes
 * this page.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

import com.eldanix.base.dao.QDUser;
import com.eldanix.base.model.gd.QDFileModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qd.eldanix.config.QDLanderInfo;
import com.qd.eldanix.util.QDUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Names and creates a group of the users picked before ("selectedUserList"), optionally with an
 * icon chosen on the group icon page; the new group's chat opens afterwards.
 */
@ContentLayout(R.layout.activity_create_group)
public class CreateGroupActivity extends StyleToolbarActivity<CreateGroupPresenter> {

    /**
     * Request code for the icon page; onActivityResult accepts a result only when it carries this
     * code.
     */
    private static final int REQUEST_ICON = 1;

    EditText etInput;
    SimpleDraweeView ivIcon;

    String strCreateGroupError;
    String strEmptyMember;
    String strHint;
    String strLoading;
    String strNetworkError;
    String strUploadError;
    String strWarning;

    /**
     * Starts empty so that createGroup's empty check works when the intent carries no list;
     * initData assigns the intent's list in its place.
     */
    private List<QDUser> users = new ArrayList<>();
    /**
     * Local path of the chosen icon; null or empty means the group is created without an avatar
     * and no upload happens.
     */
    private String iconPath;

    @Override
    protected CreateGroupPresenter createPresenter() {
        return new CreateGroupPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("发起群聊");
        // A missing extra leaves the empty default list, and createGroup then stops at the
        // empty-member toast.
        List<QDUser> selected = getIntent().getParcelableArrayListExtra("selectedUserList");
        if (selected != null) {
            users = selected;
        }
        etInput.setHint(strHint);
    }

    /**
     * Wired from the layout by view id; any other view is ignored.
     */
    public void OnClick(View view) {
        if (view.getId() == R.id.iv_cg_icon) {
            startActivityForResult(new Intent(this, GroupIconActivity.class), REQUEST_ICON);
        } else if (view.getId() == R.id.btn_cg_next) {
            createGroup();
        }
    }

    private void createGroup() {
        // The checks run before any maps are built: no members or no network each shows a toast,
        // and nothing is sent.
        if (users.isEmpty()) {
            QDUtil.showToast(this, strEmptyMember);
            return;
        }
        if (!com.eldanix.base.util.QDUtil.isNetworkAvailable(this)) {
            QDUtil.showToast(this, strNetworkError);
            return;
        }
        final List<Map<String, String>> memberList = new ArrayList<>();
        // The default name starts with the logged-in user's name and appends each other member's
        // name after a comma. For example, Ann picking Ann, Bo and Cy gives "Ann,Bo,Cy", because
        // her own entry is skipped by id.
        StringBuilder defaultName = new StringBuilder(QDLanderInfo.getInstance().getName());
        for (QDUser user : users) {
            // The logged-in account is matched case-insensitively and skipped, so its id is never
            // in memberList even if it was picked.
            if (user.getId().equalsIgnoreCase(QDLanderInfo.getInstance().getId())) {
                continue;
            }
            Map<String, String> map = new HashMap<>();
            map.put("user_id", user.getId());
            map.put("name", user.getName());
            memberList.add(map);
            defaultName.append(",").append(user.getName());
        }
        // Trimmed input wins; blank or whitespace-only input falls back to the generated name.
        final String groupName = TextUtils.isEmpty(etInput.getText().toString().trim())
                ? defaultName.toString() : etInput.getText().toString().trim();
        if (TextUtils.isEmpty(iconPath)) {
            doCreate(groupName, memberList, "");
            return;
        }
        // The create call runs only after the upload succeeds, with getOriginal of the uploaded
        // file model as the avatar. A failed upload stops here with a toast.
        getP().uploadFile(iconPath, new LoadingStatusCallback<QDFileModel>(this, strLoading) {
            @Override
            public void onSuccess(QDFileModel fileModel) {
                doCreate(groupName, memberList, fileModel.getOriginal());
            }

            @Override
            public void onFail(CharSequence msg, Throwable t) {
                super.onFail(msg, t);
                QDUtil.showToast(CreateGroupActivity.this, strUploadError);
            }
        });
    }

    /**
     * The groupId returned on success becomes chatId for the group chat. finish removes this page
     * so back does not return to it.
     */
    private void doCreate(String groupName, List<Map<String, String>> memberList, String avatar) {
        getP().createGroup(groupName, memberList, avatar, new LoadingStatusCallback<String>(this, strLoading) {
            @Override
            public void onSuccess(String groupId) {
                Intent intent = new Intent(CreateGroupActivity.this, GroupChatActivity.class);
                intent.putExtra("chatId", groupId);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFail(CharSequence msg, Throwable t) {
                super.onFail(msg, t);
                QDUtil.showToast(CreateGroupActivity.this, strCreateGroupError);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with data from the icon page updates iconPath; a cancel keeps
        // any earlier choice.
        if (requestCode == REQUEST_ICON && resultCode == RESULT_OK && data != null) {
            iconPath = data.getStringExtra("iconPath");
            // An empty path is stored but not previewed.
            if (!TextUtils.isEmpty(iconPath)) {
                ivIcon.setImageURI(Uri.fromFile(new File(iconPath)));
            }
        }
    }
}
