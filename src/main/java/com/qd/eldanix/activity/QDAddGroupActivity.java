/*
 * Lets the user ask to join a group, reusing the add-friend layout. It reads the group id, name
 * and icon from the launching intent and shows them in a card. It pre-fills the message box with
 * the signed-in user's name. Pressing the button sends the typed message through QDGroupManager
 * while a dialog is shown. On success it toasts and closes the screen; on error it toasts the
 * reason and stays open so the user can retry.
 */
package com.qd.eldanix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.manager.QDGroupManager;
import com.qd.eldanix.R;
import com.qd.eldanix.config.QDLanderInfo;
import com.qd.eldanix.holder.QDCardInfoHolder;
import com.qd.eldanix.util.QDBitmapUtil;
import com.qd.eldanix.util.QDUtil;

public class QDAddGroupActivity extends QDBaseActivity {

    // 当前页面信息
    private String groupId;
    private String groupName;

    @BindView(R.id.view_add_title)
    View viewTitle;
    @BindView(R.id.view_add_info)
    View viewInfo;
    @BindView(R.id.et_add_edit)
    EditText etEdit;
    @BindView(R.id.btn_add)
    Button btnAdd;

    @BindString(R.string.user_detail_add_friend)
    String strAddFriend;
    @BindString(R.string.friend_i_am)
    String strIAm;
    @BindString(R.string.friend_invite_error)
    String strInviteError;
    @BindString(R.string.friend_invite_success)
    String strInviteSuccess;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        // Binding must come before any use of viewTitle, viewInfo, etEdit or btnAdd, since they
        // stay null until this call fills them.
        ButterKnife.bind(this);

        // getStringExtra returns null for a missing key, so groupId and groupName are null when
        // the caller left them out.
        groupId = getIntent().getStringExtra("groupId");
        groupName = getIntent().getStringExtra("groupName");
        String groupIcon = getIntent().getStringExtra("groupIcon");

        initTitleView(viewTitle);
        tvTitleName.setText("添加群组");

        QDCardInfoHolder qdCardInfoHolder = new QDCardInfoHolder(viewInfo);
        qdCardInfoHolder.itemName.setText(groupName);
        // An icon value made only of digits, such as "12", shows the built-in group icon; any
        // other value, such as "abc", is passed to createAvatar together with the id and name.
        if (TextUtils.isDigitsOnly(groupIcon)) {
            qdCardInfoHolder.itemIcon.setImageResource(R.mipmap.im_recent_group_icon);
        } else {
            QDBitmapUtil.getInstance().createAvatar(context, groupId, groupName, groupIcon, qdCardInfoHolder.itemIcon);
        }

        btnAdd.setText("加入群组");
        etEdit.setText(QDLanderInfo.getInstance().getName());
        // Puts the cursor after the pre-filled name so typing adds to it.
        etEdit.setSelection(etEdit.length());
    }

    @OnClick({R.id.btn_add})
    public void onClick(View view) {
        // 申请加入群组
        String content = strIAm + etEdit.getText().toString();
        // The dialog stays up until the server answers, and each callback below dismisses it on
        // its own.
        getWarningDailog().show();
        QDGroupManager.getInstance().applyToGroup(groupId, groupName, content, new QDResultCallBack<Boolean>() {

            @Override
            public void onError(String error) {
                getWarningDailog().dismiss();
                // The server's error text is appended to the localized failure message so the user
                // sees the cause.
                QDUtil.showToast(context, strInviteError + error);
            }

            @Override
            public void onSuccess(Boolean result) {
                getWarningDailog().dismiss();
                QDUtil.showToast(context, strInviteSuccess);
                // The screen closes only on success.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
